/*
 * Maps note spellings to semitone offsets from C and equal-tempered frequencies in hertz, with A
 * at 880.
 */
package com.evvavel.intervalosmusicales.ui.pentagram

enum class Sound(
    val semitone: Int,
    val frecuency: Double
) {
    C(0, 523.25),
    D(2, 587.33),
    E(4, 659.25),
    F(5, 698.46),
    G(7, 783.99),
    A(9, 880.00),
    B(11, 987.77),
    Cup(12, 1046.50),

    /**
     * Offsets outside 0 to 12 reach below C or above Cup.
     */
    CBemolBemol(-2, 466.16),
    CBemol(-1, 493.88),
    Csharp(1, 554.37),
    Dsharp(3,622.25),
    Fsharp(6, 739.99),
    Gsharp(8, 830.61),
    Asharp(10, 932.33),
    CupSharp(13, 1108.73),
    CupDobleSharp(14, 1174.66),

}
