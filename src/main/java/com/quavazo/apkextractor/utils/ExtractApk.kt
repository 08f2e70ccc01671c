package com.quavazo.apkextractor.utils

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import java.io.File

/**
 * Copies the APK at srcPath to dstPath on a background thread, behind a non-cancelable progress
 * dialog, and makes the destination folder when it is missing.
 */
class ExtractApk(val context: Context, val srcPath: String, val dstPath: String) : AsyncTask<Void, Void, Void>() {
    lateinit var dialog: ProgressDialog
    override fun onPreExecute() {
        super.onPreExecute()
        dialog = ProgressDialog(context)
        dialog.setCancelable(false)
        dialog.setMessage("Loading...")
        dialog.show()
    }

    override fun doInBackground(vararg params: Void?): Void? {
        val dst = File(dstPath)
        dst.parentFile?.mkdirs()
        File(srcPath).copyTo(dst, true)
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        dialog.dismiss()
    }
}
