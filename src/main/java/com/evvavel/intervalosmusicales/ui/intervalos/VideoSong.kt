/*
 * Plain value holding a song's name and a link string.
 */
package com.evvavel.intervalosmusicales.ui.intervalos

data class VideoSong(val name: String, val link: String)
