package util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding adapters the layouts' bindings call: visibility, text with a fallback, selectable text
 * and the emphasised promotion text; and the lists' scrolling and margins.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Shows the view when visible is true and removes it from the layout otherwise.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows text, or the string defaultRes when text is null or empty.
     */
    public static void setTextOrDefault(TextView view, int defaultRes, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setText(defaultRes);
        } else {
            view.setText(text);
        }
    }

    /**
     * Lets the user select and copy the text of a value field.
     */
    public static void makeSelectable(TextView view) {
        view.setTextIsSelectable(true);
    }

    /**
     * Sets the text in bold.
     */
    public static void styleText(TextView view) {
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
    }

    /**
     * Brings the row at position to the top of the list, scrolling smoothly or at once.
     */
    public static void scrollTo(RecyclerView list, int position, boolean smooth) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        if (smooth) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(list.getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            scroller.setTargetPosition(position);
            manager.startSmoothScroll(scroller);
        } else if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            list.scrollToPosition(position);
        }
    }

    /**
     * Sets the view's top and bottom margins; a null one stays as it is. mask is the compiled
     * default-argument mask of the callers (the null ones), and changes nothing more.
     */
    public static void setMargins(View view, Integer top, Integer bottom, int mask) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (top != null) {
            params.topMargin = top;
        }
        if (bottom != null) {
            params.bottomMargin = bottom;
        }
        view.setLayoutParams(params);
    }
}
