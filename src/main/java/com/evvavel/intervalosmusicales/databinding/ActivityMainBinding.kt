package com.evvavel.intervalosmusicales.databinding

import android.view.LayoutInflater
import android.view.View
import com.evvavel.intervalosmusicales.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * View binding of activity_main, written by hand in place of the one Android's Gradle plugin
 * generates.
 */
class ActivityMainBinding private constructor(val root: View) {
    val navView: BottomNavigationView = root.findViewById(R.id.nav_view)

    companion object {
        // No parent is given, so the root's layout_ attributes are dropped; a missing id throws
        // when the binding is built.
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false))
    }
}
