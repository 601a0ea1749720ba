package app.indexer;

import android.view.View;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;


import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class TopInsetListener implements View.OnApplyWindowInsetsListener {

    public final View view;
    public final ContactFragment fragment;

    public TopInsetListener(RecyclerView recyclerView, ContactFragment fragment) {
        this.view = recyclerView;
        this.fragment = fragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets systemBarsInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, null).getInsets(WindowInsetsCompat.Type.systemBars());
        RecyclerView recyclerView = (RecyclerView) this.view;
        // Top padding clears the app bar plus the top inset. For example, an app bar of 56
        // px and a top inset of 24 give 80 px. getHeight is 0 if the app bar has not been laid out yet.
        int paddingTop = (fragment.getBinding().appBar.getHeight() + systemBarsInsets.top);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        // One-shot: later inset changes are not applied.
        this.view.setOnApplyWindowInsetsListener(null);
        // Insets are returned unchanged.
        return insets;
    }

}
