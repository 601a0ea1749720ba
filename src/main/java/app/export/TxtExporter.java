/*
 * Writes the selected contacts as a UTF-8 text report. The report opens with a header filled from
 * a raw template with the account label, a timestamp and the item count. One numbered block per
 * contact follows, with a blank line between blocks. formatContact builds each block, adding a
 * labelled line only for fields that are set, apart from a few that are always written. exportTo
 * reports one progress step for the header plus one per contact, checks for cancellation before
 * each contact, and rethrows any failure unchecked.
 */
package app.export;

import cancellable.AppContext;
import kotlinx.coroutines.CoroutineScope;
import app.environment.Environment;
import kotlin.io.ConstantsKt;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.model.ChatTypes;
import app.model.ContactBase;
import app.model.GroupInfo;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import top.lanmetor.webackup.R;
import app.ui.DateUtils;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;

public final class TxtExporter extends BaseExporter {
    /**
     * Builds one contact block. The index is the 1-based number that the contactFormat setting
     * places in the first line, together with the contact type id; the name follows on that line.
     * Each field line has the form label: value and ends with a newline.
     */
    public static String formatContact(final ChatTypes contact, int index) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(MessageExporter.getSettings().contactFormat, new Object[]{Integer.valueOf(index), contact.getType().getId()}));
        builder.append(contact.getName());
        builder.append('\n');
        String id = AppContext.getContext().getString(R.string.id);
        StringsKt.append(builder, id, ": ");
        builder.append(contact.getId());
        builder.append('\n');
        // Groups get a nickname line only when the nickname is non-empty. Other contacts always
        // get one, and a null nickname is appended as the text null.
        if (contact.isGroup()) {
            String nickname = contact.nickname;
            if (!(nickname == null || nickname.length() == 0)) {
                StringsKt.append(builder, AppContext.getContext().getString(R.string.nickname), ": ");
                builder.append(contact.nickname);
                builder.append('\n');
            }
        } else {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.nickname), ": ");
            builder.append(contact.nickname);
            builder.append('\n');
        }
        // A gender of 0 omits the line; 1 prints male, and any other nonzero value prints female.
        if (!(contact.getGender() == 0)) {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.gender), ": ");
            builder.append(AppContext.getContext().getString(contact.getGender() == 1 ? R.string.male : R.string.female));
            builder.append('\n');
        }
        // The member count appears only for groups that carry extra info; groups without it get no
        // line.
        if (contact.isGroup()) {
            GroupInfo extra = contact.getExtra();
            if (extra != null) {
                StringsKt.append(builder, AppContext.getContext().getString(R.string.member_count), ": ");
                builder.append(extra.memberCount);
                builder.append('\n');
            }
        }
        boolean hasBio = false;
        String alias = contact.alias;
        if (!(alias == null || alias.length() == 0)) {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.wechat_alias), ": ");
            builder.append(contact.alias);
            builder.append('\n');
        }
        String remark = contact.remark;
        if (!(remark == null || remark.length() == 0)) {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.remark), ": ");
            builder.append(contact.remark);
            builder.append('\n');
        }
        // region and phoneNumbers are Lazy values, so the second getValue call returns the cached
        // result instead of recomputing it.
        String region = (String) contact.region.getValue();
        if (!(region == null || region.length() == 0)) {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.region), ": ");
            builder.append((String) contact.region.getValue());
            builder.append('\n');
        }
        String phoneNumbers = (String) contact.phoneNumbers.getValue();
        if (!(phoneNumbers == null || phoneNumbers.length() == 0)) {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.phone_numbers), ": ");
            builder.append((String) contact.phoneNumbers.getValue());
            builder.append('\n');
        }
        String bio = contact.getBio();
        if (!(bio == null || bio.length() == 0)) {
            hasBio = true;
        }
        // The bio line is written only when the bio is non-empty, the same rule used for alias,
        // remark, region and phone numbers.
        if (hasBio) {
            StringsKt.append(builder, AppContext.getContext().getString(R.string.bio), ": ");
            builder.append(contact.getBio());
            builder.append('\n');
        }
        return builder.toString();
    }

    public TxtExporter() {
        super(MessageExporter.ExportFormat.ContactTextFormat.INSTANCE);
    }

    @Override
    public final String getExtension() {
        return this.extension;
    }

    /**
     * It is initialised during construction, so getExtension returns txt for every constructed
     * instance.
     */
    public final String extension = "txt";

    @Override
    public final Object exportTo(OutputStream outputStream, MessageExporter.ExportListener exportProgress, CoroutineScope dialogScope, Continuation<? super Unit> continuation) {
        try {
            // The extra step is for the header; for example, 3 contacts give a total of 4, and the
            // counter reaches 4 after the last contact.
            exportProgress.onTotal(getItems().size() + 1);
            String titleLine = AppContext.readRawText(R.raw.template_contact_text_export_header);
            Object[] args = new Object[3];
            ContactBase account = Environment.Companion.getInstance().requireAccount();
            String accountName = Intrinsics.areEqual(account.getName(), account.getId()) ? account.getId() : account.getName() + "(" + account.getId() + ")";
            args[0] = accountName;
            args[1] = DateUtils.currentTimestamp();
            // The header reports the number of contacts, not the number of progress steps.
            args[2] = new Integer(getItems().size());
            String title = String.format(titleLine, Arrays.copyOf(args, 3));
            // The header is counted as done once formatted, before anything is written to the
            // stream.
            exportProgress.onProgress(getCounter().incrementAndGet());
            Writer writer = new OutputStreamWriter(outputStream, Charsets.UTF_8);
            Throwable failure = null;
            // The writer is buffered with Kotlin's default size of 8192 characters, so every
            // contact block is written through one buffer.
            BufferedWriter bufferedWriter = writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer, ConstantsKt.DEFAULT_BUFFER_SIZE);
            int index = 0;
            try {
                // Two newlines leave a blank line between the header and the first block.
                bufferedWriter.append(title).append('\n').append('\n');
                for (ChatTypes contact : getItems()) {
                    int position = index;
                    // Entries are numbered from 1, while position stays 0-based for the checks
                    // below.
                    int number = index + 1;
                    // The position goes negative only if the counter overflows past
                    // Integer.MAX_VALUE items; in that case this throws rather than writing a
                    // wrong number.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    AppContext.checkActive(dialogScope.getCoroutineContext());
                    bufferedWriter.append(TxtExporter.formatContact(contact, number));
                    // Each block already ends in a newline, so this extra newline makes a blank
                    // separator line. It is skipped after the last block; with 3 contacts,
                    // positions 0 and 1 get one and position 2 does not.
                    if (position != CollectionsKt.getLastIndex(getItems())) {
                        bufferedWriter.append('\n');
                    }
                    exportProgress.onProgress(getCounter().incrementAndGet());
                    index = number;
                }
            } catch (Throwable t) {
                // Recorded so closeFinally keeps it as the primary error if closing the writer
                // also fails.
                failure = t;
                throw t;
            } finally {
                // Closing flushes the buffer and closes the underlying output stream; without it,
                // the last buffered text would be lost.
                CloseableKt.closeFinally(bufferedWriter, failure);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The failure is passed on as it is, so the caller sees the original exception rather
            // than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown without
        // wrapping. The declared return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
