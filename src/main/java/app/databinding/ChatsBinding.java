/*
 * Holds the views of the fragment_chat layout as final fields, filled once by the subclass
 * constructor, and offers static inflate methods. The short overloads pass a null component and
 * end in ViewDataBinding.inflateInternal. That call inflates the layout and returns the binding
 * made for it, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import top.lanmetor.webackup.R;

/**
 * Views of fragment_chat: the chat list under its app bar, the selection controls and the bars
 * that show in selection mode.
 */
public abstract class ChatsBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final LinearLayout bottomBar;

    public final ImageButton btnOptions;

    public final ImageButton btnSelect;

    public final ImageButton btnSelectAll;

    public final ExtendedFloatingActionButton fab;

    public final RecyclerView rvChats;

    public final LinearLayout selectionBar;

    public final TextView selectionHeader;

    public final TextView selectionMenu;

    public final View selectionOverlay;

    public final TextView title;

    public ChatsBinding(Object bindingComponent, View root, AppBarLayout appBar,
            LinearLayout bottomBar, ImageButton btnOptions, ImageButton btnSelect,
            ImageButton btnSelectAll, ExtendedFloatingActionButton fab, RecyclerView rvChats,
            LinearLayout selectionBar, TextView selectionHeader, TextView selectionMenu,
            View selectionOverlay, TextView title) {
        // The 0 is the number of observable fields the binding watches; fragment_chat binds no
        // expressions, so it watches none.
        super(bindingComponent, root, 0);
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.btnOptions = btnOptions;
        this.btnSelect = btnSelect;
        this.btnSelectAll = btnSelectAll;
        this.fab = fab;
        this.rvChats = rvChats;
        this.selectionBar = selectionBar;
        this.selectionHeader = selectionHeader;
        this.selectionMenu = selectionMenu;
        this.selectionOverlay = selectionOverlay;
        this.title = title;
    }

    /**
     * Inflates with no parent by going to the component overload with null, so the view is not
     * attached and gets no layout params from a parent.
     */
    public static ChatsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    /**
     * With attachToRoot true the view is added to root; the binding is returned either way.
     */
    public static ChatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ChatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast expects the binding built for fragment_chat to be a ChatsBinding subclass; any
        // other type throws ClassCastException.
        return (ChatsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
    }

    @Deprecated
    public static ChatsBinding inflate(LayoutInflater inflater, Object component) {
        return (ChatsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
    }
}
