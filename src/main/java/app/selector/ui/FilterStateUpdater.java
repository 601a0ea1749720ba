/*
 * A Function1 that loads a SelectionFragment's view model with a single-choice list: the title, a
 * copy of the entries, the descriptions, the selection callback and one selected index. invoke
 * ignores its argument and replaces all five fields in one call, so they describe the same list.
 */
package app.selector.ui;


import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterStateUpdater extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object object) {
        SelectionFragment selectionFragment = this.fragment;
        SelectionFragment.SelectionViewModel selectionViewModel = selectionFragment.getViewModel();
        selectionViewModel.title = this.title;
        // The entries are copied by toList before they are stored as items.
        selectionViewModel.items = kotlin.collections.CollectionsKt.toList(this.entries);
        // descriptions is stored without copying. SelectorItemAdapter reads it by position as
        // subtitles, so it must be null or at least as long as entries.
        selectionViewModel.subtitles = this.descriptions;
        selectionViewModel.onItemSelected = this.onSelect;
        // Collections.singleton makes an immutable one-element set holding selectedIndex, so
        // exactly one index is marked as selected.
        selectionViewModel.selectedIndices = Collections.singleton(this.selectedIndex);
        return Unit.INSTANCE;
    }

    public final SelectionFragment fragment;

    public final String title;

    public final List<CharSequence> entries;

    public final List<CharSequence> descriptions;

    public final int selectedIndex;

    public final Function1<Integer, Unit> onSelect;

    public FilterStateUpdater(SelectionFragment selectionFragment, String title, List<? extends CharSequence> entries, List<? extends CharSequence> descriptions, Function1<? super Integer, Unit> onSelect, int selectedIndex) {
        super(1);
        this.fragment = selectionFragment;
        this.title = title;
        this.entries = (List<CharSequence>) entries;
        this.descriptions = (List<CharSequence>) descriptions;
        this.onSelect = (Function1<Integer, Unit>) onSelect;
        this.selectedIndex = selectedIndex;
    }
}
