package app.indexer;

import android.view.View;

import app.databinding.ContactFragmentBinding;

public final class CornerRadiusListener implements View.OnLayoutChangeListener {

    public final ContactFragment fragment;

    public CornerRadiusListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first, so this runs only on the first layout; later width changes do not update
        // the shape.
        view.removeOnLayoutChangeListener(this);
        s2.i_2 appearanceModel = ((ContactFragmentBinding) fragment.getBinding()).cvIndexer.getShapeAppearanceModel();
        s2.i_2.a_2 builder = new s2.i_2.a_2(appearanceModel);
        // Half the view's width: a 48 px wide view passes 24.0 to the builder.
        builder.c(view.getWidth() / 2.0f);
        s2.i_2 newModel = new s2.i_2(builder);
        ((ContactFragmentBinding) fragment.getBinding()).cvIndexer.setShapeAppearanceModel(newModel);
    }

}
