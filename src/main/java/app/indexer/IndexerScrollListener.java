package app.indexer;

import ui.ViewUtils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContactFragmentBinding;

import app.model.ChatTypes;

import app.progress.ProgressState;

public final class IndexerScrollListener extends RecyclerView.r_2 {

    public final ContactFragment fragment;

    public IndexerScrollListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling down hides the FAB and scrolling up shows it; dy 0 leaves it as it is.
        if (dy > 0) {
            ContactFragment contactFragment = fragment;
            int defaultCheckedItem = ContactFragment.DEFAULT_INDEX;
            ((ProgressState) contactFragment.sharedViewModel.getValue()).fabVisible.j(Boolean.FALSE);
        } else if (dy < 0) {
            ContactFragment contactFragment2 = fragment;
            int defaultCheckedItem2 = ContactFragment.DEFAULT_INDEX;
            ((ProgressState) contactFragment2.sharedViewModel.getValue()).fabVisible.j(Boolean.TRUE);
        }
        int startPosition = ((LinearLayoutManager) fragment.layoutManagerLazy.getValue()).M0();
        // A negative position is skipped, so an empty list does nothing.
        if (startPosition >= 0) {
            ChatTypes contact = (ChatTypes) fragment.getInnerViewModel().items.get(startPosition);
            char first = ((Character) contact.letter.getValue());
            // Letters A to Z map to 1..26, everything else to 0.
            int curIndex = ((('A' <= first) && (first < '[')) ? first - 'A' + 1 : 0);
            // For example, a first letter of 'C' gives 3 and '#' gives 0.
            if (curIndex != fragment.getInnerViewModel().currentIndex) {
                // The old index must be used before currentIndex is overwritten on the following
                // lines.
                fragment.getFilterAdapter().g(fragment.getInnerViewModel().currentIndex, 0);
                fragment.getFilterAdapter().g(curIndex, 0);
                fragment.getInnerViewModel().currentIndex = curIndex;
                // The indexer list only follows the contact list while isIdle is set.
                if (fragment.getInnerViewModel().isIdle) {
                    ContactFragmentBinding contactFragmentBinding = (ContactFragmentBinding) fragment.getBinding();
                    ViewUtils.scrollTo(contactFragmentBinding.rvIndexer, curIndex, true);
                }

            }
        }
    }

    @Override
    public final void a(int newState, RecyclerView recyclerView) {
        // State 0 is RecyclerView's idle state and 1 is dragging.
        if (newState == 0) {
            // Removing before posting keeps at most one pending backPressedCallback, which fires
            // 1000 ms after scrolling stops.
            fragment.mainHandler.removeCallbacks(fragment.backPressedCallback);
            fragment.mainHandler.postDelayed(fragment.backPressedCallback, 1000);
            fragment.getInnerViewModel().isIdle = true;
        } else if (newState == 1) {
            ViewUtils.observe(((ContactFragmentBinding) fragment.getBinding()).loadingEvent, new a3.e_2(true));
            ((ContactFragmentBinding) fragment.getBinding()).cvIndexer.setVisibility(View.VISIBLE);
            // Starting a drag cancels the pending callback so it cannot fire during the drag.
            fragment.mainHandler.removeCallbacks(fragment.backPressedCallback);

        }
    }

}
