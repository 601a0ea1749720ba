package app.chats;

public final class ResetFlagRunnable implements Runnable {
    public final ChatListFragment owner;

    public ResetFlagRunnable(ChatListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Clears the model's animateEntrance flag when run.
        this.owner.getChatsViewModel().animateEntrance = false;
    }
}
