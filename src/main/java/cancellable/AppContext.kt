package cancellable

import android.app.Application
import android.content.Context

/**
 * The application, set by App.onCreate, for code that has no Context of its own.
 */
object AppContext {

    @JvmStatic
    lateinit var app: Application

    @JvmStatic
    fun getContext(): Context = app
}
