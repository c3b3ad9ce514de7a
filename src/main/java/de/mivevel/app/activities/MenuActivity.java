/*
 * Declares a menu screen that adds nothing to BaseActivity's behavior.
 */
package de.mivevel.app.activities;

import de.mivevel.core.activities.BaseActivity;

public class MenuActivity extends BaseActivity {}
