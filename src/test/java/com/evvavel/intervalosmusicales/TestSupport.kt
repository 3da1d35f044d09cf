package com.evvavel.intervalosmusicales

import android.media.AudioTrack
import android.os.Looper
import com.evvavel.intervalosmusicales.ui.TestFragment
import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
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

/** Robolectric does not shadow AudioTrack's short-array write: this one keeps each tone written. */
@Implements(AudioTrack::class)
class ShortWriteAudioTrack : ShadowAudioTrack() {
    @Implementation
    protected fun native_write_short(data: ShortArray, offset: Int, size: Int, format: Int, blocking: Boolean): Int {
        tones.add(data.copyOfRange(offset, offset + size))
        return size
    }

    companion object {
        val tones: MutableList<ShortArray> = Collections.synchronizedList(mutableListOf())

        fun await(count: Int): List<ShortArray> {
            repeat(50) {
                if (tones.size >= count) return tones.toList()
                Thread.sleep(100)
            }
            fail("${tones.size} of $count tones written")
            return emptyList()
        }
    }
}

/** The frequency of a 44100 Hz stereo tone, from the sign changes of its left channel. */
fun frequency(tone: ShortArray): Double {
    val left = tone.filterIndexed { i, _ -> i % 2 == 0 }
    val crossings = left.zipWithNext().count { (a, b) -> (a < 0) != (b < 0) }
    return crossings / 2.0 / (left.size / 44100.0)
}
