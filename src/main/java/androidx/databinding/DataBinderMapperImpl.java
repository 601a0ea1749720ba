package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name: it hands layouts to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new top.lanmetor.webackup.DataBinderMapperImpl());
    }
}
