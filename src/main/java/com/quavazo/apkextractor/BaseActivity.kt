/*
 * Shared base for activities that gives them list setup, action bar setup, a home button that
 * closes the screen, and Facebook interstitial ads. A subclass calls these helpers once its layout
 * and support action bar are in place. Each ad helper shows an ad only when it reports being
 * loaded.
 */
package com.quavazo.apkextractor

import android.content.Context
import android.os.Handler
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.quavazo.apkextractor.utils.Constants

open class BaseActivity : AppCompatActivity() {

    var isTesting = false

    fun initRecyclerView(recyclerView: RecyclerView, context: Context) {

        val layoutManager= LinearLayoutManager(context)

        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
    }


    fun initToolbar(context: Context, text: String) {
        try {
            // supportActionBar is null until setSupportActionBar or a theme bar provides one; the
            // catch then logs the exception and leaves the title unset.
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            supportActionBar!!.title = text
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button finishes the activity, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    fun hideToolbar(){
        try {
            if(supportActionBar!=null){
                supportActionBar!!.hide()
            }
        }catch (e: Exception){ e.printStackTrace() }
    }


    fun showInterstitialAd(interstitialAd: InterstitialAd?) {
        if (interstitialAd != null && interstitialAd.isAdLoaded) {
            interstitialAd.show()
        }
    }

    fun loadFacebookAd(interstitialAd: InterstitialAd?) {
        if (isTesting) {
            AdSettings.addTestDevice(Constants.TEST_DEVICE_ID)
        }

        // The !! throws if a null ad is passed, despite the nullable parameter.
        interstitialAd!!.loadAd()


        // Show the ad after a delay if it has finished loading and is still valid
        Handler().postDelayed({
            if (interstitialAd != null
                    && interstitialAd.isAdLoaded) {
                if (interstitialAd.isAdInvalidated) {
                    return@postDelayed
                }
                interstitialAd.show()
            }
        }, 7000)
    }

}
