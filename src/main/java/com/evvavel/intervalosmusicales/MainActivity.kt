/*
 * Builds the main screen: it inflates the view binding, links the action bar and bottom navigation
 * to the navigation controller, and then requests an interstitial ad whose result is kept in a
 * field.
 */
package com.evvavel.intervalosmusicales

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evvavel.intervalosmusicales.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Stays null until the load callback delivers an ad; only onAdLoaded is overridden, so a
     * failed load leaves it null.
     */
    private var interstitialAd: InterstitialAd? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        // The binding has to be assigned here, before navView is read from it.
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView

        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_intervalos, R.id.testFragment
            )
        )
        // The two listed destinations count as top level, so the action bar shows no Up arrow on
        // them.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        startAdMob()
    }

    private fun startAdMob(){
        val adRequest = AdRequest.Builder().build()

        // Loading is asynchronous, so onCreate returns without waiting for the ad.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                super.onAdLoaded(ad)
                interstitialAd = ad
            }
        })
    }
}
