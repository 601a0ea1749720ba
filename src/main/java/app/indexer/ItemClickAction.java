package app.indexer;

import androidx.lifecycle.h0_2;

import app.model.ChatTypes;

import f5.u_2;

import q5.l_2;

import r5.k_2;

/**
 * One-argument callback, as super(1) gives. It stores the clicked contact in the inner view
 * model's selectedChat and returns u_2.a.
 */
public final class ItemClickAction extends k_2 implements l_2 {

    public final ContactFragment fragment;

    public ItemClickAction(ContactFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object o(Object o) {
        ChatTypes contact = (ChatTypes) o;
        ContactFragment contactFragment = fragment;
        int defaultCheckedItem = ContactFragment.DEFAULT_INDEX;
        h0_2 selectedChat = contactFragment.getInnerViewModel().selectedChat;
        selectedChat.j(contact);
        return u_2.a;
    }
}
