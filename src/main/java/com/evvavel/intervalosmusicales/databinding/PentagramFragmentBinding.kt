/*
 * Holds the image views of the staff from pentagram_fragment, all looked up once at construction.
 * Each name ends in 1 or 2 for the first or second note of an interval. The accidentals come
 * first, then one head per staff position. The head names are the MusicTone constant names plus
 * the digit: TestFragmentTest builds ids such as "E2" by name through getIdentifier, so renaming
 * either side breaks that lookup. A missing id makes findViewById return null, and the non-null
 * field type then throws while the binding is built.
 */
package com.evvavel.intervalosmusicales.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.evvavel.intervalosmusicales.R

/**
 * View binding of pentagram_fragment, written by hand in place of the one Android's Gradle plugin
 * generates.
 */
class PentagramFragmentBinding private constructor(val root: View) {
    /**
     * Sharp, flat, double flat and double sharp signs, one of each for either note.
     */
    val sostenido1: ImageView = root.findViewById(R.id.sostenido1)
    val sostenido2: ImageView = root.findViewById(R.id.sostenido2)
    val bemol1: ImageView = root.findViewById(R.id.bemol1)
    val bemol2: ImageView = root.findViewById(R.id.bemol2)
    val doblebemol1: ImageView = root.findViewById(R.id.doblebemol1)
    val doblebemol2: ImageView = root.findViewById(R.id.doblebemol2)
    val doblesostenido1: ImageView = root.findViewById(R.id.doblesostenido1)
    val doblesostenido2: ImageView = root.findViewById(R.id.doblesostenido2)
    /**
     * Heads for the first note. C1linea is shown together with C1 when the interval starts on C.
     */
    val C1: ImageView = root.findViewById(R.id.C1)
    val C1linea: ImageView = root.findViewById(R.id.C1linea)
    val D1: ImageView = root.findViewById(R.id.D1)
    val E1: ImageView = root.findViewById(R.id.E1)
    val F1: ImageView = root.findViewById(R.id.F1)
    val G1: ImageView = root.findViewById(R.id.G1)
    val A1: ImageView = root.findViewById(R.id.A1)
    val B1: ImageView = root.findViewById(R.id.B1)
    val Cup1: ImageView = root.findViewById(R.id.Cup1)
    /**
     * Heads for the second note, from C2 up to Cup2.
     */
    val C2: ImageView = root.findViewById(R.id.C2)
    val C2linea: ImageView = root.findViewById(R.id.C2linea)
    val D2: ImageView = root.findViewById(R.id.D2)
    val E2: ImageView = root.findViewById(R.id.E2)
    val F2: ImageView = root.findViewById(R.id.F2)
    val G2: ImageView = root.findViewById(R.id.G2)
    val A2: ImageView = root.findViewById(R.id.A2)
    val B2: ImageView = root.findViewById(R.id.B2)
    val Cup2: ImageView = root.findViewById(R.id.Cup2)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PentagramFragmentBinding(inflater.inflate(R.layout.pentagram_fragment, parent, attachToParent))
    }
}
