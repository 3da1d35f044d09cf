/*
 * Lets a host receive the tapped Intervalo instead of opening an activity.
 */
package com.evvavel.intervalosmusicales.ui.intervalos

import com.evvavel.intervalosmusicales.ui.Intervalo

interface IntervalosAdapterDelegate {

    fun intervaloSelected(intervalo: Intervalo)
}
