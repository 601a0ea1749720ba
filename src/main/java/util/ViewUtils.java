package util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Binding adapters the layouts' bindings call: visibility, text with a fallback, selectable text
 * and the emphasised promotion text.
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
}
