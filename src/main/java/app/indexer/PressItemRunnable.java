/*
 * Briefly presses the contact row at a given position, retrying on later frames until that row has
 * a view.
 */
package app.indexer;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;


import kotlin.jvm.internal.Ref;

public final class PressItemRunnable implements Runnable {

    public final Ref.IntRef position;
    public final ContactFragment fragment;

    public PressItemRunnable(ContactFragment fragment, Ref.IntRef position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        View itemView = ((LinearLayoutManager) fragment.getLayoutManager()).findViewByPosition(position.element);
        if (itemView == null) {
            // A position with no laid-out row gives null, so the runnable reposts itself on the
            // list. It keeps doing so until findViewByPosition returns a view.
            fragment.getBinding().rvContactList.post(this);
        } else {
            itemView.setPressed(true);
            itemView.setPressed(false);
        }
    }
}
