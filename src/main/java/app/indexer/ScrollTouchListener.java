/*
 * Delays hiding the indexer while a touch is in progress. Every touch event cancels a pending
 * hide, and lifting or cancelling the touch schedules it again 2000 ms later. It always returns
 * false, so the view still handles the touch itself.
 */
package app.indexer;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final ContactFragment fragment;

    public ScrollTouchListener(ContactFragment contactFragment) {
        this.fragment = contactFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ContactFragment contactFragment = this.fragment;
        contactFragment.mainHandler.removeCallbacks(contactFragment.getHideIndexerRunnable());
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            contactFragment.mainHandler.postDelayed(contactFragment.getHideIndexerRunnable(), 2000);
            return false;
        }
        return false;
    }
}
