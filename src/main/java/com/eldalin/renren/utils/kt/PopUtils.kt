/*
 * Builds and shows a two-button AlertDialog at once; the negative button has no listener, so it
 * only dismisses the dialog. The context must be able to show windows, such as an Activity.
 */
package com.eldalin.renren.utils.kt

import android.app.AlertDialog
import android.content.Context

object PopUtils {
    interface ActionListener {
        fun onConfirm()
    }

    /** A confirm dialog; the listener runs only when the confirm button is tapped. */
    fun showConfirmPop(context: Context, title: String, content: String, listener: ActionListener, confirmText: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(confirmText) { _, _ -> listener.onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
