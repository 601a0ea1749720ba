package app.chats;

public final class ResetFlagRunnable implements Runnable {
    public final ChatListFragment owner;

    public ResetFlagRunnable(ChatListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int index = ChatListFragment.INITIAL_INDEX;
        // Clears the model's initialized flag when run.
        this.owner.getChatsViewModel().initialized = false;
    }
}
