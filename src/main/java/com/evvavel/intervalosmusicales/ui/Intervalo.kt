package com.evvavel.intervalosmusicales.ui

import com.evvavel.intervalosmusicales.ui.intervalos.VideoSong
import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import java.io.Serializable
import kotlin.math.abs

class Intervalo (var type: IntervaloType, firstNote: MusicTone = MusicTone.C.apply { alterado = 0 }, var up: Boolean = true):
    Serializable {

    // The note constants are shared by every interval, so each keeps the alteration its first note
    // had when it was made and sets it again whenever the note is read.
    private val firstAlterado = firstNote.alterado
    val firstNote: MusicTone = firstNote
        get() = field.apply { alterado = firstAlterado }

    val secondNote: MusicTone?
        get() {
            return calculateSecondNote()
        }

    val name: String
        get() = type.toString()

    /**
     * Retries with a random type until the interval fits the note range and needs at most
     * `difficult` sharps or flats; recursive calls reset `difficult` to 1.
     */
    private fun calculateSecondNote(difficult: Int = 1): MusicTone {
        var jump = type.jump
        var destino = (firstNote.orden ?: 0) + jump
        // Si nos salimos del rango de notas, el intervalo se calcula hacia abajo
        if ( (destino < MusicTone.values().size).not()) {
            // Going down uses ordinal while the upward check uses orden, so both must index notes
            // the same way.
            jump = firstNote.ordinal - type.jump
            up = false
            destino = jump
        }
        if ((destino < 0)){
            // Replaces the interval type itself, so after a retry type, name and song no longer
            // match the type passed in.
            type = IntervaloType.values().random()
            up = true
            return calculateSecondNote()
        }

        val secondNote = MusicTone.values()[destino % MusicTone.values().size]
        // Example: C to E with majorthird gives 4 - 4 = 0, so no sharp or flat is needed.
        val diferencia = abs(secondNote.semitone - firstNote.getSemitoneWithAlteration())
        val alterado = if (up) {
            type.distance - diferencia
        } else {
            (type.distance - diferencia) * - 1
        }
        //Si la cantidad de sostenidos o bemoles necesarios es muy grande hacemos otro cálculo
        if ((-difficult..difficult).contains(alterado).not()) {
            type = IntervaloType.values().random()
            up = true
            return calculateSecondNote()
        }
        // Set on the shared enum constant, so it holds only until another interval reads its notes;
        // each read of secondNote sets it again.
        secondNote.alterado = alterado

        return  secondNote
    }

    val distanceSemitones: Int
        get() {
            // Each read recomputes secondNote and may change type and up again.
            val secondNote = secondNote ?: return 0
            return secondNote.semitone + secondNote.alterado - (firstNote.semitone + firstNote.alterado)
        }

    fun getSong(): VideoSong {
        return type.videoLink
    }
}
