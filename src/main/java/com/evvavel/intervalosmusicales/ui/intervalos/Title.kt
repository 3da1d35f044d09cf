package com.evvavel.intervalosmusicales.ui.intervalos

/**
 * Section title row; Nothing as the item type lets it fit any Content.
 */
data class Title<out Header>(val title: Header) : Content<Header, Nothing>()
