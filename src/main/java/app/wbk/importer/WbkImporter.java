/*
 * Restores a backup archive into an encrypted app database on the device, and can reverse that
 * restore. The archive is a zip holding metadata.json, an encrypted messages.db and resource files
 * stored as talker/type/name. doImport and undoImport each launch one coroutine on the IO
 * dispatcher inside scope. An import checks the archive checksum, loads settings from mappingPath,
 * force-stops the package, opens the source and target databases, copies messages, app messages,
 * conversations and image info in one transaction, then copies resource files. Each change is
 * journaled as a (type, record, talker) row in a per-account table, and undoRecords reads those
 * rows back to reverse them. openWbkFile must run before openFile or doImport, and the database,
 * writer, progress and map fields are shared by every step of the running job.
 */
package app.wbk.importer;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;
import android.util.SparseArray;

import android.os.ServiceManager;

import cancellable.AppContext;

import app.environment.ProviderService;
import app.environment.ProviderServiceManager;
import app.environment.WeChatProfile;

import app.export.DataType;
import app.export.ResourceOccupation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.CancellationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.io.ConstantsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

import settings.InvalidSettingsException;
import app.autofill.SettingsLoader;

import support.CipherVersionHook;
import support.StreamPump;

import app.ui.DateUtils;

/**
 * Binder-side implementation of IWbkImporter; Companion.getRemoteImporter hands out either this
 * object or a proxy to it.
 */
public final class WbkImporter extends IWbkImporter.Stub {

    /**
     * Supplies the target database path and key (shortHash), the storage directories and the app
     * uid; doImport replaces its storage with the settings parsed from mappingPath, and later
     * steps read table and directory names from that storage.
     */
    public final WeChatProfile profile;

    /**
     * Settings file read by doImport; a missing file or any parse error becomes
     * InvalidSettingsException before the package is stopped or a database is opened.
     */
    public final String mappingPath;

    public WbkImporter(WeChatProfile profile, String mappingPath) {
        this.profile = profile;
        this.mappingPath = mappingPath;
    }

    /**
     * Null until doImport decodes metadata.json; openSourceDatabase and getTotalCount dereference
     * it, so they may only run after that decode.
     */
    public WbkMetadata metadata;

    /**
     * Both connections are opened per job and closed at its end; sourceDb is read-only and only
     * the import path opens it.
     */
    public SQLiteDatabase sourceDb, targetDb;
    public ZipFile zipFile;
    /**
     * Latest job launched by doImport or undoImport; each launch overwrites it, and cancel()
     * cancels and clears it.
     */
    public Job job;

    /**
     * Null whenever no log sink is open; log() assumes it is set, so logging is only valid between
     * openLogSink and closeLogSink.
     */
    public BufferedWriter logWriter;
    public final Lazy workDir = LazyKt.lazy(WorkDirSupplier.INSTANCE);

    /**
     * Running count passed to onProgress; reset to 0 at the start of each import or undo, then
     * advanced by importMessages and importResources so it runs toward the total from
     * getTotalCount.
     */
    public int progress;
    /**
     * Insertion-ordered map from talker to the number of messages newly inserted for it in this
     * import; importConversations walks only these keys, so a talker with no new message keeps its
     * conversation untouched.
     */
    public final LinkedHashMap talkerCounts = new LinkedHashMap();
    /**
     * The SupervisorJob keeps a failed import coroutine from cancelling the scope, so later jobs
     * can still launch here until close() cancels the whole scope.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(new CoroutineName("importer-scope").plus(SupervisorKt.SupervisorJob(null)));

    /**
     * Journal table name, computed once per instance from the profile id through
     * Companion.hashName.
     */
    public final Lazy foreignTable = LazyKt.lazy(new ForeignTableSupplier(this));
    /**
     * Name of the table holding conversation rows saved before an import replaces them; undo
     * restores from it.
     */
    public final Lazy backupConvTable = LazyKt.lazy(new BackupConvTableSupplier(this));
    /**
     * Keys are source msgIds found in AppMessage, put in with a null value by
     * collectAppMessageIds; importMessages fills in (talker, new msgId) once such a message is
     * inserted, and importAppMessages skips keys still null.
     */
    public final SparseArray<Pair<String, Long>> msgIdMap = new SparseArray<>();

    /**
     * Reused by every insertRecord call; each call overwrites all three keys, so no value carries
     * over from the previous record.
     */
    public final ContentValues recordValues = new ContentValues();

    /**
     * Opens the archive that openFile and doImport read; any I/O error is rethrown unchecked to
     * the binder caller.
     */
    @Override
    public void openWbkFile(String path) {
        try {
            zipFile = new ZipFile(path);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Cancels the current job and then the whole scope, so a job launched after this starts
     * already cancelled; it then closes the archive and whichever databases are still set.
     */
    @Override
    public void close() {
        try {
            cancel();
            CoroutineScopeKt.cancel(scope, null);
            if (zipFile != null) {
                zipFile.close();
            }
            if (targetDb != null) {
                targetDb.close();
            }
            if (sourceDb != null) {
                sourceDb.close();
            }
            // Asks SQLCipher to free its cached memory once all connections are closed.
            SQLiteDatabase.releaseMemory();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Streams one archive entry to the caller through a pipe, so the bytes never have to be copied
     * to a file first.
     */
    @Override
    public ParcelFileDescriptor openFile(String entryName) {
        try {
            if (zipFile == null) {
                throw new IllegalStateException("Pls call openWbkFile() first".toString());
            }
            InputStream in = zipFile.getInputStream(new ZipEntry(entryName));
            // Index 0 is the read end returned to the caller, and index 1 is the write end filled
            // by the pump.
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            ParcelFileDescriptor read = pipe[0];
            ParcelFileDescriptor write = pipe[1];
            // Closing this stream also closes the write descriptor, which is what lets the reader
            // see end of file once the pump finishes.
            ParcelFileDescriptor.AutoCloseOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(write);
            // The copy runs on the pump's own thread, so the method returns the read end at once
            // instead of waiting for the whole entry.
            new StreamPump(in, out).start();
            return read;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes one line in the form "timestamp: message"; lines stay in the buffer until
     * closeLogSink flushes them.
     */
    public final void log(String message) {
        try {
            logWriter.append(DateUtils.currentTimestamp() + ": " + message).append('\n');
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Non-null constant, so openTargetDatabase always takes the branch that passes a
     * CipherVersionHook.
     */
    private static final Integer CIPHER_VERSION = 1;

    /**
     * Journals one change for undoRecords; with the unique index on (record, type) and
     * CONFLICT_REPLACE, journaling the same record twice replaces the older row instead of
     * failing. For example, a message stored with new msgId 42 for talker t becomes type 1, record
     * "42", talker t.
     */
    public final void insertRecord(int type, String record, String talker) {
        recordValues.put("type", type);
        recordValues.put("record", record);
        recordValues.put("talker", talker);
        targetDb.insert(getForeignTable(), SQLiteDatabase.CONFLICT_REPLACE, recordValues);
    }

    /**
     * Starts an import in the background; the listener gets one onCountChanged, then an onProgress
     * per step, then exactly one of onFinished, onCancelled or onError from DoImportCallback.
     */
    @Override
    public void doImport(IWbkImporterListener listener) {
        // Coroutine body for one import; create copies the listener into a fresh instance and
        // stores the launching scope in L$0, and invoke builds such an instance and runs
        // invokeSuspend with Unit.
        @DebugMetadata(c = "com.example.webackup.impl.wbk.WbkImporter$doImport$1", f = "WbkImporter.kt", l = {}, m = "invokeSuspend")
        final class DoImportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            // The CoroutineScope given to create; invokeSuspend passes it to each step so their
            // ensureActive checks can stop on cancel().
            public Object L$0;
            final IWbkImporterListener $listener;

            public DoImportCoroutine(IWbkImporterListener listener, Continuation continuation) {
                super(2, continuation);
                $listener = listener;
            }

            @Override
            // kotlin.jvm.functions.Function2
            public final Object invoke(Object scope, Object completion) {
                return ((DoImportCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation create(Object scope, Continuation completion) {
                final DoImportCoroutine doImportCoroutine = new DoImportCoroutine($listener, completion);
                doImportCoroutine.L$0 = scope;
                return doImportCoroutine;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                try {
                    // Rethrows if the coroutine was resumed with a failure; at launch it always
                    // receives Unit.
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) L$0;
                    // The log opens before any check, so every failure below can be logged; the
                    // outer catch closes it again.
                    WbkImporter.openLogSink(WbkImporter.this, "import.log");
                    // Json.Default rejects keys that WbkMetadata does not declare, so an archive
                    // with extra metadata fields fails here before any database work.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(new ZipEntry("metadata.json")), Charsets.UTF_8), ConstantsKt.DEFAULT_BUFFER_SIZE);
                    try {
                        String json = TextStreamsKt.readText(reader);
                        Json format = Json.Default;
                        metadata = (WbkMetadata) format.decodeFromString(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(WbkMetadata.class)), json);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(reader, th);
                        throw th;
                    }
                    // The reader is closed on both the success and the failure path of the decode.
                    CloseableKt.closeFinally(reader, null);
                    InputStream dbIn = zipFile.getInputStream(new ZipEntry("messages.db"));
                    String checksum = metadata.checksum;
                    // crcMd5 reads the messages.db entry to compare it with the checksum stored in
                    // metadata; a mismatch stops the import before settings are loaded or any
                    // database is touched.
                    if (!Intrinsics.areEqual(checksum, WbkMetadata.Companion.crcMd5(dbIn))) {
                        throw new IllegalStateException("17".toString());
                    }
                    File file = new File(mappingPath);
                    if (!file.exists()) {
                        throw new InvalidSettingsException();
                    }
                    try {
                        // Any parse failure is reported as InvalidSettingsException, the same
                        // error a missing file gives.
                        profile.storage = SettingsLoader.parseSettings(FilesKt.readText(file, Charsets.UTF_8));
                    } catch (Throwable th) {
                        throw new InvalidSettingsException();
                    }
                    // Stops the package before openTargetDatabase removes the database side files
                    // and this job starts writing, so the app is not running during the changes.
                    WbkImporter.forceStopWeChat(WbkImporter.this);
                    try {
                        // The source opens first because its key comes from metadata.owner.id,
                        // which was only decoded above.
                        WbkImporter.openSourceDatabase(WbkImporter.this);
                        WbkImporter.openTargetDatabase(WbkImporter.this);
                        // Every database step up to importImageInfo runs in this one transaction,
                        // so they are committed together or rolled back together.
                        targetDb.beginTransaction();
                        try {
                            progress = 0;
                            // The total covers messages plus resources because progress keeps
                            // counting through importResources after this transaction ends.
                            $listener.onCountChanged(WbkImporter.getTotalCount(WbkImporter.this));
                            // Order matters: collectAppMessageIds marks which source ids need
                            // mapping, importMessages fills in their new ids and talkerCounts,
                            // importAppMessages reads those new ids, and importConversations walks
                            // the talkers filled in by importMessages.
                            WbkImporter.collectAppMessageIds(WbkImporter.this, coroutineScope);
                            WbkImporter.importMessages(WbkImporter.this, $listener, coroutineScope);
                            WbkImporter.importAppMessages(WbkImporter.this, coroutineScope);
                            WbkImporter.importConversations(WbkImporter.this, coroutineScope);
                            WbkImporter.importImageInfo(WbkImporter.this, coroutineScope);
                            targetDb.setTransactionSuccessful();
                        } catch (Throwable failure) {
                            try {
                                log("import failed: " + ExceptionsKt.stackTraceToString(failure));
                                throw failure;
                            } catch (Throwable rethrown) {
                                // Ending the transaction without setTransactionSuccessful rolls
                                // back every row written by the steps above, journal rows
                                // included.
                                targetDb.endTransaction();
                                try {
                                    // VACUUM runs after the rollback because SQLite refuses it
                                    // inside an open transaction; the finally closes both
                                    // databases and empties recordValues whether or not it
                                    // succeeds.
                                    targetDb.execSQL("VACUUM");
                                    throw rethrown;
                                } finally {
                                    sourceDb.close();
                                    targetDb.close();
                                    recordValues.clear();
                                }
                            }
                        }
                        // Commits the database steps; importResources then runs outside any
                        // transaction, so each journal row it adds is committed on its own.
                        targetDb.endTransaction();
                        try {
                            // Resource files are copied only after the commit, so a failure here
                            // leaves the imported rows and the files copied so far in place, each
                            // recorded in the journal.
                            WbkImporter.importResources(WbkImporter.this, $listener, coroutineScope);
                        } finally {
                            sourceDb.close();
                            targetDb.close();
                            recordValues.clear();
                        }
                    } finally {
                        // Both paths above close targetDb, so the journal table is only dropped
                        // when the job stops while the database is still open.
                        if (targetDb != null && targetDb.isOpen()) {
                            AppContext.dropTable(targetDb, getForeignTable());
                        }
                        // Cleared so the next import starts with no stale source-id mappings.
                        msgIdMap.clear();
                        WbkImporter.closeLogSink(WbkImporter.this);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable e) {
                    // A failure before the databases open (checksum, settings) still closes the log.
                    WbkImporter.closeLogSink(WbkImporter.this);
                    // closeLogSink may already have run in the finally above; it sets logWriter to
                    // null, so this second call does nothing.
                    throw sneakyThrow(e);
                }
            }
        }

        // Launches on the IO dispatcher and overwrites job, so cancel() then reaches this import.
        job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DoImportCoroutine(listener, null));
        // The completion handler turns the job's end cause into the listener callback that matches
        // it.
        job.invokeOnCompletion(new DoImportCallback(listener));
    }

    /**
     * Reverses earlier imports from the journal: a null talker undoes every record and then drops
     * the journal and backup tables, while a non-null talker undoes only that talker's records and
     * keeps both tables.
     */
    @Override
    public void undoImport(String talker, IWbkImporterListener listener) {
        // Coroutine body for one undo; like the import body, create copies talker and listener and
        // keeps the launching scope in L$0.
        @DebugMetadata(c = "com.example.webackup.impl.wbk.WbkImporter$undoImport$1", f = "WbkImporter.kt", l = {}, m = "invokeSuspend")
        final class UndoImportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object L$0;
            final IWbkImporterListener $listener;
            final String $talker;

            public UndoImportCoroutine(String talker, IWbkImporterListener listener, Continuation continuation) {
                super(2, continuation);
                $talker = talker;
                $listener = listener;
            }

            @Override
            // kotlin.jvm.functions.Function2
            public final Object invoke(Object scope, Object completion) {
                return ((UndoImportCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation create(Object scope, Continuation completion) {
                final UndoImportCoroutine undoImportCoroutine = new UndoImportCoroutine($talker, $listener, completion);
                undoImportCoroutine.L$0 = scope;
                return undoImportCoroutine;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                CoroutineScope coroutineScope = (CoroutineScope) L$0;
                // Undo needs only the target database; the archive and sourceDb play no part in
                // it.
                WbkImporter.openLogSink(WbkImporter.this, "undo.log");
                WbkImporter.forceStopWeChat(WbkImporter.this);
                WbkImporter.openTargetDatabase(WbkImporter.this);
                try {
                    targetDb.beginTransaction();
                    // With no journal table there is nothing to reverse; the transaction still
                    // begins and ends, and the finally closes everything.
                    if (AppContext.tableExists(targetDb, getForeignTable())) {
                        // Counts from zero against the total that undoRecords reports through
                        // onCountChanged.
                        WbkImporter.this.progress = 0;
                        WbkImporter.undoRecords(WbkImporter.this, $talker, $listener, coroutineScope);
                        targetDb.setTransactionSuccessful();
                    } else {
                        WbkImporter.this.log("nothing to undo...");
                    }
                    return Unit.INSTANCE;
                } finally {
                    // Records and backed-up conversations go once the whole import is undone.
                    if ($talker == null) {
                        AppContext.dropTable(targetDb, getForeignTable());
                        AppContext.dropTable(targetDb, getBackupConvTable());
                    }
                    // The drops above run inside the transaction, so after a failed or cancelled
                    // undo they are rolled back together with any partial reversals; after success
                    // everything commits at once.
                    targetDb.endTransaction();
                    targetDb.close();
                    WbkImporter.closeLogSink(WbkImporter.this);
                }
            }
        }

        job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UndoImportCoroutine(talker, listener, null));
        job.invokeOnCompletion(new UndoImportCallback(listener));
    }

    /**
     * Opens the device database read-write without creating it, with profile.shortHash as key, so
     * the database file must already exist.
     */
    public static final void openTargetDatabase(WbkImporter wbkImporter) {
        // The SQLite shared-memory and write-ahead-log files, and two further side files beside
        // the database, are deleted before opening.
        new File(wbkImporter.profile.getDbPath() + "-shm").delete();
        new File(wbkImporter.profile.getDbPath() + "-wal").delete();
        new File(wbkImporter.profile.getDbPath() + ".ini").delete();
        new File(wbkImporter.profile.getDbPath() + ".sm").delete();
        String dbPath = wbkImporter.profile.getDbPath();
        String password = wbkImporter.profile.shortHash;
        // CIPHER_VERSION is non-null, so the first branch never runs and the hook is always
        // passed.
        wbkImporter.targetDb = CIPHER_VERSION == null ? SQLiteDatabase.openDatabase(dbPath, password, null, 0) : SQLiteDatabase.openDatabase(dbPath, password, null, 0, new CipherVersionHook(CIPHER_VERSION));
    }

    /**
     * Copies messages.db out of the archive into a temp file in workDir and opens it read-only as
     * sourceDb.
     */
    public static final void openSourceDatabase(WbkImporter importer) throws IOException, NoSuchAlgorithmException {
        File workDir = (File) importer.workDir.getValue();
        // The temp file name is the md5 hex of this fixed string, so every import writes the same
        // path in workDir and overwrites any earlier copy.
        InputStream in = new ByteArrayInputStream("db-from-wbk".getBytes(Charsets.UTF_8));
        String tempName;
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] buffer = new byte[10240];
            while (true) {
                int read = in.read(buffer);
                if (read < 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            byte[] digestBytes = digest.digest();
            // Lower-case hex encoding of the digest
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            int digestLength = digestBytes.length;
            // Two hex characters per byte, so a 16-byte md5 digest gives a 32-character name.
            char[] hexChars = new char[digestLength << 1];
            int pos = 0;
            for (int k = 0; k < digestLength; k++) {
                byte b = digestBytes[k];
                // High nibble then low nibble; for the byte 0xA7 (-89 as a signed byte), 0xA7 &
                // 0xf0 is 0xA0, shifted right by 4 gives 10 and so 'a', and 0xA7 & 0xf gives 7 and
                // so '7'.
                hexChars[pos++] = hexDigits[(b & 0xf0) >>> 4];
                hexChars[pos++] = hexDigits[b & 0xf];
            }
            tempName = new String(hexChars);
        } catch (Throwable th) {
            CloseableKt.closeFinally(in, th);
            throw th;
        }
        CloseableKt.closeFinally(in, null);
        File tempFile = new File(workDir, tempName);
        try {
            InputStream dataIn = importer.zipFile.getInputStream(new ZipEntry("messages.db"));
            try {
                FileOutputStream out = new FileOutputStream(tempFile);
                try {
                    ByteStreamsKt.copyTo(dataIn, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(out, th);
                    throw th;
                }
                CloseableKt.closeFinally(out, null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(dataIn, th);
                throw th;
            }
            CloseableKt.closeFinally(dataIn, null);
            String path = tempFile.getPath();
            // The owner id is hashed the same way, and the first 8 of the 32 hex characters become
            // the source key.
            InputStream idIn = new ByteArrayInputStream(importer.metadata.owner.id.getBytes(Charsets.UTF_8));
            String idHash;
            try {
                MessageDigest digest = MessageDigest.getInstance("md5");
                byte[] buffer = new byte[10240];
                while (true) {
                    int read = idIn.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
                byte[] digestBytes = digest.digest();
                char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                int digestLength = digestBytes.length;
                char[] hexChars = new char[digestLength << 1];
                int pos = 0;
                for (int k = 0; k < digestLength; k++) {
                    byte b = digestBytes[k];
                    hexChars[pos++] = hexDigits[(b & 0xf0) >>> 4];
                    hexChars[pos++] = hexDigits[b & 0xf];
                }
                idHash = new String(hexChars);
            } catch (Throwable th) {
                CloseableKt.closeFinally(idIn, th);
                throw th;
            }
            CloseableKt.closeFinally(idIn, null);
            // The key of the backed up database is derived from the owner id
            importer.sourceDb = SQLiteDatabase.openDatabase(path, idHash.substring(0, 8), null, SQLiteDatabase.OPEN_READONLY);
        } finally {
            // The temp path is unlinked once the connection has opened it, which POSIX file
            // semantics allow, since the open descriptor keeps the data readable.
            tempFile.delete();
        }
    }

    /**
     * FileOutputStream without append truncates the file, so each import or undo replaces the
     * previous log of the same name.
     */
    public static final void openLogSink(WbkImporter importer, String fileName) {
        try {
            File file = new File((File) importer.workDir.getValue(), fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            importer.logWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8), ConstantsKt.DEFAULT_BUFFER_SIZE);
            importer.log("file sink opened");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Flushes buffered lines to disk and sets the writer to null, which makes later calls do
     * nothing.
     */
    public static final void closeLogSink(WbkImporter wbkImporter) {
        try {
            if (wbkImporter.logWriter != null) {
                wbkImporter.log("file sink closed");
                wbkImporter.logWriter.flush();
                wbkImporter.logWriter.close();
                wbkImporter.logWriter = null;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sums msgCount and every value of occupation.countMap over all exported talkers; a talker
     * with msgCount 100 and counts 20 and 5 adds 125, and one with no occupation adds only its
     * msgCount.
     */
    public static final int getTotalCount(WbkImporter importer) {
        Iterator<WbkMetadata.WbkAccount> it = importer.metadata.exportedTalkers.iterator();
        int total = 0;
        while (it.hasNext()) {
            WbkMetadata.WbkAccount account = it.next();
            int count = account.msgCount;
            ResourceOccupation resourceOccupation = account.occupation;
            int resourceCount;
            if (resourceOccupation != null) {
                Map<Integer, Integer> countMap = resourceOccupation.countMap;
                ArrayList typeCounts = new ArrayList<>(countMap.size());
                for (Map.Entry<Integer, Integer> entry : countMap.entrySet()) {
                    typeCounts.add(Integer.valueOf(((Number) entry.getValue()).intValue()));
                }
                resourceCount = 0;
                for (Object typeCount : typeCounts) {
                    resourceCount += ((Number) typeCount).intValue();
                }
            } else {
                resourceCount = 0;
            }
            total += count + resourceCount;
        }
        return total;
    }

    /**
     * For each talker that got new messages, brings its conversation row from the source: a
     * missing target row is inserted (journal type 2), and an older target row is backed up and
     * replaced (journal type 3).
     */
    public static final void importConversations(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        ContentValues sourceRow = new ContentValues();
        ContentValues targetRow = new ContentValues();
        // Computed at most once, the first time a talker needs the column set.
        Lazy sourceOnlyColumns = LazyKt.lazy(new SourceOnlyConvColumnsSupplier(wbkImporter));
        // The backup table is made from the target's own CREATE statement with the table name
        // substituted, so it has the same columns as rconversation.
        if (!AppContext.tableExists(wbkImporter.targetDb, wbkImporter.getBackupConvTable())) {
            String convTableCreateSql = AppContext.getCreateTableSql(wbkImporter.targetDb, "rconversation");
            if (convTableCreateSql == null) {
                throw new IllegalStateException("failed to get conv table create sql".toString());
            }
            wbkImporter.targetDb.execSQL(StringsKt.replace(convTableCreateSql, "rconversation", wbkImporter.getBackupConvTable(), false));
        }
        for (String talker : (Set<String>) wbkImporter.talkerCounts.keySet()) {
            // Each talker starts with a cancellation check, so cancel() takes effect between
            // talkers.
            AppContext.ensureActive(coroutineScope.getCoroutineContext());
            String sql = "SELECT * FROM rconversation WHERE username = ?";
            Object[] bindArgs = {talker};
            Cursor sourceCursor = wbkImporter.sourceDb.query(sql, bindArgs);
            boolean found;
            try {
                found = sourceCursor.moveToNext();
                if (found) {
                    DatabaseUtils.cursorRowToContentValues(sourceCursor, sourceRow);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(sourceCursor, th);
                throw th;
            }
            CloseableKt.closeFinally(sourceCursor, null);
            // A talker without a conversation in the source keeps its conversation as it is
            if (!found) {
                continue;
            }
            // The same query runs on the target to see whether the device already has a
            // conversation for this talker.
            Cursor targetCursor = wbkImporter.targetDb.query(sql, bindArgs);
            try {
                if (!targetCursor.moveToNext()) {
                    Iterator columnIt = ((Set) sourceOnlyColumns.getValue()).iterator();
                    while (columnIt.hasNext()) {
                        sourceRow.remove((String) columnIt.next());
                    }
                    // Conflict algorithm 4 is CONFLICT_IGNORE, so a clashing row returns -1 and
                    // gets no journal entry rather than failing the import.
                    if (wbkImporter.targetDb.insert("rconversation", 4, sourceRow) != -1) {
                        wbkImporter.insertRecord(2, talker, talker);
                    }
                } else {
                    DatabaseUtils.cursorRowToContentValues(targetCursor, targetRow);
                    // max() always yields one row; it cannot be NULL here because this talker had
                    // at least one message inserted from the source.
                    Cursor latestCursor = wbkImporter.sourceDb.query("SELECT max(createTime) FROM message WHERE talker = ?", bindArgs);
                    try {
                        if (!latestCursor.moveToNext()) {
                            throw new IllegalStateException(("failed to get latest msg from source for " + talker).toString());
                        }
                        long latestTime = latestCursor.getLong(0);
                        // Only a strictly newer source message wins; for a target conversationTime
                        // of 1000, a latest source time of 1500 replaces the row, while 1000
                        // leaves it as it is.
                        if (latestTime > targetRow.getAsLong("conversationTime").longValue()) {
                            // The target row is saved before it is overwritten, and a failed
                            // backup aborts the import so no row is replaced without a copy.
                            if (wbkImporter.targetDb.insert(wbkImporter.getBackupConvTable(), SQLiteDatabase.CONFLICT_REPLACE, targetRow) == -1) {
                                throw new IllegalStateException(("failed to backup conv for " + talker).toString());
                            }
                            Iterator columnIt = ((Set) sourceOnlyColumns.getValue()).iterator();
                            while (columnIt.hasNext()) {
                                sourceRow.remove((String) columnIt.next());
                            }
                            if (wbkImporter.targetDb.replace("rconversation", "", sourceRow) == -1) {
                                throw new IllegalStateException(("failed to replace conv for " + talker).toString());
                            }
                            // Records the source's latest time; undoRecords compares the
                            // conversation's time with it later to tell whether the row has
                            // changed since.
                            wbkImporter.insertRecord(3, String.valueOf(latestTime), talker);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(latestCursor, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(latestCursor, null);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(targetCursor, th);
                throw th;
            }
            CloseableKt.closeFinally(targetCursor, null);
        }
    }

    /**
     * Puts every source AppMessage msgId into msgIdMap with a null value; importMessages only
     * fills in ids registered here.
     */
    public static final void collectAppMessageIds(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        if (AppContext.tableExists(wbkImporter.sourceDb, "AppMessage")) {
            Cursor cursor = wbkImporter.sourceDb.query("SELECT msgId FROM AppMessage");
            try {
                while (cursor.moveToNext()) {
                    AppContext.ensureActive(coroutineScope.getCoroutineContext());
                    wbkImporter.msgIdMap.put(cursor.getInt(0), null);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            CloseableKt.closeFinally(cursor, null);
        }
    }

    /**
     * Reads the journal, oldest order as the query returns it, reverses each row by type, then
     * deletes that journal row and reports progress, so an interrupted undo can be resumed from
     * where it stopped.
     */
    public static final void undoRecords(WbkImporter wbkImporter, String talker, IWbkImporterListener listener, CoroutineScope coroutineScope) {
        String selectAll = "SELECT * FROM " + wbkImporter.getForeignTable();
        String sql = talker != null ? selectAll + " WHERE talker = ?" : selectAll;
        Object[] bindArgs = talker != null ? new Object[]{talker} : new Object[0];
        Lazy backupOnlyColumns = LazyKt.lazy(new BackupOnlyConvColumnsSupplier(wbkImporter));
        Cursor cursor = wbkImporter.targetDb.query(sql, bindArgs);
        try {
            // The count is the number of journal rows selected, which becomes the total for this
            // undo's progress.
            listener.onCountChanged(cursor.getCount());
            while (cursor.moveToNext()) {
                AppContext.ensureActive(coroutineScope.getCoroutineContext());
                // Column order follows the journal schema made in importMessages: id, type,
                // record, talker.
                int id = cursor.getInt(0);
                String record = cursor.getString(2);
                String recordTalker = cursor.getString(3);
                int type = cursor.getInt(1);
                // Record types: 1 message, 2 new conversation, 3 replaced conversation,
                // 5 app message, multiples of 13 exported resources
                if (type == 1) {
                    // record holds the new msgId written as digits by importMessages.
                    wbkImporter.targetDb.delete("message", "msgId = " + record, null);
                } else if (type == 2) {
                    wbkImporter.targetDb.delete("rconversation", "username = ?", new String[]{record});
                } else if (type == 3) {
                    Cursor convCursor = wbkImporter.targetDb.query("SELECT conversationTime, msgCount FROM rconversation WHERE username = ?", new Object[]{recordTalker});
                    try {
                        if (!convCursor.moveToNext()) {
                            wbkImporter.log("conv for " + recordTalker + " is deleted, skip restoring");
                        } else if (!(convCursor.getLong(0) > Long.parseLong(record))) {
                            Cursor backupCursor = wbkImporter.targetDb.query("SELECT * FROM " + wbkImporter.getBackupConvTable() + " WHERE username = ?", new Object[]{recordTalker});
                            try {
                                if (backupCursor.moveToNext()) {
                                    ContentValues backupRow = new ContentValues();
                                    DatabaseUtils.cursorRowToContentValues(backupCursor, backupRow);
                                    // Columns that exist only in the backup table are dropped so
                                    // the replace names only columns that rconversation has.
                                    Iterator columnIt = ((Set) backupOnlyColumns.getValue()).iterator();
                                    while (columnIt.hasNext()) {
                                        backupRow.remove((String) columnIt.next());
                                    }
                                    wbkImporter.targetDb.replace("rconversation", "", backupRow);
                                } else {
                                    wbkImporter.log("could not find backup for " + recordTalker + "?");
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(backupCursor, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(backupCursor, null);
                        } else {
                            wbkImporter.log("conv for " + recordTalker + " is updated, skip restoring");
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(convCursor, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(convCursor, null);
                } else if (type == 5) {
                    wbkImporter.targetDb.delete("AppMessage", "msgId = " + record, null);
                } else if (type % 13 == 0) {
                    File file = new File(record);
                    if (file.exists()) {
                        int typeId = type / 13;
                        // Emptied parent directories are removed, except for files and voices
                        if (file.delete() && typeId != DataType.FileType.INSTANCE.typeId && typeId != DataType.VoiceType.INSTANCE.typeId) {
                            File parentFile = file.getParentFile();
                            // Removes at most two emptied levels: first the file's parent, then
                            // its parent; a directory that still has entries or cannot be listed
                            // stops the walk.
                            for (int level = 0; level < 2; level++) {
                                String[] children;
                                if (parentFile == null || (children = parentFile.list()) == null || children.length != 0) {
                                    break;
                                }
                                parentFile.delete();
                                File directParent = file.getParentFile();
                                parentFile = directParent != null ? directParent.getParentFile() : null;
                            }
                        }
                    } else {
                        wbkImporter.log("resource " + record + " not exists");
                    }
                } else {
                    // A type with no rule stops the whole walk, and this row and every later one
                    // stay in the journal.
                    break;
                }
                // The journal row is removed only after its change has been reversed or skipped
                // with a log line.
                wbkImporter.targetDb.delete(wbkImporter.getForeignTable(), "id  = " + id, null);
                wbkImporter.progress = wbkImporter.progress + 1;
                listener.onProgress(wbkImporter.progress);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        CloseableKt.closeFinally(cursor, null);
    }

    /**
     * Looks up the activity service binder and asks it to force-stop the package for user 0; this
     * only works in a process allowed to make that call, and any error is rethrown unchecked.
     */
    public static final void forceStopWeChat(WbkImporter wbkImporter) {
        try {
            IActivityManager activityManager;
            IBinder binder = ServiceManager.getService("activity");
            // From API 26 the interface comes from IActivityManager.Stub; older releases use
            // ActivityManagerNative.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activityManager = IActivityManager.Stub.asInterface(binder);
            } else {
                activityManager = ActivityManagerNative.asInterface(binder);
            }
            activityManager.forceStopPackage("com.tencent.mm", 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies AppMessage rows whose message was inserted by importMessages, rewriting msgId to the
     * new id and journaling each as type 5 under that message's talker.
     */
    public static final void importAppMessages(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        if (AppContext.tableExists(wbkImporter.sourceDb, "AppMessage")) {
            DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(wbkImporter.targetDb, "AppMessage");
            ContentValues rawContentValues = new ContentValues();
            Set<String> columns = wbkImporter.getSourceOnlyColumns("AppMessage");
            Cursor cursor = wbkImporter.sourceDb.query("SELECT * FROM AppMessage");
            try {
                while (cursor.moveToNext()) {
                    AppContext.ensureActive(coroutineScope.getCoroutineContext());
                    DatabaseUtils.cursorRowToContentValues(cursor, rawContentValues);
                    int sourceMsgId = cursor.getInt(0);
                    Pair<String, Long> record = wbkImporter.msgIdMap.get(sourceMsgId);
                    // Rows whose message was a duplicate or failed to insert still map to null and
                    // are skipped.
                    if (record != null) {
                        long newMsgId = ((Number) record.getSecond()).longValue();
                        rawContentValues.put("msgId", Long.valueOf(newMsgId));
                        for (String column : columns) {
                            rawContentValues.remove(column);
                        }
                        insertHelper.insert(rawContentValues);
                        wbkImporter.insertRecord(5, String.valueOf(newMsgId), record.getFirst());
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            CloseableKt.closeFinally(cursor, null);
        }
    }

    /**
     * Copies image info rows into the table named by the loaded settings, letting the target
     * assign ids.
     */
    public static final void importImageInfo(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        if (!AppContext.tableExists(wbkImporter.sourceDb, wbkImporter.profile.getStorage().imgInfoTable)) {
            wbkImporter.log("no image info found from source");
            return;
        }
        // The temporary unique index on (msgSvrId, msgLocalId) rejects rows already on the device,
        // so importing the same archive twice does not duplicate them; the finally drops it again.
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX IF NOT EXISTS tempUniqueImgInfo2Index ON ").append(wbkImporter.profile.getStorage().imgInfoTable).append(" (msgSvrId, msgLocalId)").toString());
        try {
            ContentValues rawContentValues = new ContentValues();
            DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(wbkImporter.targetDb, wbkImporter.profile.getStorage().imgInfoTable);
            Set<String> columns = wbkImporter.getSourceOnlyColumns(wbkImporter.profile.getStorage().imgInfoTable);
            Cursor cursor = wbkImporter.sourceDb.query("SELECT * FROM " + wbkImporter.profile.getStorage().imgInfoTable);
            try {
                while (cursor.moveToNext()) {
                    AppContext.ensureActive(coroutineScope.getCoroutineContext());
                    DatabaseUtils.cursorRowToContentValues(cursor, rawContentValues);
                    // The source's own id is removed so the target assigns a new one instead of
                    // clashing with existing ids.
                    rawContentValues.remove("id");
                    for (String column : columns) {
                        rawContentValues.remove(column);
                    }
                    insertHelper.insert(rawContentValues);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            CloseableKt.closeFinally(cursor, null);
        } finally {
            wbkImporter.targetDb.execSQL("DROP INDEX IF EXISTS tempUniqueImgInfo2Index");
        }
    }

    /**
     * Creates the journal table and its indexes if needed, then copies every source message that
     * is not already on the device, journaling each as type 1 and filling talkerCounts and
     * msgIdMap.
     */
    public static final void importMessages(WbkImporter wbkImporter, IWbkImporterListener listener, CoroutineScope coroutineScope) {
        wbkImporter.talkerCounts.clear();
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(wbkImporter.getForeignTable()).append(" (id INTEGER PRIMARY KEY, type INTEGER, record TEXT, talker TEXT)").toString());
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE INDEX IF NOT EXISTS typeIndex ON ").append(wbkImporter.getForeignTable()).append(" (type)").toString());
        // This unique index on (record, type) is what makes insertRecord's CONFLICT_REPLACE
        // overwrite a repeated record.
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX IF NOT EXISTS uniqueRecordTypeIndex ON ").append(wbkImporter.getForeignTable()).append(" (record,type)").toString());
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE INDEX IF NOT EXISTS talkerIndex ON ").append(wbkImporter.getForeignTable()).append(" (talker)").toString());
        // Rows with the same msgSvrId and createTime as an existing message are rejected on
        // insert; SQLite treats NULLs as distinct in unique indexes, which is why rows without a
        // server id are checked by hand below.
        wbkImporter.targetDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS tempMsgUniqueIndex ON message (msgSvrId, createTime)");
        ContentValues contentValues = new ContentValues();
        Set<String> columns = wbkImporter.getSourceOnlyColumns("message");
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(wbkImporter.targetDb, "message");
        Cursor cursor = wbkImporter.sourceDb.query("SELECT * FROM message");
        try {
            while (cursor.moveToNext()) {
                AppContext.ensureActive(coroutineScope.getCoroutineContext());
                DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                Integer sourceMsgId = contentValues.getAsInteger("msgId");
                // The target assigns a fresh msgId; the source id is kept in sourceMsgId only to
                // map AppMessage rows.
                contentValues.remove("msgId");
                String msgSvrId = contentValues.getAsString("msgSvrId");
                // Messages without a server id are matched by talker and create time instead
                boolean duplicated = false;
                if (msgSvrId == null || msgSvrId.length() == 0) {
                    String talker = contentValues.getAsString("talker");
                    Long createTime = contentValues.getAsLong("createTime");
                    Cursor countCursor = wbkImporter.targetDb.query("SELECT COUNT(*) FROM message WHERE talker = ? AND createTime = " + createTime, new Object[]{talker});
                    try {
                        duplicated = countCursor.moveToNext() && countCursor.getLong(0) > 0;
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(countCursor, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(countCursor, null);
                }
                if (!duplicated) {
                    for (String column : columns) {
                        contentValues.remove(column);
                    }
                    // InsertHelper returns -1 for a row it did not insert, such as one rejected by
                    // the temporary index; such rows are neither journaled nor counted.
                    long newMsgId = insertHelper.insert(contentValues);
                    if (newMsgId != -1) {
                        String talker = contentValues.getAsString("talker");
                        wbkImporter.insertRecord(1, String.valueOf(newMsgId), talker);
                        LinkedHashMap counts = wbkImporter.talkerCounts;
                        Integer count = (Integer) counts.get(talker);
                        counts.put(talker, Integer.valueOf((count != null ? count.intValue() : 0) + 1));
                        // Only ids registered by collectAppMessageIds get a mapping, which keeps
                        // the map limited to messages that have AppMessage rows.
                        if (wbkImporter.msgIdMap.indexOfKey(sourceMsgId.intValue()) >= 0) {
                            wbkImporter.msgIdMap.put(sourceMsgId.intValue(), new Pair<>(talker, Long.valueOf(newMsgId)));
                        }
                    }
                }
                // Progress advances for every source row, skipped duplicates included, so it stays
                // in step with msgCount from the metadata.
                wbkImporter.progress = wbkImporter.progress + 1;
                listener.onProgress(wbkImporter.progress);
            }
        } finally {
            cursor.close();
            // The temporary index is dropped even when the copy fails or is cancelled.
            wbkImporter.targetDb.execSQL("DROP INDEX IF EXISTS tempMsgUniqueIndex");
        }
    }

    /**
     * Copies each file entry of the archive to the place on the device that matches its type,
     * journaling each new file as typeId * 13; files that already exist are left alone.
     */
    public static final void importResources(WbkImporter wbkImporter, IWbkImporterListener listener, CoroutineScope coroutineScope) throws IOException, NoSuchAlgorithmException {
        Enumeration entries = wbkImporter.zipFile.entries();
        Iterator enumerationIterator = CollectionsKt.iterator(entries);
        Iterator it = SequencesKt.filterNot(SequencesKt.asSequence(enumerationIterator), IsDirectoryPredicate.INSTANCE).iterator();
        while (it.hasNext()) {
            ZipEntry entry = (ZipEntry) it.next();
            AppContext.ensureActive(coroutineScope.getCoroutineContext());
            String path = entry.getName();
            String[] separators = {File.separator};
            // Empty pieces are dropped, so a leading, trailing or doubled separator does not
            // change the count; metadata.json and messages.db split into one piece and are
            // skipped.
            Iterable pieces = StringsKt.split(path, separators, false, 0);
            ArrayList parts = new ArrayList<>();
            for (Object part : pieces) {
                if (((String) part).length() != 0) {
                    parts.add(part);
                }
            }
            // Entries are laid out as talker/type/file name
            if (parts.size() == 3) {
                String talker = (String) parts.get(0);
                String typeKey = (String) parts.get(1);
                String fileName = (String) parts.get(2);
                // A type key that matches no nameKey leaves dataType null and ends in
                // NoWhenBranchMatchedException, which stops the resource copy.
                DataType[] values = (DataType[]) DataType.allTypes.getValue();
                DataType dataType = null;
                int length = values.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    DataType candidate = values[i];
                    if (Intrinsics.areEqual(candidate.nameKey, typeKey)) {
                        dataType = candidate;
                        break;
                    }
                    i++;
                }
                String destPath;
                WeChatProfile profile = wbkImporter.profile;
                if (Intrinsics.areEqual(dataType, DataType.ImageType.INSTANCE)) {
                    destPath = profile.getFilePath(fileName);
                } else {
                    if (Intrinsics.areEqual(dataType, DataType.FileType.INSTANCE)) {
                        destPath = profile.getStorage().exportDir + File.separator + fileName;
                    } else {
                        if (Intrinsics.areEqual(dataType, DataType.VoiceType.INSTANCE)) {
                            if (!fileName.startsWith("msg_")) {
                                throw new IllegalStateException(("illegal voice filename: " + fileName).toString());
                            }
                            // For "msg_123.amr", substringBeforeLast gives "msg_123" and
                            // substring(4) gives "123"; the md5 hex of that id chooses two
                            // directory levels under mediaDir.
                            String msgId = StringsKt.substringBeforeLast(fileName, ".", fileName).substring(4);
                            InputStream idIn = new ByteArrayInputStream(msgId.getBytes(Charsets.UTF_8));
                            String hash;
                            try {
                                MessageDigest digest = MessageDigest.getInstance("md5");
                                byte[] buffer = new byte[10240];
                                while (true) {
                                    int read = idIn.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    digest.update(buffer, 0, read);
                                }
                                byte[] digestBytes = digest.digest();
                                char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                                int digestLength = digestBytes.length;
                                char[] hexChars = new char[digestLength << 1];
                                int pos = 0;
                                for (int k = 0; k < digestLength; k++) {
                                    byte b = digestBytes[k];
                                    hexChars[pos++] = hexDigits[(b & 0xf0) >>> 4];
                                    hexChars[pos++] = hexDigits[b & 0xf];
                                }
                                hash = new String(hexChars);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(idIn, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(idIn, null);
                            String separator = File.separator;
                            destPath = profile.getStorage().mediaDir + separator + hash.substring(0, 2) + separator + hash.substring(2, 4) + separator + fileName;
                        } else {
                            if (Intrinsics.areEqual(dataType, DataType.VideoType.INSTANCE)) {
                                destPath = profile.getStorage().videoDir + File.separator + fileName;
                            } else {
                                if (Intrinsics.areEqual(dataType, DataType.AvatarType.INSTANCE)) {
                                    if (!fileName.startsWith("user_")) {
                                        throw new IllegalStateException(("illegal avatar filename: " + fileName).toString());
                                    }
                                    String separator = File.separator;
                                    // The name's characters at 5–6 and 7–8 become two directory
                                    // levels, so "user_abcd1234.png" goes to
                                    // avatarDir/ab/cd/user_abcd1234.png.
                                    destPath = profile.avatarDir.getValue() + separator + fileName.substring(5, 7) + separator + fileName.substring(7, 9) + separator + fileName;
                                } else {
                                    throw new NoWhenBranchMatchedException();
                                }
                            }
                        }
                    }
                }
                File destFile = new File(destPath);
                if (!destFile.exists()) {
                    Object result;
                    try {
                        File parentFile = destFile.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        destFile.createNewFile();
                        // The file is given the app uid as both owner and group, so that app can
                        // read it.
                        Os.chown(destPath, ((Number) wbkImporter.profile.appInfo.uid.getValue()).intValue(),
                                ((Number) wbkImporter.profile.appInfo.uid.getValue()).intValue());
                        // Mode 0660: read and write for owner and group, nothing for others.
                        Os.chmod(destPath, OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IWGRP);
                        FileOutputStream out = new FileOutputStream(destFile);
                        try {
                            InputStream entryIn = wbkImporter.zipFile.getInputStream(entry);
                            try {
                                ByteStreamsKt.copyTo(entryIn, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(entryIn, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(entryIn, null);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(out, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(out, null);
                        wbkImporter.insertRecord(dataType.typeId * 13, destFile.getPath(), talker);
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    // A failure for one file is only logged, and the loop goes on with the next
                    // entry.
                    Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (failure != null) {
                        wbkImporter.log("failed to export resource: " + destFile.getPath());
                        wbkImporter.log(failure.getMessage());
                    }
                } else {
                    wbkImporter.log(destFile.getPath() + " exists");
                }
                // Avatars never advance progress, while every other handled entry does, whether
                // copied, already present or failed.
                if (!Intrinsics.areEqual(dataType, DataType.AvatarType.INSTANCE)) {
                    wbkImporter.progress = wbkImporter.progress + 1;
                    listener.onProgress(wbkImporter.progress);
                }
            }
        }
    }

    public static final class Companion {

        /**
         * Asks the provider service over binder for an importer built from profile and
         * mappingPath; it returns the local object when the binder lives in this process, a proxy
         * otherwise, and null when the service returns no binder.
         */
        public static IWbkImporter getRemoteImporter(WeChatProfile profile, String mappingPath) {
            try {
                IInterface service = ProviderServiceManager.getService();
                Parcel _request = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IWbkImporter importer;
                try {
                    profile.writeToParcel(_request, 0);
                    _request.writeString(mappingPath);
                    service.asBinder().transact(top.lanmetor.webackup.R.id.code_get_wbk_importer, _request, _reply, 0);
                    // Rethrows any exception that the service wrote into the reply.
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    if (_result == null) {
                        importer = null;
                    } else {
                        IInterface localInterface = _result.queryLocalInterface("com.example.webackup.impl.wbk.IWbkImporter");
                        if (localInterface != null && localInterface instanceof IWbkImporter) {
                            importer = (IWbkImporter) localInterface;
                        } else {
                            importer = new IWbkImporter.Stub.Proxy(_result);
                        }
                    }
                } finally {
                    _request.recycle();
                    _reply.recycle();
                }
                return importer;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Returns "x" followed by the first 7 hex characters of md5("foreign" + name), an
         * 8-character name that starts with a letter; the same account always gets the same name,
         * which lets a later undo find the journal.
         */
        public static String hashName(String name) {
            try {
                StringBuilder builder = new StringBuilder().append('x');
                String packed = "foreign" + name;
                InputStream in = new ByteArrayInputStream(packed.getBytes(Charsets.UTF_8));
                String hash;
                try {
                    MessageDigest digest = MessageDigest.getInstance("md5");
                    byte[] buffer = new byte[10240];
                    while (true) {
                        int read = in.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        digest.update(buffer, 0, read);
                    }
                    byte[] digestBytes = digest.digest();
                    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                    int digestLength = digestBytes.length;
                    char[] hexChars = new char[digestLength << 1];
                    int pos = 0;
                    for (int k = 0; k < digestLength; k++) {
                        byte b = digestBytes[k];
                        hexChars[pos++] = hexDigits[(b & 0xf0) >>> 4];
                        hexChars[pos++] = hexDigits[b & 0xf];
                    }
                    hash = new String(hexChars);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(in, th);
                    throw th;
                }
                CloseableKt.closeFinally(in, null);
                return builder.append(hash.substring(0, 7)).toString();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Same derivation as hashName but with the "conv_backup" prefix, so the backup table name is
     * also stable per account.
     */
    public final String getBackupConvTable() {
        return (String) backupConvTable.getValue();
    }

    /**
     * Columns present in the source table but not in the target one; removing them first keeps
     * each insert from naming a column the target table lacks. Both databases must be open.
     */
    public final Set<String> getSourceOnlyColumns(String table) {
        return SetsKt.minus(AppContext.queryColumns(sourceDb, table), AppContext.queryColumns(targetDb, table));
    }

    public final String getForeignTable() {
        return (String) foreignTable.getValue();
    }

    /**
     * Cancellation takes effect at the next ensureActive check inside a step; the import then
     * rolls back, and the completion handler reports onCancelled.
     */
    @Override
    public void cancel() {
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        job = null;
    }

    /**
     * Lazy supplier that builds the journal table name from the profile id.
     */
    private static final class ForeignTableSupplier extends Lambda implements Function0 {
        private final WbkImporter importer;

        ForeignTableSupplier(WbkImporter importer) {
            super(0);
            this.importer = importer;
        }

        @Override
        public final Object invoke() {
            return Companion.hashName(importer.profile.getId());
        }
    }

    /**
     * Lazy supplier that builds the backup conversation table name from the profile id.
     */
    private static final class BackupConvTableSupplier extends Lambda implements Function0 {
        private final WbkImporter importer;

        BackupConvTableSupplier(WbkImporter importer) {
            super(0);
            this.importer = importer;
        }

        @Override
        public final Object invoke() {
            try {
                String accountId = importer.profile.getId();
                StringBuilder builder = new StringBuilder().append('x');
                String packed = "conv_backup" + accountId;
                InputStream in = new ByteArrayInputStream(packed.getBytes(Charsets.UTF_8));
                String hash;
                try {
                    MessageDigest digest = MessageDigest.getInstance("md5");
                    byte[] buffer = new byte[10240];
                    while (true) {
                        int read = in.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        digest.update(buffer, 0, read);
                    }
                    byte[] digestBytes = digest.digest();
                    char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                    int digestLength = digestBytes.length;
                    char[] hexChars = new char[digestLength << 1];
                    int pos = 0;
                    for (int k = 0; k < digestLength; k++) {
                        byte b = digestBytes[k];
                        hexChars[pos++] = hexDigits[(b & 0xf0) >>> 4];
                        hexChars[pos++] = hexDigits[b & 0xf];
                    }
                    hash = new String(hexChars);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(in, th);
                    throw th;
                }
                CloseableKt.closeFinally(in, null);
                return builder.append(hash.substring(0, 7)).toString();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Lazy supplier that returns ProviderService.workDir, where the logs and the temporary source
     * copy are written.
     */
    public static final class WorkDirSupplier extends Lambda implements Function0 {
        public static final WorkDirSupplier INSTANCE = new WorkDirSupplier();

        public WorkDirSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return ProviderService.workDir;
        }
    }

    /**
     * Completion handler for an import: no cause means onFinished, a CancellationException means
     * onCancelled, and anything else is sent as a stack trace through onError.
     */
    public static final class DoImportCallback extends Lambda implements Function1 {
        public final IWbkImporterListener $listener;

        public DoImportCallback(IWbkImporterListener listener) {
            super(1);
            $listener = listener;
        }

        @Override
        // kotlin.jvm.functions.Function1
        public final Object invoke(Object cause) {
            Throwable error = (Throwable) cause;
            if (error == null) {
                $listener.onFinished();
            } else if (error instanceof CancellationException) {
                $listener.onCancelled();
            } else {
                $listener.onError(ExceptionsKt.stackTraceToString(error));
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Completion handler for an undo, mapping the end cause to the same three listener callbacks
     * as an import.
     */
    public static final class UndoImportCallback extends Lambda implements Function1 {
        public final IWbkImporterListener $listener;

        public UndoImportCallback(IWbkImporterListener listener) {
            super(1);
            $listener = listener;
        }

        @Override
        // kotlin.jvm.functions.Function1
        public final Object invoke(Object cause) {
            Throwable error = (Throwable) cause;
            if (error == null) {
                $listener.onFinished();
            } else if (error instanceof CancellationException) {
                $listener.onCancelled();
            } else {
                $listener.onError(ExceptionsKt.stackTraceToString(error));
            }
            return Unit.INSTANCE;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
