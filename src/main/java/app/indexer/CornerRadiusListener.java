/*
 * Rounds the indexer card into a pill shape on the first layout change of the view this listener
 * watches. It unregisters itself, copies the card's shape model and sets every corner to half that
 * view's width.
 */
package app.indexer;

import android.view.View;


import com.google.android.material.shape.ShapeAppearanceModel;

public final class CornerRadiusListener implements View.OnLayoutChangeListener {

    public final ContactFragment fragment;

    public CornerRadiusListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        ShapeAppearanceModel appearanceModel = fragment.getBinding().cvIndexer.getShapeAppearanceModel();
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(appearanceModel);
        // For a width of 48 px, every corner becomes 24 px, so the short ends are fully rounded.
        builder.setAllCornerSizes(view.getWidth() / 2.0f);
        ShapeAppearanceModel newModel = builder.build();
        fragment.getBinding().cvIndexer.setShapeAppearanceModel(newModel);
    }

}
