// Stand-in for the Google Mobile Ads SDK, which is not served here: only the members this app calls.
// It serves no ad: initialize and loadAd do nothing, and the banner stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The SDK's loadAd fetches a banner; this one ignores its request.
     */
    fun loadAd(adRequest: AdRequest) {}
}
