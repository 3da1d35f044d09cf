/*
 * Unit tests of Intervalo's note arithmetic. They check which staff note the second note lands on
 * and the accidental it writes into that shared MusicTone constant. They also check the signed
 * semitone distance and the frequency the altered note then reports. Because alterado lives on the
 * enum constants, the tests read values in a set order, and @Before sets every note back to
 * natural.
 */
package com.evvavel.intervalosmusicales.ui

import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: Kotlin's Random reads android.os.Build, which only its sandbox can load.
@RunWith(RobolectricTestRunner::class)
class IntervaloTest {
    @Before
    fun naturalNotes() = MusicTone.values().forEach { it.alterado = 0 }

    @Test
    fun secondNoteGoesUpWithTheAlterationItNeeds() {
        // From the default C, a major third is two positions up, on E. E's natural 4 semitones
        // already match, so alterado stays 0 and E plays at 659.25 Hz.
        val major = Intervalo(IntervaloType.majorthird)
        assertEquals(MusicTone.E, major.secondNote)
        assertEquals(0, MusicTone.E.alterado)
        assertEquals(4, major.distanceSemitones)
        assertEquals(659.25, MusicTone.E.frecuency, 0.0)

        // A minor third needs 3 semitones against E's 4, so E gets alterado -1 and plays at 622.25
        // Hz.
        val minor = Intervalo(IntervaloType.minorthird)
        assertEquals(MusicTone.E, minor.secondNote)
        assertEquals(-1, MusicTone.E.alterado)
        assertEquals(3, minor.distanceSemitones)
        assertEquals(622.25, MusicTone.E.frecuency, 0.0)

        // From A (position 5, semitone 9), two positions up is Cup. 9 + 4 = 13 against Cup's 12
        // gives a sharp, at 1108.73 Hz.
        assertEquals(MusicTone.Cup, Intervalo(IntervaloType.majorthird, MusicTone.A).secondNote)
        assertEquals(1108.73, MusicTone.Cup.frecuency, 0.0)
    }

    @Test
    fun secondNoteGoesDownWhenTheJumpLeavesTheStaff() {
        // From B (position 6), two up would be position 8, past Cup, so the note goes down to G.
        // 11 - 3 = 8 against G's 7 gives G sharp and a distance of -3.
        val third = Intervalo(IntervaloType.minorthird, MusicTone.B)
        assertEquals(MusicTone.G, third.secondNote)
        assertFalse(third.up)
        assertEquals(1, MusicTone.G.alterado)
        assertEquals(-3, third.distanceSemitones)
        assertEquals(830.61, MusicTone.G.frecuency, 0.0)
    }

    @Test
    fun anIntervalKeepsItsFirstNoteWhenAnotherEndsOnIt() {
        val fromE = Intervalo(IntervaloType.majorthird, MusicTone.E)
        // E is flattened by another interval before fromE's second note is read. G sharp (4 + 4 =
        // 8 against G's 7) and E still natural show the first note is taken without that flat.
        assertEquals(-1, Intervalo(IntervaloType.minorthird).secondNote!!.alterado) // E flat
        assertEquals(MusicTone.G to 1, fromE.secondNote!!.let { it to it.alterado }) // G sharp from E
        assertEquals(0, fromE.firstNote.alterado)

        // G is reset because the line above left it sharp. A diminished fifth from G goes down to
        // C: 7 - 6 = 1 against C's 0, so C sharp.
        assertEquals(1, Intervalo(IntervaloType.dimfifth, MusicTone.G.apply { alterado = 0 }).secondNote!!.alterado) // C sharp from G
        assertEquals(MusicTone.E to 0, Intervalo(IntervaloType.majorthird).secondNote!!.let { it to it.alterado })
    }

    @Test
    fun aTypeThatNeedsADoubleFlatIsReplaced() {
        // From C, a diminished second would be D with a double flat. The test only requires
        // another type, with at most one sharp or flat on the note.
        val second = Intervalo(IntervaloType.dimsecond)
        val note = second.secondNote!!
        assertNotEquals(IntervaloType.dimsecond, second.type)
        assertTrue(note.alterado in -1..1)
    }
}
