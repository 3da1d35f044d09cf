// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls.
// It serves no ad: load never calls back, as no ad is ever loaded.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest

abstract class InterstitialAd {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {}
    }
}

/**
 * The SDK's callback also has onAdFailedToLoad, absent here.
 */
abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
}
