/*
 * Defines the fixed option entries, each a singleton that carries a title resource and an icon
 * resource. items builds the list on first read, in the order version info, feedback, night mode,
 * and returns the same list on later reads.
 */
package app.home;

import app.option.OptionBase;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import top.lanmetor.webackup.R;

public abstract class OptionItem extends OptionBase {
    // Lazily built list of every option item
    public static final Lazy items;
    /**
     * Drawable resource id shown with the option. The title resource id is passed on to
     * OptionBase.
     */
    public final int iconRes;

    public OptionItem(int titleRes, int iconRes) {
        super(titleRes);
        this.iconRes = iconRes;
    }
    
    static {
        // LazyKt.lazy defaults to synchronized mode, so concurrent first reads still build the
        // list only once.
        items = LazyKt.lazy(OptionItem.OptionItems.INSTANCE);
    }

    /**
     * Function0 passed to lazy. It holds no state, so one shared INSTANCE is enough.
     */
    public static final class OptionItems extends Lambda implements Function0 {
        public static final OptionItem.OptionItems INSTANCE = new OptionItem.OptionItems();
        
        public OptionItems() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Reading each nested instance field runs that class's static initializer, so each
            // singleton exists by the time the list is built.
            return kotlin.collections.CollectionsKt.listOf(new OptionItem[]{OptionItem.VersionInfoItem.instance, OptionItem.FeedbackItem.instance, OptionItem.NightModeItem.instance});
        }
    }
    
    public static final class VersionInfoItem extends OptionItem {
        public static final OptionItem.VersionInfoItem instance;
        
        public VersionInfoItem() {
            super(R.string.version_info, R.drawable.ic_twotone_info_24);
        }
        
        static {
            instance = new OptionItem.VersionInfoItem();
        }
    }
    
    public static final class FeedbackItem extends OptionItem {
        public static final OptionItem.FeedbackItem instance;
        
        public FeedbackItem() {
            super(R.string.feedback, R.drawable.ic_twotone_feedback_24);
        }
        
        static {
            instance = new OptionItem.FeedbackItem();
        }
    }

    public static final class NightModeItem extends OptionItem {
        public static final OptionItem.NightModeItem instance;
        
        public NightModeItem() {
            super(R.string.night_mode, R.drawable.ic_twotone_nights_stay_24);
        }
        
        static {
            instance = new OptionItem.NightModeItem();
        }
    }
}
