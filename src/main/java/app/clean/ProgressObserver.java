/*
 * LiveData observer that shows an Integer progress value on a ProgressBar and its label, with the
 * type field choosing how. Types 0 and 1 and the default write a percentage of the bar's max. Type
 * 2 writes a count against the max.
 */
package app.clean;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cancellable.AppContext;
import top.lanmetor.webackup.R;

public final class ProgressObserver implements Observer {
    public final int type;
    public final ProgressBar bar;
    public final TextView label;

    public ProgressObserver(int type, ProgressBar bar, TextView label) {
        this.type = type;
        this.bar = bar;
        this.label = label;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0: {
                bar.setProgress((Integer) o);
                // Skipping the label when max is 0 avoids dividing by zero. For example, progress
                // 25 of max 200 gives 100f*25/200 = 12.5.
                if (bar.getMax() != 0) {
                    label.setText(AppContext.getFormattedString(R.string.format_percent,
                            (float) (100f * (Integer) o / bar.getMax())));
                }
                break;
            }
            case 1: {
                // Type 1 also ignores null values and non-positive maxima, which leaves both the
                // bar and the label unchanged.
                if (o != null && bar.getMax() > 0) {
                    bar.setProgress((Integer) o);
                    label.setText(AppContext.getFormattedString(R.string.format_percent,
                            (float) (100f * (Integer) o / bar.getMax())));
                }
                break;
            }
            case 2: {
                bar.setProgress((Integer) o);
                label.setText(AppContext.getFormattedString(R.string.format_count, o, bar.getMax()));
                break;
            }
            default: {
                // Unlike type 0, the default type does not move the bar while max is 0.
                if (bar.getMax() != 0) {
                    bar.setProgress((Integer) o);
                    label.setText(AppContext.getFormattedString(R.string.format_percent,
                            (float) (100f * (Integer) o / bar.getMax())));
                }
            }
        }
    }
}
