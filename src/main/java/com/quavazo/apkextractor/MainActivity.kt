/*
 * Lists the installed non-system apps, filters them by name as the user types, and opens a detail
 * screen or starts an APK copy for a chosen app. onCreate starts PopulateList, which shows a
 * blocking progress dialog while initAppsList reads PackageManager on a background thread and
 * installs the adapter through runOnUiThread. Each search change builds a new adapter over either
 * filteredList or the full list. The fields srcPath and dstPath are written by the save callback
 * and read by CopyFile, so they must be set before that task runs.
 */
package com.quavazo.apkextractor

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavazo.apkextractor.adapter.AppsListAdapter
import com.quavazo.apkextractor.models.Item
import com.quavazo.apkextractor.utils.Constants
import com.quavazo.apkextractor.utils.ExtractApk
import com.quavazo.apkextractor.utils.SingleInterstitialAd
import com.quavazo.apkextractor.utils.Utilities
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MainActivity : BaseActivity() {
    /**
     * Assigned to the activity in onCreate, before initRecyclerView, the ad setup and
     * verifyStoragePermission use it.
     */
    lateinit var context : Context
    val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Both are lateinit, so reading them before onClickSave has assigned them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var srcPath: String
    lateinit var dstPath: String
    /**
     * The full list keeps every loaded app, while filteredList is reused and cleared on each
     * search change.
     */
    val list = mutableListOf<Item>()
    val filteredList = mutableListOf<Item>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<LinearLayout>(R.id.top_layout).visibility = View.GONE
        this.context = this

        initRecyclerView(findViewById<RecyclerView>(R.id.recycler_view),context)
        loadFacebookAd(SingleInterstitialAd.getInstance(context))
        Utilities.showBannerAd(context,findViewById<LinearLayout>(R.id.ad_layout))
        // The list loads whether or not the permission is already granted, and
        // onRequestPermissionsResult loads it again after the user answers.
        if (verifyStoragePermission()){
            populateRecyclerView()
        }else{
            populateRecyclerView()
        }
    }

    fun populateRecyclerView(){
        PopulateList(this).execute()
    }

    fun initAppsList(){
        // The list is filled again after a permission result, so start from an empty one
        list.clear()
        val pm = packageManager
        val packs = pm.getInstalledPackages(0)
        for (i in packs.indices){
            // A package whose flags include the FLAG_SYSTEM bit gives a nonzero mask and is
            // skipped, so only user-installed apps are listed.
            if (packs[i].applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            val name = packs[i].applicationInfo.loadLabel(packageManager).toString()
            val packageName = packs[i].applicationInfo.packageName
            val icon = packs[i].applicationInfo.icon
            val path = packs[i].applicationInfo.sourceDir
            // This is the APK size in bytes; File.length gives 0 when the file is missing or
            // unreadable.
            val size = File(packs[i].applicationInfo.sourceDir).length()

            val item = Item()
            item.name = name
            item.icon = icon
            item.path = path
            item.size = size
            item.packageName = packageName

            list.add(item)
        }
        setRecyclerViewAdapter(list)
    }

    fun setRecyclerViewAdapter(list: MutableList<Item>){
        // Every call builds a fresh adapter, so a search replaces the adapter instead of updating
        // the existing one.
        val adapter = object : AppsListAdapter(context, list){
            override fun onClickItem(item: Item) {
                startActivity(Intent(context,AppDetailActivity::class.java)
                    .putExtra(Constants.APP,item))
            }

            override fun onClickSave(item: Item) {
                srcPath = item.path
                // The file name comes from the app label, so for a label "Camera" this gives
                // external storage path + "/" + FOLDER_NAME + "/Camera.apk", and two apps with the
                // same label map to the same file.
                dstPath = Environment.getExternalStorageDirectory().path+"/"+Constants.FOLDER_NAME+"/"+item.name+".apk"

                ExtractApk(context,srcPath,dstPath).execute()

            }

        }
        // The adapter must be attached on the UI thread because initAppsList calls this from the
        // background task.
        this.runOnUiThread(object : Runnable{
            override fun run() {
                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            }
        })
    }

    fun verifyStoragePermission(): Boolean{
        if(ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED){
            // Request code 1 is the value onRequestPermissionsResult checks, and the method
            // returns false right away, before the user answers.
            ActivityCompat.requestPermissions(this,permissions,1)
            return false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search,menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Filtering is done while typing
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    filteredList.clear()
                    // The match is a case-insensitive substring test, so "cam" matches "Camera";
                    // items with an empty name are skipped, and an empty query restores the full
                    // list.
                    if (list != null) {
                        if (!TextUtils.isEmpty(newText)) {
                            for (item in list) {
                                if(!TextUtils.isEmpty(item.name)) if (item.name.toLowerCase().contains(newText.toString().toLowerCase())) {
                                    filteredList.add(item)
                                }
                            }
                            // The adapter holds filteredList itself, so the next change clears and
                            // refills the list it is showing.
                            setRecyclerViewAdapter(filteredList)
                        } else {
                            setRecyclerViewAdapter(list)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
                // Returning true marks the text change as handled by this listener.
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_list){
            startActivity(Intent(context,ExtractedFilesListActivity::class.java))
        }
        // Returns true for every menu item, including ones that are not action_list.
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The list reloads whatever the grant result is.
        if(requestCode == 1){
            populateRecyclerView()
        }
    }

    fun copyFile(src: File, dst: File) {
        makeDir()
        // A missing source leaves the destination untouched; otherwise the file is copied in
        // 1024-byte chunks until read returns -1.
        if (src.exists()) {

            val `in` = FileInputStream(src)
            val out = FileOutputStream(dst)

            // Transfer bytes from in to out
            val buf = ByteArray(1024)
            var len:  Int

            len = `in`.read(buf)
            while (len>=0) {
                out.write(buf, 0, len)
                len = `in`.read(buf)
            }
            `in`.close()
            out.close()
        }
    }

    fun makeDir(){
        val dir = File(Environment.getExternalStorageDirectory(), "ExtractedApk")
        var success = true
        try {
            // mkdir also returns false when the directory already exists or its parent is missing,
            // and the only effect of the result is a printed message.
            if (!dir.mkdir()) {
                success = false
                println("Directory is not created")
            }
            if (success) {
                println("Directory created")
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * The dialog cannot be cancelled, so the user waits until doInBackground has rebuilt the list
     * and onPostExecute dismisses it.
     */
    class PopulateList(val activity : MainActivity) : AsyncTask<Void,Void,Void>(){
        lateinit var dialog  :  ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(activity)
            dialog.setCancelable(false)
            dialog.setMessage("Loading...")
            try {
                // If show fails, the error is only printed and loading still goes on.
                dialog.show()
            }catch (e: Exception){
                e.printStackTrace()
            }

        }
        override fun doInBackground(vararg params: Void?): Void? {
            activity.initAppsList()
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            dialog.dismiss()
        }
    }

    /**
     * This follows the same dialog pattern as PopulateList, but the copy reads the activity's
     * srcPath and dstPath.
     */
    class CopyFile(val activity: MainActivity) : AsyncTask<Void,Void,Void>(){
        lateinit var dialog  :  ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog(activity)
            dialog.setCancelable(false)
            dialog.setMessage("Loading...")
            dialog.show()
        }
        override fun doInBackground(vararg params: Void?): Void? {
                activity.copyFile(File(activity.srcPath),File(activity.dstPath))
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            dialog.dismiss()
        }
    }
}
