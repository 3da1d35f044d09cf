/*
 * Lists the interval kinds used by Intervalo. Each constant pairs a step count in note positions
 * (jump) with a size in semitones (distance), plus a string resource for its name and the
 * VideoSong that getSong returns. Intervalo moves jump note positions from its first note, then
 * sets that note's alteration to distance minus the semitone gap it finds, so the two fields
 * together decide how many sharps or flats the second note needs.
 */
package com.evvavel.intervalosmusicales.ui

import androidx.annotation.StringRes
import com.evvavel.intervalosmusicales.R
import com.evvavel.intervalosmusicales.ui.intervalos.VideoSong

/**
 * Within each group sharing a jump, distance rises by one semitone per constant; for example, the
 * thirds run 2, 3, 4, 5. Going upward, if the third it reaches is 3 semitones away, majorthird
 * gives an alteration of 4 - 3 = 1.
 */
enum class IntervaloType(val distance:Int, @StringRes val nameId: Int,val jump:Int, val videoLink: VideoSong) {
    dimsecond( 0,R.string.dimsecond,1, VideoSong("","")),
    majorsecond( 2,R.string.majorsecond,1, VideoSong("Cumpleaños feliz","cumpleanos")),
    minorsecond(1,R.string.minorsecond,1, VideoSong("Pantera rosa","pantera")),
    augsecond( 3,R.string.augsecond,1, VideoSong("Pantera rosa","https://www.youtube.com/watch?v=exampleVideo&ab_channel=examplechannel")),

    dimthird( 2,R.string.dimthird,2, VideoSong("Pantera rosa","https://www.youtube.com/watch?v=exampleVideo&ab_channel=examplechannel")),
    minorthird( 3,R.string.minorthird,2, VideoSong("Seven Nation Army","sevennation")),
    majorthird( 4,R.string.majorthird,2, VideoSong("Primavera - Vivaldi","vivaldi")),
    augthird( 5,R.string.augthird,2, VideoSong("","")),

    dimfourth( 4,R.string.dimfourth,3, VideoSong("","")),
    perfectfourth( 5,R.string.perfectfourth,3, VideoSong("Harry Potter","harrypotter")),
    augfourth( 6,R.string.augfourth,3, VideoSong("","https://www.youtube.com/watch?v=exampleVideo&ab_channel=examplechannel")),

    dimfifth( 6,R.string.dimfifth,4, VideoSong("","https://www.youtube.com/watch?v=exampleVideo&ab_channel=examplechannel")),
    perfectfifth( 7,R.string.perfectfifth,4, VideoSong("Star Wars","starwars")),
    augfifth( 8,R.string.augfifth,4, VideoSong("","")),

    dimsix( 7,R.string.dimsix,5, VideoSong("","")),
    minorsix( 8,R.string.minorsix,5, VideoSong("The entertainer - Scott Joplin","entertainer")),
    majorsix( 9,R.string.majorsix,5, VideoSong("Es un muchacho excelente","excelente")),
    augsix( 10, R.string.augsix,5, VideoSong("","")),

    dimseven( 9,R.string.dimseven,6, VideoSong("","")),
    minorseven( 10,R.string.minorseven,6, VideoSong("Va todo al ganador - ABBA","vatodoalganador")),
    majorseven( 11,R.string.majorseven,6, VideoSong("Superman","superman")),
    augseven( 12,R.string.augseven,6, VideoSong("","")),

    dimoctave( 11,R.string.dimoctave,7, VideoSong("","")),
    perfectoctave( 12,R.string.perfectoctave,7, VideoSong("Singing in the rain","singingintherain")),
    /**
     * When Intervalo retries, it draws from all constants with values().random(), so any entry
     * here, this one included, can be picked.
     */
    augoctave( 13,R.string.augoctave,7, VideoSong("","")),
}
