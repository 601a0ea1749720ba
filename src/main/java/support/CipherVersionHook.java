package support;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * Opens a database written by an older SQLCipher: sets the cipher compatibility version after
 * the key.
 */
public final class CipherVersionHook implements SQLiteDatabaseHook {
    private final int version;

    public CipherVersionHook(int version) {
        this.version = version;
    }

    @Override
    public void preKey(SQLiteDatabase database) {
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        database.rawExecSQL("PRAGMA cipher_compatibility = " + version);
    }
}
