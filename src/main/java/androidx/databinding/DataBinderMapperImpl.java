package androidx.databinding;

/**
 * The app's entry mapper. DataBindingUtil instantiates this class by name; the data binding
 * compiler would generate it, but here binding classes are written as source.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.example.runfastpeisong.DataBinderMapperImpl());
  }
}
