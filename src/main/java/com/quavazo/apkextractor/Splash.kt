/*
 * Shows the splash layout and calls SingleInterstitialAd.getInstance. After a 1500 ms delay posted
 * on a Handler, it starts MainActivity and finishes itself, so Back does not return to the splash
 * screen.
 */
package com.quavazo.apkextractor

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.quavazo.apkextractor.utils.SingleInterstitialAd

class Splash : BaseActivity() {
    lateinit var mRunnable: Runnable
    val context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        hideToolbar()
        mRunnable = object : Runnable{
            override fun run() {

                val i = Intent(applicationContext,MainActivity::class.java)
                startActivity(i)
                finish()
            }

        }

        val handler = Handler()
        handler.postDelayed(this.mRunnable,1500)

        SingleInterstitialAd.getInstance(context)

    }

}
