package com.evvavel.intervalosmusicales.ui.pentagram

/**
 * The eight notes of the staff, C to Cup; orden is the position on it and semitone the natural
 * sound's offset from C. alterado counts the sharps (+) or flats (-) that the note carries.
 */
enum class MusicTone(val orden: Int, val semitone: Int) {
    C(0, 0),
    D(1, 2),
    E(2, 4),
    F(3, 5),
    G(4, 7),
    A(5, 9),
    B(6, 11),
    Cup(7, 12);

    /**
     * Enum constants are single instances, so alterado set for one interval holds for every user
     * of that note.
     */
    var alterado: Int = 0

    fun getSemitoneWithAlteration(): Int = semitone + alterado

    val frecuency: Double
        get() = Sound.values().first { it.semitone == getSemitoneWithAlteration() }.frecuency
}
