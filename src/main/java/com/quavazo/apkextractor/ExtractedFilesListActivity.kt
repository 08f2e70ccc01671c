/*
 * Lists the files in the extraction folder on external storage and lets the user delete or share
 * one from a bottom sheet. Tapping a list item stores the file in mFile and toggles the sheet. The
 * delete and share rows then act on mFile, and a delete re-reads the folder and builds a new
 * adapter. Back collapses an expanded sheet before it leaves the activity.
 */
package com.quavazo.apkextractor

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavazo.apkextractor.adapter.ExtractedAppsListAdapter
import com.quavazo.apkextractor.utils.Constants
import com.quavazo.apkextractor.utils.SingleInterstitialAd
import com.quavazo.apkextractor.utils.Utilities
import java.io.File

class ExtractedFilesListActivity : BaseActivity() {

    val context=this@ExtractedFilesListActivity

    lateinit var mFile: File
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extracted_files_list)
        initViews()
    }

    fun initViews(){
        // This must run before initToolbar so that supportActionBar exists for the title and the
        // up arrow.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val recyclerView=findViewById<RecyclerView>(R.id.recycler_view)
        initRecyclerView(recyclerView, context)
        initToolbar(context, "Extracted Apk")

        bottomSheetBehavior= BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.layout_bottom_sheet))

        getAllFiles()


        findViewById<RelativeLayout>(R.id.layout_delete).setOnClickListener { deleteFile() }

        // mFile is lateinit, so sharing does nothing until a file has been tapped.
        findViewById<RelativeLayout>(R.id.layout_share).setOnClickListener { if (::mFile.isInitialized) Utilities.shareFile(context, mFile) }


        showInterstitialAd(SingleInterstitialAd.getInstance(context))

    }


    fun getAllFiles(){
        // For example, a storage root of /storage/emulated/0 gives /storage/emulated/0/ followed
        // by the folder name.
        val path = Environment.getExternalStorageDirectory().toString() + "/" + Constants.FOLDER_NAME
        val directory = File( path)

        // listFiles returns null if the folder is missing or unreadable, and the old adapter then
        // stays. An empty folder sets an empty list.
        val fileList = directory.listFiles()
        if (fileList != null) {
            setRecyclerViewAdapter(fileList.toList())
        }
    }


    fun setRecyclerViewAdapter(files: List<File>) {
        val extractedFilesListAdapter = object : ExtractedAppsListAdapter(context, files) {
            override fun onClickFile(file: File?) {
                // A null file keeps the earlier selection but still toggles the sheet.
                if(file != null) {
                    mFile = file
                }

                toggleBottomSheet()
            }

        }

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = extractedFilesListAdapter
    }


    fun deleteFile(){
        try {
            // The result of delete() is ignored, and the list is refreshed either way while the
            // sheet keeps its state.
            if (mFile.exists()) {
                mFile.delete()
            }
        }catch (exception: Exception){exception.printStackTrace()}

        getAllFiles()
    }




    fun toggleBottomSheet() {
        // Every state other than collapsed, such as expanded or hidden, is set to collapsed.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun onBackPressed() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            super.onBackPressed()
        }
    }
}
