@file:JvmName("ViewUtils")

package app.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.util.toast

/** Starts [intent]; a toast tells when no app on the device takes it. */
fun startActivitySafely(activity: Activity, intent: Intent) {
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        toast(Toast.LENGTH_SHORT, e.message ?: intent.toString())
    }
}

/** Focuses [view] and shows the keyboard for it. */
fun showKeyboard(view: View) {
    view.requestFocus()
    view.context.getSystemService(InputMethodManager::class.java).showSoftInput(view, 0)
}
