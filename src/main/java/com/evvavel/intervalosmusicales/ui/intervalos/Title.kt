package com.evvavel.intervalosmusicales.ui.intervalos

/**
 * Section title row; Nothing as the failure type lets it fit any Content.
 */
data class Title<out Success>(val title: Success) : Content<Success, Nothing>()
