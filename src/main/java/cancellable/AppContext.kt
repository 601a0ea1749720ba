package cancellable

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.environment.Environment
import app.ui.dialog.DialogBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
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
}
