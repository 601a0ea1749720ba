package app.indexer;

import util.ViewUtils;

import android.view.View;
import android.view.WindowInsets;

import android.content.res.Resources;

import com.google.android.material.card.MaterialCardView;


import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public final class CardInsetListener implements View.OnApplyWindowInsetsListener {

    public final View card;
    public final ContactFragment fragment;

    public CardInsetListener(MaterialCardView materialCardView, ContactFragment fragment) {
        this.card = materialCardView;
        this.fragment = fragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets systemBarsInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, null).getInsets(WindowInsetsCompat.Type.systemBars());
        MaterialCardView materialCardView = (MaterialCardView) this.card;
        // The first margin is app bar height + top inset + 16 dp. At density 2 with a 56 px bar and
        // a top inset of 24, that is 56 + 24 + 32 = 112 px. The second margin is bottom inset + 16 dp.
        ViewUtils.setMargins(materialCardView, fragment.getBinding().appBar.getHeight() + systemBarsInsets.top + (int) (Resources.getSystem().getDisplayMetrics().density * 16 + 0.5f), systemBarsInsets.bottom + (int) (Resources.getSystem().getDisplayMetrics().density * 16 + 0.5f), 5);
        // One-shot: later inset changes or app bar resizes are not applied.
        this.card.setOnApplyWindowInsetsListener(null);
        return insets;
    }

}
