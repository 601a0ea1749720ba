package app.export;

import cancellable.AppContext;
import kotlinx.coroutines.CoroutineScope;
import app.environment.Environment;
import kotlin.io.ConstantsKt;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.model.ChatTypes;
import app.model.GroupInfo;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import top.lanmetor.webackup.R;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class CsvExporter extends BaseExporter {

    /**
     * Returns null for null input, which the row writers turn into an empty cell. The field is
     * wrapped in double quotes, with its own quotes doubled, when it holds a comma, a newline or
     * a double quote.
     */
    public static String escapeCsv(String field) {
        if (field == null) return null;
        String escaped = field.replace("\"", "\"\"");
        return StringsKt.contains(field, ',', false) || StringsKt.contains(field, '\n', false) || StringsKt.contains(field, '"', false) ? "\"" + escaped + "\"" : escaped;
    }

    public CsvExporter() {
        super(MessageExporter.ExportFormat.CsvFormat.INSTANCE);
    }

    @Override
    public final String getExtension() {
        return this.extension;
    }

    public final String extension = "zip";

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener progress, CoroutineScope dialogScope, Continuation<? super Unit> $completion) {
        try {
            // Contacts and groups go to separate CSV entries. Cancellation is checked once per
            // item while splitting.
            ArrayList<ChatTypes> groups = new ArrayList<>();
            ArrayList<ChatTypes> contacts = new ArrayList<>();
            for (ChatTypes item : getItems()) {
                AppContext.checkActive(dialogScope.getCoroutineContext());
                if (item.isGroup()) groups.add(item);
                else contacts.add(item);
            }
            // The total covers both lists, because each written row of either list bumps the same
            // shared counter.
            progress.onTotal(getItems().size());
            ZipOutputStream zip = new ZipOutputStream(outputStream);
            Throwable throwable = null;
            try {
                // The notices entry is always written first, even when there are no items.
                AppContext.writeEntry(zip, AppContext.getContext().getResources().openRawResource(R.raw.csv_excel_notices), AppContext.getContext().getString(R.string.notices_txt));
                // An empty list produces no CSV entry at all, not even a header-only file.
                if (!contacts.isEmpty()) {
                    zip.putNextEntry(new ZipEntry(AppContext.getContext().getString(R.string.contacts) + ".csv"));
                    // This writer is never closed, since closing it would close the zip stream
                    // too. writeContacts flushes after every row, so the buffered text is in the
                    // entry before closeEntry.
                    Writer writer = new OutputStreamWriter(zip, Charsets.UTF_8);
                    // A fresh OutputStreamWriter is never a BufferedWriter, so this always wraps
                    // it with an 8192-char buffer.
                    writeContacts(contacts, writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer, ConstantsKt.DEFAULT_BUFFER_SIZE), progress, dialogScope);
                    zip.closeEntry();
                }
                if (!groups.isEmpty()) {
                    zip.putNextEntry(new ZipEntry(AppContext.getContext().getString(R.string.type_group) + ".csv"));
                    Writer writer = new OutputStreamWriter(zip, Charsets.UTF_8);
                    writeGroups(groups, writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer, ConstantsKt.DEFAULT_BUFFER_SIZE), progress, dialogScope);
                    zip.closeEntry();
                }
            } catch (Throwable t) {
                throwable = t;
                throw t;
            } finally {
                // The archive is closed on both success and failure, and the pending exception is
                // handed over along with it.
                CloseableKt.closeFinally(zip, throwable);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions pass through unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final void writeContacts(ArrayList<ChatTypes> contacts, BufferedWriter writer, MessageExporter.ExportListener progress, CoroutineScope dialogScope) {
        try {
            // The header row comes from the user mapping and is followed by a newline before the
            // first data row.
            writer.append(Environment.Companion.getInstance().getUserMapping().contactHeader).append('\n');
            int index = 0;
            for (ChatTypes contact : contacts) {
                int position = index++;
                // This is only reachable once the int index has overflowed.
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                AppContext.checkActive(dialogScope.getCoroutineContext());
                // The first cell is the already incremented index, so numbering starts at 1. The
                // alias cell is written as is, without escapeCsv.
                Object[] fields = {index, contact.getType().getId(), contact.getId(), contact.alias, escapeCsv(contact.nickname), escapeCsv(contact.remark), escapeCsv((String) contact.region.getValue()), escapeCsv((String) contact.phoneNumbers.getValue()), escapeCsv(contact.getBio())};
                // Missing values become empty cells
                for (int i = 0; i < fields.length; i++) {
                    Object element = fields[i];
                    if (element == null) {
                        fields[i] = "";
                    }
                }
                writer.append(ArraysKt.joinToString(fields, ",", "", "", -1, "...", null));
                if (position != CollectionsKt.getLastIndex(contacts)) {
                    writer.append('\n');
                }
                // The shared counter keeps counting across both lists. Progress for groups
                // therefore continues from where the contacts stopped.
                progress.onProgress(getCounter().incrementAndGet());
                // Flushing per row pushes the text into the current zip entry before the next
                // entry is opened.
                writer.flush();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void writeGroups(ArrayList<ChatTypes> groups, BufferedWriter writer, MessageExporter.ExportListener progress, CoroutineScope dialogScope) {
        try {
            writer.append(Environment.Companion.getInstance().getUserMapping().groupHeader).append('\n');
            int index = 0;
            for (ChatTypes group : groups) {
                int position = index++;
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                AppContext.checkActive(dialogScope.getCoroutineContext());
                GroupInfo extra = group.getExtra();
                // When the group has no extra, the owner, member count, description and
                // announcement cells are left empty. With an extra present, a member count of 0 is
                // written as "0".
                Object[] fields = {index, group.getType().getId(), group.getId(), escapeCsv(group.nickname), escapeCsv(group.remark), extra == null ? null : extra.ownerId, extra == null ? null : Integer.valueOf(extra.memberCount), escapeCsv(extra == null ? null : extra.description), escapeCsv(extra == null ? null : extra.announcement)};
                // Missing values become empty cells
                for (int i = 0; i < fields.length; i++) {
                    Object element = fields[i];
                    if (element == null) {
                        fields[i] = "";
                    }
                }
                // The writer is not closed here, because it wraps the zip stream.
                writer.append(ArraysKt.joinToString(fields, ",", "", "", -1, "...", null));
                if (position != CollectionsKt.getLastIndex(groups)) {
                    writer.append('\n');
                }
                progress.onProgress(getCounter().incrementAndGet());
                writer.flush();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
