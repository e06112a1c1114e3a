package com.dranedor.loaaffirmation.repositories

import android.content.Context
import android.view.ViewGroup

import com.dranedor.loaaffirmation.MyApp
import com.dranedor.loaaffirmation.MyConstants
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * Helpers shared by every screen: the bundled database, the ads, and the link photos are
 * loaded from.
 */
class MyUtils(val myApp: MyApp) {
    /**
     * A photo's URL is this link followed by its quotes field.
     */
    val photolink: String = MyConstants.photoLink

    private var interstitialAd: InterstitialAd? = null

    fun hello(): String = "Hello, have a nice day"

    /**
     * Copies the asset to the app's database folder, once: a copy already there keeps the rows
     * added since (recordings).
     */
    fun coppyDatabaseFromAsset(name: String) {
        val file = myApp.getDatabasePath(name)
        if (file.exists()) return
        file.parentFile.mkdirs()
        myApp.assets.open(name).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
    }

    fun loadBanner(layout: ViewGroup) {
        val adView = AdView(layout.context)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = BANNER_ID
        layout.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadInterstitialAd(context: Context) {
        interstitialAd = InterstitialAd(context).also {
            it.adUnitId = INTERSTITIAL_ID
            it.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Shows the interstitial only once it has loaded.
     */
    fun showInterstitial() {
        interstitialAd?.let { if (it.isLoaded) it.show() }
    }

    companion object {
        const val BANNER_ID = "banner"
        const val INTERSTITIAL_ID = "interstitial"
    }
}
