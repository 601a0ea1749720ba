package app.util

import android.widget.Toast
import cancellable.AppContext

/** Shows a toast for [duration] (Toast.LENGTH_*) with [text]: a string resource id or a text. */
fun toast(duration: Int, text: Any) {
    val app = AppContext.get()
    if (text is Int) Toast.makeText(app, text, duration).show()
    else Toast.makeText(app, text.toString(), duration).show()
}
