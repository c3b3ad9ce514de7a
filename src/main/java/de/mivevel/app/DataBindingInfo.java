/*
 * Declares an empty public class here, with no fields, methods or constructors.
 */
package de.mivevel.app;

public class DataBindingInfo {
}
