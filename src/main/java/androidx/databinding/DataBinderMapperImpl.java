package androidx.databinding;

/**
 * The app's data-binder mapper, which DataBindingUtil asks for every binding: the mappers of the
 * app module (orbit) and of the modules it depends on. Each is added by its package, so that one
 * module's layouts bind while another's mapper is not in the build yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.oplus.community.orbit");
        addMapper("com.oplus.community.account");
        addMapper("com.oplus.community.appupgrade");
        addMapper("com.oplus.community.circle");
        addMapper("com.oplus.community.common");
        addMapper("com.oplus.community.common.ui");
        addMapper("com.oplus.community.jsbridge");
        addMapper("com.oplus.community.profile");
        addMapper("com.oplus.community.publisher");
        addMapper("com.oplus.community.screens");
        addMapper("com.oplus.community.search");
        addMapper("com.oplus.community.search.history");
        addMapper("com.oplus.community.social");
        addMapper("com.oplus.community.sticker");
        addMapper("com.oplus.community.topic");
        addMapper("com.oplus.community.wallpaper");
        addMapper("com.oplus.microfiche");
        addMapper("com.oplus.reward");
        addMapper("com.oplus.richtext.editor");
    }
}
