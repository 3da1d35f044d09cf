package com.evvavel.intervalosmusicales.ui.intervalos

/**
 * Interval row; Nothing as the title type lets it fit any Content.
 */
data class IntervalContent<out Failure>(val interval: Failure) : Content<Nothing, Failure>()
