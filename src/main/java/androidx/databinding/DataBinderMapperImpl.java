/*
 * Builds the merged data binding mapper by registering the app module's generated mapper when it
 * is constructed.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It merges the app's mapper and, through its
 * collectDependencies, the mappers of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.mivevel.app.DataBinderMapperImpl());
  }
}
