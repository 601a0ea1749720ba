package app.indexer;

import ui.ViewUtils;

import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.b0_2;

import com.google.android.material.card.MaterialCardView;

import app.databinding.ContactFragmentBinding;

import l0.q0_2;

public final class CardInsetListener implements View.OnApplyWindowInsetsListener {

    public final View card;
    public final ContactFragment fragment;

    public CardInsetListener(MaterialCardView materialCardView, ContactFragment fragment) {
        this.card = materialCardView;
        this.fragment = fragment;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        d0.b_2 systemBarsInsets = q0_2.h(insets, null).a(7);
        MaterialCardView materialCardView = (MaterialCardView) this.card;
        // The first margin is app bar height + b + 16 dp. At density 2 with a 56 px bar and b of
        // 24, that is 56 + 24 + 32 = 112 px. The second margin is d + 16 dp.
        ViewUtils.setMargins(materialCardView, ((ContactFragmentBinding) fragment.getBinding()).appBar.getHeight() + systemBarsInsets.b + (int) (b0_2.c().density * 16 + 0.5f), systemBarsInsets.d + (int) (b0_2.c().density * 16 + 0.5f), 5);
        // One-shot: later inset changes or app bar resizes are not applied.
        this.card.setOnApplyWindowInsetsListener(null);
        return insets;
    }

}
