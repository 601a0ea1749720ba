package cancellable

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive
import top.lanmetor.webackup.App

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

    // friends: whether the user may close the dialog fragment by back or a tap outside.
    @JvmStatic
    fun setFragmentFlag(fragment: androidx.fragment.app.DialogFragment, flag: Boolean) {
        fragment.isCancelable = flag
    }
}
