/*
 * Observer used by DetailFragment, with two modes. Type 0 receives the base file name and shows it
 * followed by the view model's extension in a separate color. Any other type shows an error dialog
 * for a non-null Throwable and attaches a DialogDismissListener to handle its dismissal.
 */
package app.clean;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.lifecycle.Observer;

import app.selector.ui.DialogDismissListener;
import app.view.ThemesKt;
import app.util.Dialogs;
import androidx.core.content.ContextCompat;

public final class StateObserver implements Observer {

    public final DetailFragment owner;

    public final int type;

    public StateObserver(DetailFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            case 0:
                String baseName = (String) o;
                var fileName = new SpannableStringBuilder(baseName);
                // The extension color is the disabled-state color from the theme's primary text
                // color list, falling back to transparent. SPAN_EXCLUSIVE_EXCLUSIVE limits the
                // span to the appended text.
                fileName.append(owner.getViewModel().extension.getValue(),
                        new ForegroundColorSpan(ContextCompat.getColorStateList(owner.requireContext(),
                                ThemesKt.resolveThemeColor(owner.requireContext(), android.R.attr.textColorPrimary))
                                .getColorForState(new int[]{-android.R.attr.enabled}, Color.TRANSPARENT)),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                owner.getBinding().tvFilename.setText(fileName);
                break;
            default:
                Throwable error = (Throwable) o;
                if (error != null) {
                    Dialogs.showErrorDialog(owner.requireActivity(),
                            error).setOnDismissListener(new DialogDismissListener(owner, 3));
                }
        }
    }
}
