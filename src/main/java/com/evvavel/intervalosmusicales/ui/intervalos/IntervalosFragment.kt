/*
 * Shows the interval list screen: onCreateView inflates the view binding, attaches an
 * IntervalosAdapter and starts the banner ad. The binding is set before initAdMob runs, because
 * initAdMob reads it to load the ad.
 */
package com.evvavel.intervalosmusicales.ui.intervalos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.evvavel.intervalosmusicales.databinding.FragmentIntervalosBinding

class IntervalosFragment : Fragment() {

    private lateinit var binding: FragmentIntervalosBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentIntervalosBinding.inflate(inflater, container, false)

        // No delegate is set on this adapter, so tapping an interval opens IntervaloActivity.
        binding.intervalosList.adapter = IntervalosAdapter(requireContext())

        initAdMob()

        return binding.root
    }

    private fun initAdMob() {
        // Mobile Ads is initialized before the first ad request is built.
        MobileAds.initialize(requireContext())
        binding.adViewLista.loadAd(AdRequest.Builder().build())
    }

    companion object {
        @JvmStatic
        fun newInstance() = IntervalosFragment()
    }
}
