/*
 * Shared base for exporters: each holds the items to export, a format, a lazily built option list
 * headed by its format option, a progress counter and a set of chats already finished. Each data
 * kind has a factory that creates and caches one exporter per format, and the format singletons
 * describe the choices on offer. Callers set items and then run export, which moves to the IO
 * dispatcher and hands the work to the subclass's exportTo; isAllExported then reports whether as
 * many chats were marked done as there are items. createExportFile names the target file inside a
 * temp export folder from the factory, the format and, for a single item, that item's name.
 */
package app.export;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.autofill.SettingsFields;
import app.environment.Environment;
import app.model.Chat;
import app.model.ChatTypes;
import app.option.ItemDecoration;
import app.option.Option;
import app.option.OptionBase;
import app.ui.DateUtils;
import cancellable.AppContext;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import top.lanmetor.webackup.R;

/**
 * Base class for message exporting. Subclasses implement {@link #exportTo(OutputStream, ExportListener, CoroutineScope, Continuation)}.
 */
public abstract class MessageExporter<T> {

    /**
     * Created on first use. ZipDatabaseExporter increments it once per copied row and passes the
     * new value to onProgress.
     */
    public final Lazy<AtomicInteger> counterLazy = LazyKt.lazy(CounterInitializer.INSTANCE);

    /**
     * The items to export.
     */
    public List<? extends T> items;

    /**
     * Items that are done, compared with {@link #getItems()} in {@link #isAllExported()}.
     */
    public final Set<Chat> exportedItems = Collections.synchronizedSet(new LinkedHashSet<>());

    /**
     * Its text and the format's text form the bracketed prefix of the export file name.
     */
    public final ExporterFactory<T> factory;
    public final ExportFormat format;
    public final FormatOption formatOption;

    public final kotlin.Lazy optionsLazy;

    /**
     * Empty by default. Subclasses override getExtraOptions to add options after the format
     * option.
     */
    public final List<Option<?>> extraOptions;

    public MessageExporter(ExporterFactory<T> factory, ExportFormat format) {
        this.factory = factory;
        this.format = format;
        // The option's label comes from the export_format string resource.
        formatOption = new FormatOption(format, AppContext.getContext().getString(R.string.export_format));
        // Built lazily, so the overridable getExtraOptions first runs on first access, after a
        // subclass constructor has set its own fields, rather than during this constructor.
        optionsLazy = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                ArrayList<Option<?>> list = new ArrayList<>();
                list.add(formatOption);
                list.addAll(getExtraOptions());
                return list;
            }
        });
        extraOptions = Collections.emptyList();
    }

    public static final File exportDir;

    static {
        // A folder named exported under the app's temp dir; createExportFile creates it when
        // needed.
        exportDir = new File(Environment.getTempDir(), "exported");
    }

    public final File createExportFile() {
        // Creation is attempted when the path is missing or is not a directory. A failed mkdirs,
        // including when a plain file already sits at that path, throws a RuntimeException.
        if (!exportDir.exists() || !exportDir.isDirectory()) {
            if (!exportDir.mkdirs()) {
                throw new RuntimeException("failed to mk export dir");
            }
        }
        // Items must be set before this call. Example: factory text "A", format text "B", a single
        // item named "C" and extension "zip" give "[AB]C" + current time + ".zip". With zero or
        // several items the name part is empty, giving "[AB]" + time.
        var prefix = String.format("[%s%s]%s", factory.getText(), format.getText(),
                getItems().size() == 1 ? getItemName(getItems().get(0)) : "");
        return new File(exportDir,
                prefix + DateUtils.formatCurrentTime() + "." + getExtension());
    }

    /**
     * Export the {@link #items} in this {@link MessageExporter}.
     *
     * @param outputStream   The output stream to export to.
     * @param exportListener The listener to report the progress.
     * @param scope          The scope to run the export in.
     * @param continuation   The coroutine continuation.
     * @see #isAllExported()
     */
    public abstract Object exportTo(OutputStream outputStream, ExportListener exportListener, CoroutineScope scope, Continuation<? super Unit> continuation);

    /**
     * Exports the items to the stream and closes it, counting progress from zero, off the main
     * thread.
     */
    public final Object export(OutputStream outputStream, ExportListener exportListener, Continuation<? super Unit> continuation) {
        // Runs ExportLambda on the IO dispatcher and suspends the caller until it finishes,
        // returning whatever withContext returns.
        return BuildersKt.withContext(Dispatchers.getIO(), new ExportLambda(this, outputStream, exportListener), continuation);
    }

    public final AtomicInteger getCounter() {
        return (AtomicInteger) counterLazy.getValue();
    }

    /**
     * The queries of the resource scan on the chat app's database; each takes the chat's username
     * last.
     */
    public static final Queries queries = new Queries();

    public static final class Queries {
        /**
         * Columns: imgPath (the media's name or id), msgSvrId and createTime.
         */
        public final String SELECT_MSG_IN_WHERE_CONTENT = "SELECT imgPath, msgSvrId, createTime FROM message WHERE talker = ?";
        /**
         * The stored image of a message by its msgSvrId: bigImgPath.
         */
        public final String SELECT_IMAGE_INFO = "SELECT bigImgPath FROM ImgInfo2 WHERE msgSvrId = ?";
        /**
         * The attachments of one app message type: their path under the file folder, createTime.
         */
        public final String SELECT_FILES = "SELECT A.fileName, M.createTime FROM appattach A JOIN message M ON A.msgId = M.msgId WHERE A.type = ? AND M.talker = ?";
    }

    /**
     * User-specific mappings from the environment, such as the database name, message table and
     * message query read by the exporters.
     */
    public static SettingsFields getSettings() {
        return Environment.getInstance().getUserMapping();
    }

    /**
     * The default count is zero, returned directly without suspending.
     */
    public Object countItems(Continuation<? super Long> completion) {
        return new Long(0L);
    }

    /**
     * Used by createExportFile to name a single-item export.
     */
    public abstract String getItemName(T item);

    public void onFinish() {

    }

    public abstract String getExtension();


    /**
     * Compares sizes only. With no items and nothing marked it is true, and items must be set or
     * getItems fails.
     */
    public final boolean isAllExported() {
        return exportedItems.size() == getItems().size();
    }

    public boolean isSequential() {
        return false;
    }

    /**
     * Unchecked cast of the items list to the exporter's item type.
     */
    public final List<T> getItems() {
        return (List<T>) items;
    }

    public List<Option<?>> getExtraOptions() {
        return extraOptions;
    }

    /**
     * Progress listener to report export progress and result.
     */
    public interface ExportListener {

        /**
         * ParallelExportContinuation calls this once with the sum of all chats' message counts.
         */
        void onTotal(int total);

        void onProgress(int finished);

        void onComplete();
    }

    /**
     * Base class for the factory of {@link MessageExporter}. Creates and caches one exporter per format.
     *
     * @param <T> The type of the exported items.
     */
    public static abstract class ExporterFactory<T> extends OptionBase {

        /**
         * textRes is the label resource that OptionBase shows for this data kind.
         */
        public ExporterFactory(int textRes) {
            super(textRes);
        }

        /**
         * Cache of exporters keyed by format, created on first use with the format count as its
         * initial capacity.
         */
        public final Lazy exporterCache = LazyKt.lazy(new Function0() {

            @Override
            public final Object invoke() {
                return new androidx.collection.ArrayMap<>(getFormats().length);
            }
        });

        public final androidx.collection.ArrayMap<ExportFormat, MessageExporter<?>> getExporterCache() {
            return (androidx.collection.ArrayMap) exporterCache.getValue();
        }

        public final MessageExporter<T> getExporter(ExportFormat format) {
            if (!getExporterCache().containsKey(getExporterCache())) {
                synchronized (getExporterCache()) {
                    // Checked again while holding the lock, so one exporter is stored per format
                    // even when two threads get here at the same time.
                    if (!getExporterCache().containsKey(format)) {
                        getExporterCache().put(format, createExporter(format));
                    }
                }
            }
            return (MessageExporter<T>) getExporterCache().getOrDefault(format, null);
        }

        public abstract MessageExporter<?> createExporter(ExportFormat format);

        public abstract ExportFormat[] getFormats();

        public static final class ChatRecordsFactory extends ExporterFactory<Chat> {

            public static final ChatRecordsFactory INSTANCE = new ChatRecordsFactory();

            /**
             * The formats offered for chats, in this order. createExporter maps each one to its
             * exporter class.
             */
            public static final ExportFormat[] FORMATS = new ExportFormat[]{
                    ExportFormat.PlainTextFormat.INSTANCE,
                    ExportFormat.DatabaseFormat.INSTANCE,
                    ExportFormat.WebpackFormat.INSTANCE,
                    ExportFormat.WbkFormat.INSTANCE,
                    ExportFormat.ResourceFormat.INSTANCE
            };

            public ChatRecordsFactory() {
                super(R.string.chat_records);
            }

            @Override
            public final MessageExporter<Chat> createExporter(ExportFormat format) {
                // Formats are matched by equality with the singletons. Any other format throws
                // IllegalStateException.
                if (Intrinsics.areEqual(format, ExportFormat.PlainTextFormat.INSTANCE)) {
                    return new PlainTextExporter();
                } else if (Intrinsics.areEqual(format, ExportFormat.DatabaseFormat.INSTANCE)) {
                    return new ZipDatabaseExporter();
                } else if (Intrinsics.areEqual(format, ExportFormat.WebpackFormat.INSTANCE)) {
                    return new WebpackExporter();
                } else if (Intrinsics.areEqual(format, ExportFormat.WbkFormat.INSTANCE)) {
                    return new WbkExporter();
                } else if (Intrinsics.areEqual(format, ExportFormat.ResourceFormat.INSTANCE)) {
                    return new ZipExporter();
                }
                throw new IllegalStateException("unsupported format: " + format);
            }

            @Override
            public final ExportFormat[] getFormats() {
                return FORMATS;
            }
        }

        public static final class ContactsFactory extends ExporterFactory<ChatTypes> {

            public static final ContactsFactory INSTANCE = new ContactsFactory();

            /**
             * DatabaseFormat is shared with chat records, but for contacts it maps to
             * SqliteExporter instead of ZipDatabaseExporter.
             */
            public static final ExportFormat[] FORMATS = new ExportFormat[]{
                    ExportFormat.ContactTextFormat.INSTANCE,
                    ExportFormat.DatabaseFormat.INSTANCE,
                    ExportFormat.CsvFormat.INSTANCE
            };

            public ContactsFactory() {
                super(R.string.contacts);
            }

            @Override
            public final MessageExporter<ChatTypes> createExporter(ExportFormat format) {
                if (Intrinsics.areEqual(format, ExportFormat.ContactTextFormat.INSTANCE)) {
                    return new TxtExporter();
                } else if (Intrinsics.areEqual(format, ExportFormat.CsvFormat.INSTANCE)) {
                    return new CsvExporter();
                } else if (Intrinsics.areEqual(format, ExportFormat.DatabaseFormat.INSTANCE)) {
                    return new SqliteExporter();
                }
                throw new IllegalStateException("unsupported format: " + format);
            }

            @Override
            public final ExportFormat[] getFormats() {
                return FORMATS;
            }
        }

        public static final class DatabaseFactory extends ExporterFactory<SupportSQLiteDatabase> {

            public static final DatabaseFactory INSTANCE = new DatabaseFactory();

            public DatabaseFactory() {
                super(R.string.database);
            }

            @Override
            public final MessageExporter<?> createExporter(ExportFormat format) {
                // Ignores the format: every request gets a PlainDatabaseExporter, and
                // ClearTextFileFormat is the only format offered.
                return new PlainDatabaseExporter();
            }

            @Override
            public final ExportFormat[] getFormats() {
                // Returns a new one-element array on each call; the exporter cache uses its length
                // for its initial capacity.
                return new ExportFormat[]{ExportFormat.ClearTextFileFormat.INSTANCE};
            }
        }
    }


    /**
     * Base of the format singletons: a label, an optional description and a decoration that
     * FormatOption exposes.
     */
    public static abstract class ExportFormat extends OptionBase {

        public final CharSequence description;
        public final ItemDecoration labelStyle;
        /**
         * Whether choosing this format asks before exporting, or starts the export at once; no
         * format does either, so the sheet waits for its export button.
         */
        public final boolean needsConfirm = false;
        public final boolean directExport = false;

        public ExportFormat(int text, int description, ItemDecoration labelStyle) {
            super(text);
            this.labelStyle = labelStyle;
            // A value of -1 means no description and leaves it null, as ClearTextFileFormat does.
            // Any other id is resolved through the app context when the format is constructed.
            this.description = description == -1 ? null : AppContext.getContext().getText(description);
        }

        public ExportFormat(int text, int description) {
            // Formats built without an explicit decoration get ItemDecoration.Default.
            this(text, description, ItemDecoration.Default.INSTANCE);
        }

        public static final class PlainTextFormat extends ExportFormat {

            public static final PlainTextFormat INSTANCE = new PlainTextFormat();

            public PlainTextFormat() {
                // The only format here with the Highlight decoration.
                super(R.string.plain_text, R.string.desc_format_plain_text, ItemDecoration.Highlight.INSTANCE);
            }
        }

        public static final class ContactTextFormat extends ExportFormat {

            public static final ContactTextFormat INSTANCE = new ContactTextFormat();

            public ContactTextFormat() {
                // Shares the plain-text label with PlainTextFormat but has its own contacts
                // description.
                super(R.string.plain_text, R.string.desc_format_contact_text);
            }
        }

        public static final class DatabaseFormat extends ExportFormat {
            public static final DatabaseFormat INSTANCE = new DatabaseFormat();

            public DatabaseFormat() {
                super(R.string.database, R.string.desc_format_database);
            }
        }

        public static final class WebpackFormat extends ExportFormat {
            public static final WebpackFormat INSTANCE = new WebpackFormat();

            public WebpackFormat() {
                super(R.string.format_webpack, R.string.desc_format_webpack);
            }
        }

        public static final class WbkFormat extends ExportFormat {
            public static final WbkFormat INSTANCE = new WbkFormat();

            public WbkFormat() {
                super(R.string.format_wbk, R.string.desc_format_wbk);
            }
        }

        public static final class ResourceFormat extends ExportFormat {
            public static final ResourceFormat INSTANCE = new ResourceFormat();

            public ResourceFormat() {
                super(R.string.format_resource, R.string.desc_format_resource);
            }
        }

        public static final class CsvFormat extends ExportFormat {
            public static final CsvFormat INSTANCE = new CsvFormat();

            public CsvFormat() {
                super(R.string.format_csv, R.string.desc_format_csv);
            }
        }

        public static final class ClearTextFileFormat extends ExportFormat {
            public static final ClearTextFileFormat INSTANCE = new ClearTextFileFormat();

            public ClearTextFileFormat() {
                super(R.string.clear_text_file, -1);
            }
        }
    }


}
