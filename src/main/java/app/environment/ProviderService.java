package app.environment;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import app.remotedb.LocalRemoteDatabase;
import app.wbk.importer.WbkImporter;
import app.zombie.ZombieDetector;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import support.CipherVersionHook;
import top.lanmetor.webackup.R;

/**
 * The privileged user service: Shizuku runs it in a process of its own (as root or shell) so that
 * it can read the chat app's private data. The raw calls carry no interface token.
 */
public final class ProviderService extends IProviderService.Stub {

    /**
     * The app's temp dir, handed over by loadLibraries; the service's work dir.
     */
    public static File workDir;

    /**
     * The lost-friend detection, one per service, so that a run outlives the sheet that started it.
     */
    private final app.zombie.ZombieDetector zombieDetector = new app.zombie.ZombieDetector();

    @Override
    public void loadLibraries(String dir) {
        workDir = new File(dir);
        SQLiteDatabase.loadLibs(null, workDir);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            return dispatch(code, data, reply, flags);
        } catch (FileNotFoundException e) {
            // Crosses the binder as an IllegalArgumentException, one of the kinds a reply carries.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private boolean dispatch(int code, Parcel data, Parcel reply, int flags) throws RemoteException, FileNotFoundException {
        if (code == R.id.code_open_database) {
            String path = data.readString();
            String password = data.readString();
            boolean force = data.readInt() != 0;
            int cipherVersion = data.readInt();
            boolean exclusive = data.readInt() != 0;
            if (force) {
                // Journal files the chat app left behind would keep the database from opening.
                for (String suffix : new String[]{"-shm", "-wal"}) {
                    new File(path + suffix).delete();
                }
            }
            SQLiteDatabase database = SQLiteDatabase.openDatabase(path, password, null, SQLiteDatabase.OPEN_READWRITE,
                    cipherVersion > 0 ? new CipherVersionHook(cipherVersion) : null);
            if (exclusive) {
                database.rawExecSQL("PRAGMA locking_mode = EXCLUSIVE");
            }
            reply.writeNoException();
            reply.writeStrongBinder(new LocalRemoteDatabase(database));
            return true;
        }
        if (code == R.id.code_list_files) {
            File[] files = new File(data.readString()).listFiles();
            if (files == null) {
                throw new IllegalArgumentException("Not a readable directory");
            }
            List<RemoteFile> list = new ArrayList<>();
            for (File file : files) {
                list.add(new RemoteFile(file.getPath(), file.getName(), file.isDirectory(), file.lastModified(), file.length()));
            }
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
        }
        if (code == R.id.code_open_file) {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(data.readString()), ParcelFileDescriptor.MODE_READ_ONLY);
            reply.writeNoException();
            descriptor.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            return true;
        }
        if (code == R.id.code_exec_shell_one_shot) {
            String command = data.readString();
            try {
                ZombieDetector.shell(command);
            } catch (IOException e) {
                // A command that fails comes back as an error with what it printed.
                throw new IllegalStateException(e.getMessage(), e);
            }
            reply.writeNoException();
            return true;
        }
        if (code == R.id.code_get_wbk_importer) {
            // import: an importer of .wbk archives into the account sent along.
            WeChatProfile account = WeChatProfile.WeChatProfileCreator.parse(data);
            reply.writeNoException();
            reply.writeStrongBinder(new WbkImporter(account, data.readString()));
            return true;
        }
        if (code == R.id.code_get_client) {
            // The client of the maker's back end (update check), as a binder of its own.
            reply.writeNoException();
            reply.writeStrongBinder(new standin.UpdateServer());
            return true;
        }
        if (code == R.id.code_get_zombie_automator) {
            reply.writeNoException();
            reply.writeStrongBinder(zombieDetector);
            return true;
        }
        if (code == R.id.code_decode_slk) {
            // Voice messages are SILK audio: decoded to an MP3 file, answering 0 or an error code.
            String src = data.readString();
            String dest = data.readString();
            reply.writeNoException();
            reply.writeInt(standin.SilkDecoder.decode(src, dest));
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
