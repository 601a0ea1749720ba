package cancellable

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.databinding.ProgressLayoutBinding
import app.environment.Environment
import app.ui.dialog.DialogBuilder
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import net.sqlcipher.database.SQLiteDatabase
import app.home.PaymentDetailFragment
import app.ui.ProducerHelper
import app.update.OrderInfo
import java.util.Locale
import top.lanmetor.webackup.App
import top.lanmetor.webackup.R

/**
 * The running application and the helpers that reach it from anywhere. [app] is set first thing
 * in [App.onCreate]; the other names all give the same application.
 */
object AppContext {

    @JvmStatic
    lateinit var app: Application

    @JvmStatic
    val instance: App get() = app as App

    @JvmStatic
    val application: Application get() = app

    @JvmStatic
    @get:JvmName("context")
    val context: Context get() = app

    @JvmStatic
    fun get(): App = app as App

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun resources(): Resources = app.resources

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = app.getString(id, *args)

    @JvmStatic
    fun formatString(@StringRes id: Int, vararg args: Any?): String = app.getString(id, *args)

    @JvmStatic
    fun format(@StringRes id: Int, args: Array<Any?>): String = app.getString(id, *args)

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = app.getString(id, *args)

    /** The text of a raw resource, read as UTF-8. */
    @JvmStatic
    fun readRawText(@RawRes id: Int): String =
        app.resources.openRawResource(id).bufferedReader().use { it.readText() }

    @JvmStatic
    fun getRawText(@RawRes id: Int): String = readRawText(id)

    /** Runs [sql] on [database] with [args], which the chat app's database takes as text. */
    @JvmStatic
    fun query(database: SupportSQLiteDatabase, sql: String, vararg args: Any?): Cursor = database.query(sql, args)

    /** The CREATE TABLE statement of [table] in [database]. */
    @JvmStatic
    fun buildCreateTableSql(database: SupportSQLiteDatabase, table: String): String =
        query(database, "SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?", table).use {
            if (it.moveToFirst()) it.getString(0) else throw IllegalStateException("No table $table")
        }

    /** Writes [text] as the zip entry [name], in UTF-8. */
    @JvmStatic
    fun writeEntry(zip: ZipOutputStream, text: String, name: String) = writeEntry(zip, text.byteInputStream(), name)

    /** Copies [input] into the zip entry [name] and closes it. */
    @JvmStatic
    fun writeEntry(zip: ZipOutputStream, input: InputStream, name: String) {
        zip.putNextEntry(ZipEntry(name))
        input.use { it.copyTo(zip) }
        zip.closeEntry()
    }

    /**
     * Writes a plain copy of the SQLCipher [database] to [file]: SQLCipher's export into an
     * attached database with no key.
     */
    @JvmStatic
    fun writeFile(database: SupportSQLiteDatabase, file: File) {
        database.execSQL("ATTACH DATABASE ? AS plaintext KEY ''", arrayOf(file.path))
        try {
            query(database, "SELECT sqlcipher_export('plaintext')").use { it.moveToFirst() }
        } finally {
            database.execSQL("DETACH DATABASE plaintext")
        }
    }

    /** Copies [file] into the zip entry [name]. */
    @JvmStatic
    fun addFile(zip: ZipOutputStream, file: File, name: String) = writeEntry(zip, file.inputStream(), name)

    @JvmStatic
    fun increment(data: MutableLiveData<Int>) {
        data.value = (data.value ?: 0) + 1
    }

    @JvmStatic
    fun decrement(data: MutableLiveData<Int>) {
        data.value = (data.value ?: 0) - 1
    }

    /** Throws the cancellation of the context's job, if it is no longer active. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) = context.ensureActive()

    @JvmStatic
    fun checkActive(context: CoroutineContext) = context.ensureActive()

    // contacts:
    /**
     * Tells the user that [fragment]'s action needs the user mapping of this version of the chat
     * app (the settings file in the app's files folder), which is missing; [dismiss] also closes
     * [fragment] when it is a dialog.
     */
    @JvmStatic
    fun requestUserMapping(fragment: Fragment, dismiss: Boolean) {
        DialogBuilder(fragment.requireActivity()).setTitle(R.string.prompt)
            .setMessage(getString(R.string.prompt_user_mapping, Environment.MAPPING_FILE))
            .setPositiveButton(android.R.string.ok, null).show()
        if (dismiss) (fragment as? DialogFragment)?.dismiss()
    }

    // friends: a dialog for a wait, an endless progress bar under the title; not cancelable.
    @JvmStatic
    fun progressDialogBuilder(context: Context, title: CharSequence?): DialogBuilder = DialogBuilder(context).apply {
        setTitle(title)
        val progress = ProgressLayoutBinding.inflate(android.view.LayoutInflater.from(context))
        progress.progressIndicator.isIndeterminate = true
        setView(progress.root)
        setCancelable(false)
    }

    // friends: whether the user may close the dialog fragment by back or a tap outside.
    @JvmStatic
    fun setFragmentFlag(fragment: DialogFragment, flag: Boolean) {
        fragment.isCancelable = flag
    }

    // import: table helpers of the .wbk importer on an SQLCipher database.

    @JvmStatic
    fun tableExists(db: SQLiteDatabase, table: String): Boolean =
        db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToNext() }

    @JvmStatic
    fun dropTable(db: SQLiteDatabase, table: String) = db.execSQL("DROP TABLE IF EXISTS \"$table\"")

    /** The CREATE TABLE statement the database keeps for [table], or null. */
    @JvmStatic
    fun getCreateTableSql(db: SQLiteDatabase, table: String): String? =
        db.query("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table))
            .use { if (it.moveToNext()) it.getString(0) else null }

    /** The names of [table]'s columns. */
    @JvmStatic
    fun queryColumns(db: SQLiteDatabase, table: String): Set<String> =
        db.query("SELECT name FROM pragma_table_info(?)", arrayOf(table)).use {
            val names = LinkedHashSet<String>()
            while (it.moveToNext()) names.add(it.getString(0))
            names
        }

    // mine: the purchase sheet's texts and its opener.

    /** A price in fen as yuan, e.g. 1800 as 18.00. */
    @JvmStatic
    fun formatPrice(fen: Int): String = String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100)

    @JvmStatic
    fun describe(order: OrderInfo): String = getString(R.string.format_order, order.id)

    /** Opens the purchase sheet over [fragment]; [giftCode] asks for a gift code at once. */
    @JvmStatic
    fun showPremium(fragment: Fragment, giftCode: Boolean) {
        val sheet = PaymentDetailFragment()
        if (giftCode) ProducerHelper.attach(sheet) { sheet.viewModel.restored.value = true }
        sheet.show(fragment.childFragmentManager, "purchase")
    }
}
