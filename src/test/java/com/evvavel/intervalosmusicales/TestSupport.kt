package com.evvavel.intervalosmusicales

import android.media.AudioTrack
import android.os.Looper
import com.evvavel.intervalosmusicales.ui.TestFragment
import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.util.Collections

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The quiz keeps its state in TestFragment's companion and the notes' alterado, as in the app. */
fun resetQuiz() {
    if (TestFragment.binding != null) TestFragment.testQuestion = 0
    TestFragment.binding = null
    TestFragment.pentagram = null
    MusicTone.values().forEach { it.alterado = 0 }
}

/** Robolectric does not shadow AudioTrack's short-array write: this one keeps each tone and its track. */
@Implements(AudioTrack::class)
class ShortWriteAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        // The track is kept so awaitReleased can read its state later.
        tracks.add(track)
        // Copies just the written range, since the caller may reuse its buffer.
        tones.add(data.copyOfRange(offset, offset + size))
        // Returns size, so every sample counts as written.
        return size
    }

    companion object {
        /**
         * Synchronized, since writes may come from a thread other than the polling test's.
         */
        val tones: MutableList<ShortArray> = Collections.synchronizedList(mutableListOf())
        val tracks: MutableList<AudioTrack> = Collections.synchronizedList(mutableListOf())

        fun clear() = tones.clear().also { tracks.clear() }

        fun await(count: Int): List<ShortArray> {
            waitFor("$count tones written") { tones.size >= count }
            return tones.toList()
        }

        fun awaitReleased(count: Int) =
            waitFor("$count tracks released") { tracks.count { it.state == AudioTrack.STATE_UNINITIALIZED } >= count }

        private fun waitFor(what: String, done: () -> Boolean) {
            // Up to 50 polls 100 ms apart, about 5 s, before failing.
            repeat(50) {
                if (done()) return
                Thread.sleep(100)
            }
            fail("Not $what")
        }
    }
}

/** The frequency of a 44100 Hz stereo tone, from the sign changes of its left channel. */
fun frequency(tone: ShortArray): Double {
    // Even indices are the left channel of interleaved stereo.
    val left = tone.filterIndexed { i, _ -> i % 2 == 0 }
    // Each period has two sign changes; a zero sample counts as positive.
    val crossings = left.zipWithNext().count { (a, b) -> (a < 0) != (b < 0) }
    // For example 44100 left samples with 1046 crossings give 1046 / 2 / 1 s = 523 Hz.
    return crossings / 2.0 / (left.size / 44100.0)
}
