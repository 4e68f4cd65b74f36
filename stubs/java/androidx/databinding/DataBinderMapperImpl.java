// Replaces androidx.databinding.DataBinderMapperImpl, which the data binding compiler generates
// for the app and DataBindingUtil creates: it merges the app module's mapper, which brings in
// the mappers it depends on.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalnono.main.DataBinderMapperImpl());
  }
}
