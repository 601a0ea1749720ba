package app.autofill;

/**
 * The user mapping: the queries, table, file and folder names of one version of the chat app,
 * with the folders resolved for one account. Read by SettingsLoader.
 */
public final class SettingsFields {
    public String messageTable;
    public String messageQuery;
    public String databaseName;
    public String dbEntryName;
    public String entryName;
    public String extension;
    public String fileName;
    public String emojiQuery;
    public String contactTableName;
    public String contactQuery;
    public String contactHeader;
    public String contactFormat;
    public String chatTableName;
    public String chatQuery;
    public String groupHeader;
    public String activityLaunchFormat;
    public String imgInfoTable;
    public String slot700;
    public String videoDir;
    public String voiceDir;
    public String mediaDir;
    public String fileDir;
    public String exportDir;
}
