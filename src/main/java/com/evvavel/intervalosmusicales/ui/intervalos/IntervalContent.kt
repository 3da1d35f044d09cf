package com.evvavel.intervalosmusicales.ui.intervalos

/**
 * Interval row; Nothing as the header type lets it fit any Content.
 */
data class IntervalContent<out Item>(val interval: Item) : Content<Nothing, Item>()
