/*
 * Adapts a list item click to a Kotlin function. The clicked position, boxed as an Integer, is the
 * only value passed to the stored callback; the view and id are ignored.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.home.FriendFragment.FilterChangeLambda;

import kotlin.jvm.functions.Function1;

public final class ItemClickForwarder implements AdapterView.OnItemClickListener {
    public final Function1 callback;

    public ItemClickForwarder(FilterChangeLambda filterChangeLambda) {
        this.callback = filterChangeLambda;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.callback.invoke(Integer.valueOf(position));
    }
}
