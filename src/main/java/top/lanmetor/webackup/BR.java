package top.lanmetor.webackup;

/**
 * Ids of the binding variables, one each, as notifyPropertyChanged and setVariable use them.
 */
public class BR {
    public static final int _all = 0;
    public static final int chatItem = 1;
    public static final int contact = 2;
    public static final int contactInfo = 3;
    public static final int detail = 4;
    public static final int file = 5;
    public static final int progress = 6;
}
