/*
 * Follows scrolling of the contact list to drive the shared floating button and the letter
 * indexer. A downward scroll hides the button and an upward scroll shows it. Each scroll also maps
 * the first visible contact's initial to an indexer position and moves the selection when that
 * position changes. Starting a drag shows the indexer card and cancels its pending hide; going
 * idle reschedules the hide and sets isIdle.
 */
package app.indexer;

import util.ViewUtils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContactFragmentBinding;

import app.model.ChatTypes;

import app.progress.ProgressState;

public final class IndexerScrollListener extends RecyclerView.OnScrollListener {

    public final ContactFragment fragment;

    public IndexerScrollListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            ContactFragment contactFragment = fragment;
            ((ProgressState) contactFragment.getSharedViewModel()).fabVisible.setValue(Boolean.FALSE);
        } else if (dy < 0) {
            ContactFragment contactFragment = fragment;
            ((ProgressState) contactFragment.getSharedViewModel()).fabVisible.setValue(Boolean.TRUE);
        }
        int startPosition = ((LinearLayoutManager) fragment.getLayoutManager()).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 when no row is visible, so the contact lookup is
        // skipped then.
        if (startPosition >= 0) {
            ChatTypes contact = (ChatTypes) fragment.getViewModel().contactList.get(startPosition);
            char first = ((Character) contact.initial.getValue());
            // Letters A to Z map to 1..26, everything else to 0.
            int letterIndex = ((('A' <= first) && (first < '[')) ? first - 'A' + 1 : 0);
            // For example, an initial of 'C' gives 3. Moving from a 'B' contact to a 'C' contact
            // rebinds rows 2 and 3.
            if (letterIndex != fragment.getViewModel().currentIndex) {
                fragment.getIndexerAdapter().notifyItemChanged(fragment.getViewModel().currentIndex, 0);
                fragment.getIndexerAdapter().notifyItemChanged(letterIndex, 0);
                // Written after the notifications, which is fine: rebinding happens on the next
                // layout, when onBindViewHolder compares each row with the new currentIndex.
                fragment.getViewModel().currentIndex = letterIndex;
                // The indexer list scrolls to follow only while isIdle is true;
                // onScrollStateChanged sets it when scrolling stops.
                if (fragment.getViewModel().isIdle) {
                    ContactFragmentBinding contactFragmentBinding = (ContactFragmentBinding) fragment.getBinding();
                    ViewUtils.scrollTo(contactFragmentBinding.rvIndexer, letterIndex, true);
                }

            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removing before posting keeps at most one pending hideIndexerRunnable, which fires
            // 1000 ms after scrolling stops.
            fragment.mainHandler.removeCallbacks(fragment.getHideIndexerRunnable());
            fragment.mainHandler.postDelayed(fragment.getHideIndexerRunnable(), 1000);
            fragment.getViewModel().isIdle = true;
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Restores full alpha and visibility so a faded or hidden card reappears. Removing the
            // pending hide keeps it from firing mid-drag.
            fragment.getBinding().cvIndexer.animate().alpha(1f).start();
            fragment.getBinding().cvIndexer.setVisibility(View.VISIBLE);
            fragment.mainHandler.removeCallbacks(fragment.getHideIndexerRunnable());

        }
    }

}
