/*
 * Abstract holder for item_milestone_stats. It stores a MaterialDivider, a ShapeableImageView, a
 * LinearLayout and three TextViews, handed in by a subclass. The static inflate overloads pass
 * R.layout.item_milestone_stats to ViewDataBinding.inflateInternal and cast the result to this
 * type. The shorter overloads supply a null binding component, and the one-argument form also
 * inflates with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MilestoneStatsItemBinding extends ViewDataBinding {

  // views
  public final com.google.android.material.divider.MaterialDivider divider;
  public final com.google.android.material.imageview.ShapeableImageView iconView;
  public final android.widget.LinearLayout milestoneContainer;
  public final android.widget.TextView milestoneTitle;
  public final android.widget.TextView subtitleText;
  public final android.widget.TextView valueText;

  /**
   * Passes 0 as the observed local field count. The six view references are stored as final fields
   * and never reassigned.
   */
  public MilestoneStatsItemBinding(Object bindingComponent, View root,
      com.google.android.material.divider.MaterialDivider divider,
      com.google.android.material.imageview.ShapeableImageView iconView,
      android.widget.LinearLayout milestoneContainer, android.widget.TextView milestoneTitle,
      android.widget.TextView subtitleText, android.widget.TextView valueText) {
    super(bindingComponent, root, 0);
    this.divider = divider;
    this.iconView = iconView;
    this.milestoneContainer = milestoneContainer;
    this.milestoneTitle = milestoneTitle;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  /**
   * The only two-argument overload takes an Object, so null becomes the binding component and the
   * view is inflated detached.
   */
  @NonNull
  public static MilestoneStatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Fills in a null binding component. With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static MilestoneStatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The cast throws ClassCastException if inflateInternal returns a binding of another class.
   */
  @Deprecated
  @NonNull
  public static MilestoneStatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (MilestoneStatsItemBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.item_milestone_stats, root, attachToRoot, bindingComponent);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static MilestoneStatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (MilestoneStatsItemBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.item_milestone_stats, null, false, bindingComponent);
  }
}
