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

public final class WbkImporter extends IWbkImporter.Stub {

    public final WeChatProfile wbk;

    public final String path;

    public WbkImporter(WeChatProfile wbk, String path) {
        this.wbk = wbk;
        this.path = path;
    }

    public WbkMetadata metadata;

    public SQLiteDatabase sourceDb, targetDb;
    public ZipFile zipFile;
    public Job job;

    public BufferedWriter logWriter;
    public final Lazy tempDir = LazyKt.lazy(DefaultDirSupplier.INSTANCE);

    public int progress;
    public final LinkedHashMap talkerCounts = new LinkedHashMap();
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(new CoroutineName("importer-scope").plus(SupervisorKt.SupervisorJob(null)));

    public final Lazy foreignTable = LazyKt.lazy(new WbkImporter$foreignTable$2(this));
    public final Lazy backupConvTable = LazyKt.lazy(new WbkImporter$backupConvTable$2(this));
    public final SparseArray<Pair<String, Long>> msgIdMap = new SparseArray<>();

    public final ContentValues recordValues = new ContentValues();

    @Override
    public void openWbkFile(String path) {
        try {
            zipFile = new ZipFile(path);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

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
            SQLiteDatabase.releaseMemory();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(String path) {
        try {
            if (zipFile == null) {
                throw new IllegalStateException("Pls call openWbkFile() first".toString());
            }
            InputStream in = zipFile.getInputStream(new ZipEntry(path));
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            ParcelFileDescriptor read = pipe[0];
            ParcelFileDescriptor write = pipe[1];
            ParcelFileDescriptor.AutoCloseOutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(write);
            new StreamPump(in, out).start();
            return read;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void log(String message) {
        try {
            logWriter.append(DateUtils.currentTimestamp() + ": " + message).append('\n');
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static final Integer VERSION = 1;

    public final void insertRecord(int type, String rec, String talker) {
        recordValues.put("type", type);
        recordValues.put("record", rec);
        recordValues.put("talker", talker);
        targetDb.insert(getForeignTable(), SQLiteDatabase.CONFLICT_REPLACE, recordValues);
    }

    @Override
    public void doImport(IWbkImporterListener listener) {
        @DebugMetadata(c = "com.example.webackup.impl.wbk.WbkImporter$doImport$1", f = "WbkImporter.kt", l = {}, m = "invokeSuspend")
        final class DoImportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            public Object L$0;
            final IWbkImporterListener $listener;

            public DoImportCoroutine(IWbkImporterListener listener, Continuation continuation) {
                super(2, continuation);
                $listener = listener;
            }

            @Override
            // kotlin.jvm.functions.Function2
            public final Object invoke(Object obj, Object obj2) {
                return ((DoImportCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation create(Object obj, Continuation continuation) {
                final DoImportCoroutine doImportCoroutine = new DoImportCoroutine($listener, continuation);
                doImportCoroutine.L$0 = obj;
                return doImportCoroutine;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                try {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) L$0;
                    WbkImporter.openLogSink(WbkImporter.this, "import.log");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(new ZipEntry("metadata.json")), Charsets.UTF_8), 8192);
                    try {
                        String json = TextStreamsKt.readText(reader);
                        Json format = Json.Default;
                        metadata = (WbkMetadata) format.decodeFromString(SerializersKt.serializer(format.getSerializersModule(), Reflection.typeOf(WbkMetadata.class)), json);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(reader, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(reader, null);
                    InputStream dbIn = zipFile.getInputStream(new ZipEntry("messages.db"));
                    String str = metadata.checksum;
                    if (!Intrinsics.areEqual(str, WbkMetadata.Companion.crcMd5(dbIn))) {
                        throw new IllegalStateException("17".toString());
                    }
                    File file = new File(path);
                    if (!file.exists()) {
                        throw new InvalidSettingsException();
                    }
                    try {
                        wbk.storage = SettingsLoader.parseSettings(FilesKt.readText(file, Charsets.UTF_8));
                    } catch (Throwable th) {
                        throw new InvalidSettingsException();
                    }
                    WbkImporter.forceStopWeChat(WbkImporter.this);
                    try {
                        WbkImporter.openSourceDatabase(WbkImporter.this);
                        WbkImporter.openTargetDatabase(WbkImporter.this);
                        targetDb.beginTransaction();
                        try {
                            progress = 0;
                            $listener.onCountChanged(WbkImporter.getTotalCount(WbkImporter.this));
                            WbkImporter.collectAppMessageIds(WbkImporter.this, coroutineScope);
                            WbkImporter.importMessages(WbkImporter.this, $listener, coroutineScope);
                            WbkImporter.importAppMessages(WbkImporter.this, coroutineScope);
                            WbkImporter.importConversations(WbkImporter.this, coroutineScope);
                            WbkImporter.importImageInfo(WbkImporter.this, coroutineScope);
                            targetDb.setTransactionSuccessful();
                        } catch (Throwable th2) {
                            try {
                                log("import failed: " + ExceptionsKt.stackTraceToString(th2));
                                throw th2;
                            } catch (Throwable th3) {
                                targetDb.endTransaction();
                                try {
                                    targetDb.execSQL("VACUUM");
                                    throw th3;
                                } finally {
                                    sourceDb.close();
                                    targetDb.close();
                                    recordValues.clear();
                                }
                            }
                        }
                        targetDb.endTransaction();
                        try {
                            WbkImporter.importResources(WbkImporter.this, $listener, coroutineScope);
                        } finally {
                            sourceDb.close();
                            targetDb.close();
                            recordValues.clear();
                        }
                    } finally {
                        if (targetDb != null && targetDb.isOpen()) {
                            AppContext.dropTable(targetDb, getForeignTable());
                        }
                        msgIdMap.clear();
                        WbkImporter.closeLogSink(WbkImporter.this);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable e) {
                    // A failure before the databases open (checksum, settings) still closes the log.
                    WbkImporter.closeLogSink(WbkImporter.this);
                    throw sneakyThrow(e);
                }
            }
        }

        job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DoImportCoroutine(listener, null));
        job.invokeOnCompletion(new DoImportCallback(listener));
    }

    @Override
    public void undoImport(String talker, IWbkImporterListener listener) {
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
            public final Object invoke(Object obj, Object obj2) {
                return ((UndoImportCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation create(Object obj, Continuation continuation) {
                final UndoImportCoroutine undoImportCoroutine = new UndoImportCoroutine($talker, $listener, continuation);
                undoImportCoroutine.L$0 = obj;
                return undoImportCoroutine;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) L$0;
                WbkImporter.openLogSink(WbkImporter.this, "undo.log");
                WbkImporter.forceStopWeChat(WbkImporter.this);
                WbkImporter.openTargetDatabase(WbkImporter.this);
                try {
                    targetDb.beginTransaction();
                    if (AppContext.tableExists(targetDb, getForeignTable())) {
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
                    targetDb.endTransaction();
                    targetDb.close();
                    WbkImporter.closeLogSink(WbkImporter.this);
                }
            }
        }

        job = BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UndoImportCoroutine(talker, listener, null));
        job.invokeOnCompletion(new UndoImportCallback(listener));
    }

    public static final void openTargetDatabase(WbkImporter wbkImporter) {
        new File(wbkImporter.wbk.getDbPath() + "-shm").delete();
        new File(wbkImporter.wbk.getDbPath() + "-wal").delete();
        new File(wbkImporter.wbk.getDbPath() + ".ini").delete();
        new File(wbkImporter.wbk.getDbPath() + ".sm").delete();
        String dbPath = wbkImporter.wbk.getDbPath();
        String str = wbkImporter.wbk.shortHash;
        wbkImporter.targetDb = VERSION == null ? SQLiteDatabase.openDatabase(dbPath, str, null, 0) : SQLiteDatabase.openDatabase(dbPath, str, null, 0, new CipherVersionHook(VERSION));
    }

    public static final void openSourceDatabase(WbkImporter importer) throws IOException, NoSuchAlgorithmException {
        File file = (File) importer.tempDir.getValue();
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
            char[] hexChars = new char[digestLength << 1];
            int pos = 0;
            for (int k = 0; k < digestLength; k++) {
                byte b = digestBytes[k];
                hexChars[pos++] = hexDigits[(b & 0xf0) >>> 4];
                hexChars[pos++] = hexDigits[b & 0xf];
            }
            tempName = new String(hexChars);
        } catch (Throwable th) {
            CloseableKt.closeFinally(in, th);
            throw th;
        }
        CloseableKt.closeFinally(in, null);
        File tempFile = new File(file, tempName);
        try {
            InputStream dataIn = importer.zipFile.getInputStream(new ZipEntry("messages.db"));
            try {
                FileOutputStream out = new FileOutputStream(tempFile);
                try {
                    ByteStreamsKt.copyTo(dataIn, out, 8192);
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
            tempFile.delete();
        }
    }

    public static final void openLogSink(WbkImporter importer, String str) {
        try {
            File file = new File((File) importer.tempDir.getValue(), str);
            if (!file.exists()) {
                file.createNewFile();
            }
            importer.logWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8), 8192);
            importer.log("file sink opened");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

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

    public static final int getTotalCount(WbkImporter importer) {
        Iterator<WbkMetadata.WbkAccount> it = importer.metadata.exportedTalkers.iterator();
        int internalCount = 0;
        while (it.hasNext()) {
            WbkMetadata.WbkAccount act = it.next();
            int count = act.msgCount;
            ResourceOccupation resourceOccupation = act.occupation;
            int typeCount;
            if (resourceOccupation != null) {
                Map<Integer, Integer> countMap = resourceOccupation.countMap;
                ArrayList destination = new ArrayList<>(countMap.size());
                for (Map.Entry<Integer, Integer> element : countMap.entrySet()) {
                    destination.add(Integer.valueOf(((Number) element.getValue()).intValue()));
                }
                typeCount = 0;
                for (Object element2 : destination) {
                    typeCount += ((Number) element2).intValue();
                }
            } else {
                typeCount = 0;
            }
            internalCount += count + typeCount;
        }
        return internalCount;
    }

    public static final void importConversations(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        ContentValues rowVar = new ContentValues();
        ContentValues backupVar = new ContentValues();
        Lazy con$delegate = LazyKt.lazy(new ConversationsSupplier(wbkImporter));
        if (!AppContext.tableExists(wbkImporter.targetDb, wbkImporter.getBackupConvTable())) {
            String convTableCreateSql = AppContext.getCreateTableSql(wbkImporter.targetDb, "rconversation");
            if (convTableCreateSql == null) {
                throw new IllegalStateException("failed to get conv table create sql".toString());
            }
            wbkImporter.targetDb.execSQL(StringsKt.replace(convTableCreateSql, "rconversation", wbkImporter.getBackupConvTable(), false));
        }
        for (String talker : (Set<String>) wbkImporter.talkerCounts.keySet()) {
            AppContext.ensureActive(coroutineScope.getCoroutineContext());
            String sql = "SELECT * FROM rconversation WHERE username = ?";
            Object[] bindArgs = {talker};
            Cursor query = wbkImporter.sourceDb.query(sql, bindArgs);
            boolean found;
            try {
                found = query.moveToNext();
                if (found) {
                    DatabaseUtils.cursorRowToContentValues(query, rowVar);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            CloseableKt.closeFinally(query, null);
            // A talker without a conversation in the source keeps its conversation as it is
            if (!found) {
                continue;
            }
            Cursor query2 = wbkImporter.targetDb.query(sql, bindArgs);
            try {
                if (!query2.moveToNext()) {
                    Iterator it2 = ((Set) con$delegate.getValue()).iterator();
                    while (it2.hasNext()) {
                        rowVar.remove((String) it2.next());
                    }
                    if (wbkImporter.targetDb.insert("rconversation", 4, rowVar) != -1) {
                        wbkImporter.insertRecord(2, talker, talker);
                    }
                } else {
                    DatabaseUtils.cursorRowToContentValues(query2, backupVar);
                    Cursor query3 = wbkImporter.sourceDb.query("SELECT max(createTime) FROM message WHERE talker = ?", bindArgs);
                    try {
                        if (!query3.moveToNext()) {
                            throw new IllegalStateException(("failed to get latest msg from source for " + talker).toString());
                        }
                        long j = query3.getLong(0);
                        if (j > backupVar.getAsLong("conversationTime").longValue()) {
                            if (wbkImporter.targetDb.insert(wbkImporter.getBackupConvTable(), 5, backupVar) == -1) {
                                throw new IllegalStateException(("failed to backup conv for " + talker).toString());
                            }
                            Iterator it3 = ((Set) con$delegate.getValue()).iterator();
                            while (it3.hasNext()) {
                                rowVar.remove((String) it3.next());
                            }
                            if (wbkImporter.targetDb.replace("rconversation", "", rowVar) == -1) {
                                throw new IllegalStateException(("failed to replace conv for " + talker).toString());
                            }
                            wbkImporter.insertRecord(3, String.valueOf(j), talker);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(query3, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(query3, null);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(query2, th);
                throw th;
            }
            CloseableKt.closeFinally(query2, null);
        }
    }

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

    public static final void undoRecords(WbkImporter wbkImporter, String talker, IWbkImporterListener iWbkImporterListener, CoroutineScope coroutineScope) {
        String str1 = "SELECT * FROM " + wbkImporter.getForeignTable();
        String str2 = talker != null ? str1 + " WHERE talker = ?" : str1;
        Object[] bindArgs = talker != null ? new Object[]{talker} : new Object[0];
        Lazy con$delegate = LazyKt.lazy(new ConversationIdsSupplier(wbkImporter));
        Cursor cursor = wbkImporter.targetDb.query(str2, bindArgs);
        try {
            iWbkImporterListener.onCountChanged(cursor.getCount());
            while (cursor.moveToNext()) {
                AppContext.ensureActive(coroutineScope.getCoroutineContext());
                int id = cursor.getInt(0);
                String record = cursor.getString(2);
                String recordTalker = cursor.getString(3);
                int type = cursor.getInt(1);
                // Record types: 1 message, 2 new conversation, 3 replaced conversation,
                // 5 app message, multiples of 13 exported resources
                if (type == 1) {
                    wbkImporter.targetDb.delete("message", "msgId = " + record, null);
                } else if (type == 2) {
                    wbkImporter.targetDb.delete("rconversation", "username = ?", new String[]{record});
                } else if (type == 3) {
                    Cursor query = wbkImporter.targetDb.query("SELECT conversationTime, msgCount FROM rconversation WHERE username = ?", new Object[]{recordTalker});
                    try {
                        if (!query.moveToNext()) {
                            wbkImporter.log("conv for " + recordTalker + " is deleted, skip restoring");
                        } else if (!(query.getLong(0) > Long.parseLong(record))) {
                            Cursor query2 = wbkImporter.targetDb.query("SELECT * FROM " + wbkImporter.getBackupConvTable() + " WHERE username = ?", new Object[]{recordTalker});
                            try {
                                if (query2.moveToNext()) {
                                    ContentValues raw = new ContentValues();
                                    DatabaseUtils.cursorRowToContentValues(query2, raw);
                                    Iterator it = ((Set) con$delegate.getValue()).iterator();
                                    while (it.hasNext()) {
                                        raw.remove((String) it.next());
                                    }
                                    wbkImporter.targetDb.replace("rconversation", "", raw);
                                } else {
                                    wbkImporter.log("could not find backup for " + recordTalker + "?");
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(query2, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(query2, null);
                        } else {
                            wbkImporter.log("conv for " + recordTalker + " is updated, skip restoring");
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(query, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(query, null);
                } else if (type == 5) {
                    wbkImporter.targetDb.delete("AppMessage", "msgId = " + record, null);
                } else if (type % 13 == 0) {
                    File file = new File(record);
                    if (file.exists()) {
                        int n = type / 13;
                        // Emptied parent directories are removed, except for files and voices
                        if (file.delete() && n != DataType.FileType.INSTANCE.typeId && n != DataType.VoiceType.INSTANCE.typeId) {
                            File parentFile = file.getParentFile();
                            for (int i2 = 0; i2 < 2; i2++) {
                                String[] children;
                                if (parentFile == null || (children = parentFile.list()) == null || children.length != 0) {
                                    break;
                                }
                                parentFile.delete();
                                File parentFile1 = file.getParentFile();
                                parentFile = parentFile1 != null ? parentFile1.getParentFile() : null;
                            }
                        }
                    } else {
                        wbkImporter.log("resource " + record + " not exists");
                    }
                } else {
                    break;
                }
                wbkImporter.targetDb.delete(wbkImporter.getForeignTable(), "id  = " + id, null);
                wbkImporter.progress = wbkImporter.progress + 1;
                iWbkImporterListener.onProgress(wbkImporter.progress);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        CloseableKt.closeFinally(cursor, null);
    }

    public static final void forceStopWeChat(WbkImporter wbkImporter) {
        try {
            IActivityManager activityManager;
            IBinder business = ServiceManager.getService("activity");
            if (Build.VERSION.SDK_INT >= 26) {
                activityManager = IActivityManager.Stub.asInterface(business);
            } else {
                activityManager = ActivityManagerNative.asInterface(business);
            }
            activityManager.forceStopPackage("com.tencent.mm", 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final void importAppMessages(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        if (AppContext.tableExists(wbkImporter.sourceDb, "AppMessage")) {
            DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(wbkImporter.targetDb, "AppMessage");
            ContentValues rawContentValues = new ContentValues();
            Set<String> columns = wbkImporter.getColumns("AppMessage");
            Cursor cursor = wbkImporter.sourceDb.query("SELECT * FROM AppMessage");
            try {
                while (cursor.moveToNext()) {
                    AppContext.ensureActive(coroutineScope.getCoroutineContext());
                    DatabaseUtils.cursorRowToContentValues(cursor, rawContentValues);
                    int i = cursor.getInt(0);
                    Pair<String, Long> record = wbkImporter.msgIdMap.get(i);
                    if (record != null) {
                        long longValue = ((Number) record.getSecond()).longValue();
                        rawContentValues.put("msgId", Long.valueOf(longValue));
                        for (String str : columns) {
                            rawContentValues.remove(str);
                        }
                        insertHelper.insert(rawContentValues);
                        wbkImporter.insertRecord(5, String.valueOf(longValue), record.getFirst());
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            CloseableKt.closeFinally(cursor, null);
        }
    }

    public static final void importImageInfo(WbkImporter wbkImporter, CoroutineScope coroutineScope) {
        if (!AppContext.tableExists(wbkImporter.sourceDb, wbkImporter.wbk.getStorage().imgInfoTable)) {
            wbkImporter.log("no image info found from source");
            return;
        }
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX IF NOT EXISTS tempUniqueImgInfo2Index ON ").append(wbkImporter.wbk.getStorage().imgInfoTable).append(" (msgSvrId, msgLocalId)").toString());
        try {
            ContentValues rawContentValues = new ContentValues();
            DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(wbkImporter.targetDb, wbkImporter.wbk.getStorage().imgInfoTable);
            Set<String> columns = wbkImporter.getColumns(wbkImporter.wbk.getStorage().imgInfoTable);
            Cursor cursor = wbkImporter.sourceDb.query("SELECT * FROM " + wbkImporter.wbk.getStorage().imgInfoTable);
            try {
                while (cursor.moveToNext()) {
                    AppContext.ensureActive(coroutineScope.getCoroutineContext());
                    DatabaseUtils.cursorRowToContentValues(cursor, rawContentValues);
                    rawContentValues.remove("id");
                    for (String str : columns) {
                        rawContentValues.remove(str);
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

    public static final void importMessages(WbkImporter wbkImporter, IWbkImporterListener iWbkImporterListener, CoroutineScope coroutineScope) {
        wbkImporter.talkerCounts.clear();
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append(wbkImporter.getForeignTable()).append(" (id INTEGER PRIMARY KEY, type INTEGER, record TEXT, talker TEXT)").toString());
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE INDEX IF NOT EXISTS typeIndex ON ").append(wbkImporter.getForeignTable()).append(" (type)").toString());
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE UNIQUE INDEX IF NOT EXISTS uniqueRecordTypeIndex ON ").append(wbkImporter.getForeignTable()).append(" (record,type)").toString());
        wbkImporter.targetDb.execSQL(new StringBuilder().append("CREATE INDEX IF NOT EXISTS talkerIndex ON ").append(wbkImporter.getForeignTable()).append(" (talker)").toString());
        wbkImporter.targetDb.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS tempMsgUniqueIndex ON message (msgSvrId, createTime)");
        ContentValues contentValues = new ContentValues();
        Set<String> columns = wbkImporter.getColumns("message");
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(wbkImporter.targetDb, "message");
        Cursor cursor = wbkImporter.sourceDb.query("SELECT * FROM message");
        try {
            while (cursor.moveToNext()) {
                AppContext.ensureActive(coroutineScope.getCoroutineContext());
                DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
                Integer valueOf = contentValues.getAsInteger("msgId");
                contentValues.remove("msgId");
                String asString = contentValues.getAsString("msgSvrId");
                // Messages without a server id are matched by talker and create time instead
                boolean duplicated = false;
                if (asString == null || asString.length() == 0) {
                    String talker = contentValues.getAsString("talker");
                    Long createTime = contentValues.getAsLong("createTime");
                    Cursor query = wbkImporter.targetDb.query("SELECT COUNT(*) FROM message WHERE talker = ? AND createTime = " + createTime, new Object[]{talker});
                    try {
                        duplicated = query.moveToNext() && query.getLong(0) > 0;
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(query, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(query, null);
                }
                if (!duplicated) {
                    for (String column : columns) {
                        contentValues.remove(column);
                    }
                    long insert = insertHelper.insert(contentValues);
                    if (insert != -1) {
                        String asString2 = contentValues.getAsString("talker");
                        wbkImporter.insertRecord(1, String.valueOf(insert), asString2);
                        LinkedHashMap linkedHashMap = wbkImporter.talkerCounts;
                        Integer num = (Integer) linkedHashMap.get(asString2);
                        linkedHashMap.put(asString2, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
                        if (wbkImporter.msgIdMap.indexOfKey(valueOf.intValue()) >= 0) {
                            wbkImporter.msgIdMap.put(valueOf.intValue(), new Pair<>(asString2, Long.valueOf(insert)));
                        }
                    }
                }
                wbkImporter.progress = wbkImporter.progress + 1;
                iWbkImporterListener.onProgress(wbkImporter.progress);
            }
        } finally {
            cursor.close();
            wbkImporter.targetDb.execSQL("DROP INDEX IF EXISTS tempMsgUniqueIndex");
        }
    }

    public static final void importResources(WbkImporter wbkImporter, IWbkImporterListener iWbkImporterListener, CoroutineScope coroutineScope) throws IOException, NoSuchAlgorithmException {
        Enumeration entries = wbkImporter.zipFile.entries();
        Iterator enumerationIterator = CollectionsKt.iterator(entries);
        Iterator it = SequencesKt.filterNot(SequencesKt.asSequence(enumerationIterator), IsDirectoryPredicate.INSTANCE).iterator();
        while (it.hasNext()) {
            ZipEntry entry = (ZipEntry) it.next();
            AppContext.ensureActive(coroutineScope.getCoroutineContext());
            String path = entry.getName();
            String[] strArr = {File.separator};
            Iterable split = StringsKt.split(path, strArr, false, 0);
            ArrayList parts = new ArrayList<>();
            for (Object part : split) {
                if (((String) part).length() != 0) {
                    parts.add(part);
                }
            }
            // Entries are laid out as talker/type/file name
            if (parts.size() == 3) {
                String str2 = (String) parts.get(0);
                String str3 = (String) parts.get(1);
                String str4 = (String) parts.get(2);
                DataType[] values = (DataType[]) DataType.allTypes.getValue();
                DataType dataType = null;
                int length = values.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    DataType dataType2 = values[i];
                    if (Intrinsics.areEqual(dataType2.nameKey, str3)) {
                        dataType = dataType2;
                        break;
                    }
                    i++;
                }
                String str;
                boolean areEqual = Intrinsics.areEqual(dataType, DataType.ImageType.INSTANCE);
                WeChatProfile weChatProfile = wbkImporter.wbk;
                if (areEqual) {
                    str = weChatProfile.getFilePath(str4);
                } else {
                    boolean areEqual2 = Intrinsics.areEqual(dataType, DataType.FileType.INSTANCE);
                    if (areEqual2) {
                        StringBuilder sb = new StringBuilder();
                        String str5 = weChatProfile.getStorage().exportDir;
                        sb.append(str5);
                        sb.append(File.separator);
                        sb.append(str4);
                        str = sb.toString();
                    } else {
                        boolean areEqual3 = Intrinsics.areEqual(dataType, DataType.VoiceType.INSTANCE);
                        if (areEqual3) {
                            if (!str4.startsWith("msg_")) {
                                throw new IllegalStateException(("illegal voice filename: " + str4).toString());
                            }
                            StringBuilder sb2 = new StringBuilder();
                            String substring = StringsKt.substringBeforeLast(str4, ".", str4).substring(4);
                            InputStream in = new ByteArrayInputStream(substring.getBytes(Charsets.UTF_8));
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
                            String str6 = weChatProfile.getStorage().mediaDir;
                            StringBuilder append = sb2.append(str6);
                            String str7 = File.separator;
                            str = append.append(str7).append(hash.substring(0, 2)).append(str7).append(hash.substring(2, 4)).append(str7).append(str4).toString();
                        } else {
                            boolean areEqual4 = Intrinsics.areEqual(dataType, DataType.VideoType.INSTANCE);
                            if (areEqual4) {
                                StringBuilder sb4 = new StringBuilder();
                                String str9 = weChatProfile.getStorage().videoDir;
                                sb4.append(str9);
                                sb4.append(File.separator);
                                sb4.append(str4);
                                str = sb4.toString();
                            } else {
                                boolean areEqual5 = Intrinsics.areEqual(dataType, DataType.AvatarType.INSTANCE);
                                if (areEqual5) {
                                    if (!str4.startsWith("user_")) {
                                        throw new IllegalStateException(("illegal avatar filename: " + str4).toString());
                                    }
                                    StringBuilder sb5 = new StringBuilder();
                                    String str10 = (String) weChatProfile.avatarDir.getValue();
                                    String str11 = File.separator;
                                    StringBuilder append2 = sb5.append(str10).append(str11);
                                    String substring2 = str4.substring(5, 7);
                                    StringBuilder append3 = append2.append(substring2).append(str11);
                                    String substring3 = str4.substring(7, 9);
                                    StringBuilder append4 = append3.append(substring3).append(str11);
                                    str = append4.append(str4).toString();
                                } else {
                                    throw new NoWhenBranchMatchedException();
                                }
                            }
                        }
                    }
                }
                String str12 = str;
                File destFile = new File(str12);
                if (!destFile.exists()) {
                    Object result;
                    try {
                        File parentFile = destFile.getParentFile();
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        destFile.createNewFile();
                        Os.chown(str12, ((Number) wbkImporter.wbk.appInfo.uid.getValue()).intValue(),
                                ((Number) wbkImporter.wbk.appInfo.uid.getValue()).intValue());
                        Os.chmod(str12, OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP | OsConstants.S_IWGRP);
                        FileOutputStream out = new FileOutputStream(destFile);
                        try {
                            InputStream in2 = wbkImporter.zipFile.getInputStream(entry);
                            try {
                                ByteStreamsKt.copyTo(in2, out, 8192);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(in2, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(in2, null);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(out, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(out, null);
                        wbkImporter.insertRecord(dataType.typeId * 13, destFile.getPath(), str2);
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                    if (failure != null) {
                        StringBuilder sb6 = new StringBuilder();
                        String path2 = destFile.getPath();
                        String w = sb6.append("failed to export resource: " + path2).toString();
                        wbkImporter.log(w);
                        wbkImporter.log(failure.getMessage());
                    }
                } else {
                    StringBuilder sb7 = new StringBuilder();
                    String path3 = destFile.getPath();
                    String w2 = sb7.append(path3 + " exists").toString();
                    wbkImporter.log(w2);
                }
                if (!Intrinsics.areEqual(dataType, DataType.AvatarType.INSTANCE)) {
                    wbkImporter.progress = wbkImporter.progress + 1;
                    iWbkImporterListener.onProgress(wbkImporter.progress);
                }
            }
        }
    }

    public static final class Companion {

        public static IWbkImporter getRemoteImporter(WeChatProfile wbk, String path) {
            try {
                ProviderServiceManager manager = ProviderServiceManager.INSTANCE;
                IInterface service = ProviderServiceManager.getService();
                Parcel _request = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IWbkImporter localIWbkImporter;
                try {
                    wbk.writeToParcel(_request, 0);
                    _request.writeString(path);
                    service.asBinder().transact(top.lanmetor.webackup.R.id.code_get_wbk_importer, _request, _reply, 0);
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    if (_result == null) {
                        localIWbkImporter = null;
                    } else {
                        IInterface iInterface = _result.queryLocalInterface("com.example.webackup.impl.wbk.IWbkImporter");
                        if (iInterface != null && iInterface instanceof IWbkImporter) {
                            localIWbkImporter = (IWbkImporter) iInterface;
                        } else {
                            localIWbkImporter = new IWbkImporter.Stub.Proxy(_result);
                        }
                    }
                } finally {
                    _request.recycle();
                    _reply.recycle();
                }
                return localIWbkImporter;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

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

    public final String getBackupConvTable() {
        return (String) backupConvTable.getValue();
    }

    public final Set<String> getColumns(String str) {
        return SetsKt.minus(AppContext.queryColumns(sourceDb, str), AppContext.queryColumns(targetDb, str));
    }

    public final String getForeignTable() {
        return (String) foreignTable.getValue();
    }

    @Override
    public void cancel() {
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        job = null;
    }

    private static final class WbkImporter$foreignTable$2 extends Lambda implements Function0 {
        private final WbkImporter importer;

        WbkImporter$foreignTable$2(WbkImporter importer) {
            super(0);
            this.importer = importer;
        }

        @Override
        public final Object invoke() {
            return Companion.hashName(importer.wbk.getId());
        }
    }

    private static final class WbkImporter$backupConvTable$2 extends Lambda implements Function0 {
        private final WbkImporter importer;

        WbkImporter$backupConvTable$2(WbkImporter importer) {
            super(0);
            this.importer = importer;
        }

        @Override
        public final Object invoke() {
            try {
                String accountId = importer.wbk.getId();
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

    public static final class DefaultDirSupplier extends Lambda implements Function0 {
        public static final DefaultDirSupplier INSTANCE = new DefaultDirSupplier();

        public DefaultDirSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return ProviderService.sqlCipherLibFile;
        }
    }

    public static final class DoImportCallback extends Lambda implements Function1 {
        public final IWbkImporterListener $listener;

        public DoImportCallback(IWbkImporterListener listener) {
            super(1);
            $listener = listener;
        }

        @Override
        // kotlin.jvm.functions.Function1
        public final Object invoke(Object obj) {
            Throwable th = (Throwable) obj;
            if (th == null) {
                $listener.onFinished();
            } else if (th instanceof CancellationException) {
                $listener.onCancelled();
            } else {
                $listener.onError(ExceptionsKt.stackTraceToString(th));
            }
            return Unit.INSTANCE;
        }
    }

    public static final class UndoImportCallback extends Lambda implements Function1 {
        public final IWbkImporterListener $listener;

        public UndoImportCallback(IWbkImporterListener listener) {
            super(1);
            $listener = listener;
        }

        @Override
        // kotlin.jvm.functions.Function1
        public final Object invoke(Object obj) {
            Throwable th = (Throwable) obj;
            if (th == null) {
                $listener.onFinished();
            } else if (th instanceof CancellationException) {
                $listener.onCancelled();
            } else {
                $listener.onError(ExceptionsKt.stackTraceToString(th));
            }
            return Unit.INSTANCE;
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
