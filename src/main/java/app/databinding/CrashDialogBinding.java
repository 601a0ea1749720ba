/*
 * Holds the views of activity_crash_report as fields set once by the subclass constructor: the
 * close, report and restart buttons and the text view for the log file's name. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

/**
 * Views of activity_crash_report: the dismiss, feedback and restart buttons and the log file name.
 */
public abstract class CrashDialogBinding extends ViewDataBinding {
    public final MaterialButton close;

    public final MaterialButton report;

    public final MaterialButton restart;

    public final TextView fileName;

    public CrashDialogBinding(Object bindingComponent, View root, MaterialButton close,
            MaterialButton report, MaterialButton restart, TextView fileName) {
        // No observable fields are watched, hence 0.
        super(bindingComponent, root, 0);
        this.close = close;
        this.report = report;
        this.restart = restart;
        this.fileName = fileName;
    }

    public static CrashDialogBinding inflate(LayoutInflater inflater) {
        // Same as the four-argument form with a null parent, not attached, and a null component.
        return inflate(inflater, null);
    }

    public static CrashDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static CrashDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Returns the binding whether or not the view was attached to root.
        return (CrashDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_crash_report, root, attachToRoot, component);
    }

    @Deprecated
    public static CrashDialogBinding inflate(LayoutInflater inflater, Object component) {
        return (CrashDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_crash_report, null, false, component);
    }
}
