/*
 * Abstract base that exposes one RecyclerView and inflates the fragment_milestone_stats layout.
 * The one-argument and three-argument inflate overloads forward a null binding component to the
 * deprecated overloads, which call inflateInternal and cast the result. TimelineBinding extends it
 * and supplies the list from the rv_timeline view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import top.lanmetor.webackup.R;

public abstract class MilestoneStatsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public MilestoneStatsBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        // Zero local fields are observed, so no listener slots are reserved.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }
    public static MilestoneStatsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }
    public static MilestoneStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false still lets the inflater build the root's layout
        // params from that parent without adding the view to it.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static MilestoneStatsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (MilestoneStatsBinding)inflateInternal(inflater
            , R.layout.fragment_milestone_stats, null, false, bindingComponent);
    }
    @Deprecated
    public static MilestoneStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (MilestoneStatsBinding)inflateInternal(inflater
            , R.layout.fragment_milestone_stats, root, attachToRoot, bindingComponent);
    }
}
