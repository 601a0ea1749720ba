package app.model;

/**
 * A group chat's info, one row of the chat app's {@code chatroom}.
 */
public final class GroupInfo {
    public String ownerId;
    public int memberCount;
    public String description;
    public String announcement;
}
