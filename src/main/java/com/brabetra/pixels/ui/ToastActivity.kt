package com.brabetra.pixels.ui

import android.os.Bundle
import android.os.Process
import android.widget.Toast
import mc.BaseActivity

/**
 * Shows the string resource given as "toast_msg" and closes; with "kill_app" it ends the app's
 * process too, so the app starts afresh next time.
 */
class ToastActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getIntExtra("toast_msg", 0)
        if (message != 0) {
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        }
        if (intent.getBooleanExtra("kill_app", false)) {
            finishAffinity()
            Process.killProcess(Process.myPid())
        } else {
            finish()
        }
    }
}
