package app.indexer;

import androidx.lifecycle.MutableLiveData;

import app.model.ChatTypes;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback, as super(1) gives. It stores the clicked contact in the inner view
 * model's selectedChat and returns Unit.INSTANCE.
 */
public final class ItemClickAction extends Lambda implements Function1 {

    public final ContactFragment fragment;

    public ItemClickAction(ContactFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        ChatTypes contact = (ChatTypes) object;
        ContactFragment contactFragment = fragment;
        MutableLiveData selectedChat = contactFragment.getViewModel().contactLiveData;
        selectedChat.setValue(contact);
        return Unit.INSTANCE;
    }
}
