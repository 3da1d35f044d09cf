/*
 * Robolectric tests of IntervaloActivity. Each test opens the activity with an Intervalo in the
 * "interval" extra. They check the title, which staff heads and accidentals show, the tones text,
 * the song row, and the playback of both notes and of the song. The @Before resets every
 * MusicTone's alterado. It is state on the shared enum constants, and building an Intervalo
 * changes it, so one test's accidentals would otherwise shift the next test's notes.
 */
package com.evvavel.intervalosmusicales

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evvavel.intervalosmusicales.ui.Intervalo
import com.evvavel.intervalosmusicales.ui.IntervaloType
import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class IntervaloActivityTest {
    @Before
    fun naturalNotes() = MusicTone.values().forEach { it.alterado = 0 }

    private fun open(type: IntervaloType): IntervaloActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), IntervaloActivity::class.java)
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the checks.
        return Robolectric.buildActivity(IntervaloActivity::class.java, intent.putExtra("interval", Intervalo(type))).setup().get()
    }

    private fun IntervaloActivity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun IntervaloActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheIntervalWithItsSong() {
        // The default first note is C, so a major third shows C1 with its line and E2 with no
        // accidental. Four semitones give "2 tonos".
        val activity = open(IntervaloType.majorthird)
        assertEquals("Tercera mayor", activity.supportActionBar!!.title.toString())
        for (id in listOf(R.id.C1, R.id.C1linea, R.id.E2)) assertEquals(View.VISIBLE, activity.visibility(id))
        for (id in listOf(R.id.E1, R.id.C2, R.id.sostenido2, R.id.bemol2)) assertEquals(View.GONE, activity.visibility(id))
        assertEquals("2 tonos", activity.text(R.id.tonesText))
        assertEquals("Primavera - Vivaldi", activity.text(R.id.songTitle))
        assertEquals(View.VISIBLE, activity.visibility(R.id.playButtonSong))
    }

    @Test
    fun hidesTheSongOfAnIntervalWithout() {
        // An augmented third from C is E sharp: 4 + 1 = 5 semitones, shown as "2 tonos y medio".
        val activity = open(IntervaloType.augthird)
        assertEquals(View.VISIBLE, activity.visibility(R.id.E2))
        assertEquals(View.VISIBLE, activity.visibility(R.id.sostenido2))
        assertEquals("2 tonos y medio", activity.text(R.id.tonesText))
        for (id in listOf(R.id.songTitle, R.id.songDescText, R.id.playButtonSong)) assertEquals(View.GONE, activity.visibility(id))
    }

    @Test
    @Config(shadows = [ShortWriteAudioTrack::class])
    fun playsBothNotesAtTheirFrequencies() {
        // The shadow's lists live in its companion and outlast each test, so they are emptied
        // first.
        ShortWriteAudioTrack.clear()
        open(IntervaloType.perfectfifth).findViewById<Button>(R.id.playButton).performClick()
        val tones = ShortWriteAudioTrack.await(2)
        // A perfect fifth from C plays C at 523.25 Hz, then G at 783.99 Hz. The 2 Hz tolerance
        // covers the zero-crossing estimate.
        assertEquals(523.25, frequency(tones[0]), 2.0)
        assertEquals(783.99, frequency(tones[1]), 2.0)
        // Waits until both AudioTracks reach STATE_UNINITIALIZED, the state release leaves them
        // in.
        ShortWriteAudioTrack.awaitReleased(2)
    }

    @Test
    fun songButtonPlaysStopsAndPlaysAgain() {
        val uri = "android.resource://${RuntimeEnvironment.getApplication().packageName}/${R.raw.vivaldi}"
        // ShadowMediaPlayer needs media info registered for the exact data source, here a 1000 ms
        // clip with no preparation delay. Otherwise it cannot prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        val button = open(IntervaloType.majorthird).findViewById<Button>(R.id.playButtonSong)
        // Reads the label after each of three clicks, so the toggle is checked in both directions
        // and back again.
        val texts = (1..3).map { button.performClick(); button.text.toString() }
        assertEquals(listOf("Stop", "Play", "Stop"), texts)
    }
}
