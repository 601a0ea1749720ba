/*
 * Observer of a max-progress value that sets up the ProgressBar and its label before progress
 * arrives. Type 0 reads the value as a state: -1 means processing, and null or 0 means preparing
 * with an indeterminate bar. Any other number becomes the bar's max, and the label is reset to 0%.
 * Other types show the label and set the max directly.
 */
package app.clean;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cancellable.AppContext;
import top.lanmetor.webackup.R;

public final class ProgressTextObserver implements Observer {

    public final int type;

    public final TextView label;

    public final ProgressBar bar;

    public ProgressTextObserver(int type, ProgressBar bar, TextView label) {
        this.type = type;
        this.label = label;
        this.bar = bar;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                Integer max = (Integer) o;
                // With -1, only the label changes; the bar keeps its current indeterminate setting
                // and max.
                if (max == null || max != -1) {
                    if (max != null && max != 0) {
                        // we have a determined max progress value
                        label.setText(AppContext.getFormattedString(R.string.format_percent, 0f));
                        bar.setIndeterminate(false);
                        bar.setMax(max); // update max progress value
                    } else {
                        // zero (or no) progress means task is preparing
                        label.setText(AppContext.getContext().getString(R.string.preparing));
                        bar.setIndeterminate(true);
                    }
                } else {
                    // -1 means task is processing
                    label.setText(AppContext.getContext().getString(R.string.processing));
                }
                break;
            default:
                label.setVisibility(View.VISIBLE);
                bar.setIndeterminate(false);
                // A null value here fails unboxing with a NullPointerException.
                bar.setMax((Integer) o); // update max progress value
                break;
        }
    }
}
