/*
 * Looks up the quiz screen's views in the inflated fragment_test layout once, when the binding is
 * built, and keeps them as fields. The constructor is private, so inflate is the only way to get
 * one.
 */
package com.evvavel.intervalosmusicales.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import com.evvavel.intervalosmusicales.R

/**
 * View binding of fragment_test, written by hand in place of the one Android's Gradle plugin
 * generates.
 */
class FragmentTestBinding private constructor(val root: View) {
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val playButtonTest: Button = root.findViewById(R.id.playButtonTest)
    val intervalList: ListView = root.findViewById(R.id.intervalList)
    /**
     * Typed as plain View, so any kind of view may carry the startScreen id.
     */
    val startScreen: View = root.findViewById(R.id.startScreen)
    val startButton: Button = root.findViewById(R.id.startButton)

    companion object {
        // With attachToParent true, LayoutInflater returns the parent, so the lookups then search
        // the whole parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentTestBinding(inflater.inflate(R.layout.fragment_test, parent, attachToParent))
    }
}
