package avatar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list row over a data binding's root. The initializer, if any, runs once when the row is made
 * (it sets the row's click handling).
 */
public class GenericViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final B binding;

    public GenericViewHolder(B binding, Function1<? super GenericViewHolder<B>, Unit> initializer) {
        super(binding.getRoot());
        this.binding = binding;
        if (initializer != null) {
            initializer.invoke(this);
        }
    }

    public final B getBinding() {
        return binding;
    }
}
