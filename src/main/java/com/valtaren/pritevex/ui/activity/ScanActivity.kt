/*
 * Hosts a barcode scanner screen by handing the layout's scanner view to a CaptureHelper. The
 * helper is configured from the launching intent and any saved state, then started. Every later
 * lifecycle callback is forwarded to it: pause, resume, saving state, permission results, and
 * release on destroy. Key presses go to the scanner view first. The window is made edge-to-edge
 * before the helper is created.
 */
package com.valtaren.pritevex.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import core.scanner.capture.CaptureHelper
import com.valtaren.pritevex.R
import kotlinx.android.synthetic.main.activity_scan.*

class ScanActivity : AppCompatActivity() {

    // Null until onCreate; the lifecycle callbacks reach it through safe calls, so they do nothing
    // if it was never created.
    var captureHelper: CaptureHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        setupFullscreen()

        captureHelper = CaptureHelper(this, bar_code_scanner_view)
        // setup runs before start, so the helper has seen the intent and any restored bundle
        // before capture begins.
        captureHelper!!.setup(intent, savedInstanceState)

        captureHelper!!.start()
    }

    // Transparent status bar with the content laid out behind it
    fun setupFullscreen() {
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the transparent status
            // bar while the reported insets stay constant.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureHelper?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The short-circuit means the default handling is reached only when the scanner view does
        // not consume the key.
        return bar_code_scanner_view.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        captureHelper?.pause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        captureHelper?.handlePermissions(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        captureHelper?.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureHelper?.saveState(outState)
    }

}
