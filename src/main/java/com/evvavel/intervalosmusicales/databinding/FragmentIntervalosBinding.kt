package com.evvavel.intervalosmusicales.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.evvavel.intervalosmusicales.R
import com.google.android.gms.ads.AdView

/**
 * View binding of fragment_intervalos, written by hand in place of the one Android's Gradle
 * plugin generates.
 */
class FragmentIntervalosBinding private constructor(val root: View) {
    /**
     * Each lookup is checked against its non-null type, so a layout missing either id throws while
     * the binding is built.
     */
    val intervalosList: ListView = root.findViewById(R.id.intervalosList)
    val adViewLista: AdView = root.findViewById(R.id.adViewLista)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentIntervalosBinding(inflater.inflate(R.layout.fragment_intervalos, parent, attachToParent))
    }
}
