/*
 * Adds Activity, Fragment and Context helpers for argument delegates, restarting at
 * SplashActivity, hiding the soft keyboard, going back and showing toasts.
 */
package com.valtaren.pritevex.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.valtaren.pritevex.ui.activity.SplashActivity

/**
 * Both binders ignore their receiver and return a provider whose delegate reads the key from the
 * object that owns the property.
 */
fun <U, T> Activity.bindExtra(key: String) = ExtraDelegateProvider<U, T>(key)

fun <U, T> Fragment.bindArgument(key: String) = ExtraDelegateProvider<U, T>(key)

fun Fragment.restartApp() {
    activity?.let {
        val intent = Intent(it, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        it.finish()
    }
}

fun Activity.restartApp() {
    val intent = Intent(this, SplashActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()

}

fun Fragment.hideKeyboard() {
    // The !! assertions make this throw when the fragment is not attached to an activity.
    val view: View = activity!!.window!!.peekDecorView()
    val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.finish() {
    // Relies on the activity's back handling, so it does nothing when the fragment is detached.
    this.activity?.onBackPressed()
}

fun Activity.hideKeyboard() {
    val view: View = this.window!!.peekDecorView()
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT): Toast {
    // Shows the toast through the application context and returns it, so callers can cancel it.
    return Toast.makeText(context!!.applicationContext, message, duration).apply { show() }
}

fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT): Toast {
    return Toast.makeText(this.applicationContext, message, duration).apply { show() }
}
