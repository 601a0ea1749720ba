package stats;

/**
 * The contact index's statistics: friends by gender (1 male, 2 female) with their shares in
 * percent, followed official accounts, joined groups and the contacts that are neither official
 * accounts nor hidden.
 */
public final class ContactStats {
    public int total;
    public int maleCount;
    public float malePercent;
    public int femaleCount;
    public float femalePercent;
    public int followingCount;
    public int joinedGroupCount;
    public int publicAccountCount;
}
