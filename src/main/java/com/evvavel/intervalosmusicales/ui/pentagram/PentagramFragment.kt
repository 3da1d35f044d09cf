/*
 * Draws a two-note interval on a staff by switching the visibility of note and accidental images
 * from a generated view binding, and plays the two notes as sine tones. Assigning `interval`
 * derives a note pair from its first and second notes and redraws the staff. `onViewCreated` and
 * `onStart` redraw as well, because `refreshPairs` does nothing until the view exists. A redraw
 * hides every image, shows one image per note, and then anchors any accidental view to its note
 * through ConstraintLayout params. `playSounds` builds a static `AudioTrack` per note and plays
 * them one after the other on a coroutine.
 */
package com.evvavel.intervalosmusicales.ui.pentagram

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.evvavel.intervalosmusicales.databinding.PentagramFragmentBinding
import com.evvavel.intervalosmusicales.ui.Intervalo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.math.sin

class PentagramFragment: Fragment() {


    private lateinit var binding: PentagramFragmentBinding
    private var notes:Pair<MusicTone,MusicTone>? = null
    /**
     * Assigning a non-null interval redraws at once, while assigning null leaves whatever is
     * already drawn. Before the view is created, the redraw returns early, and the lifecycle
     * callbacks below draw it later.
     */
    var interval: Intervalo? = null
        set(value) {
            field = value
            if (value != null) {
                getNotes()?.let { refreshPairs(it) }
            }
        }

        fun setNotes(value: Pair<MusicTone, MusicTone>?){
            notes = value
        }

        /**
         * Returns null when no interval is set. If the interval has a null `secondNote`, the `!!`
         * throws NullPointerException.
         */
        fun getNotes(): Pair<MusicTone, MusicTone>?{
            val interval = interval ?: return null
            return Pair(interval.firstNote, interval.secondNote!!)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // `binding` is lateinit and first assigned here, so any binding access before this
            // point throws; `refreshPairs` avoids that by checking `view` first.
            binding = PentagramFragmentBinding.inflate(inflater,container,false)
            return binding.root
        }

        override fun onStart() {
            super.onStart()
            // Covers an interval assigned before the fragment started, when the setter's redraw
            // had no view to draw into.
            getNotes()?.let { refreshPairs(it) }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            getNotes()?.let { refreshPairs(it) }
        }
        /**
         * Everything is hidden before each redraw, so notes and accidentals from the previous
         * interval do not stay visible.
         */
        private fun hideAllNotes() {
            binding.apply {
                sostenido1.visibility = View.GONE
                sostenido2.visibility = View.GONE
                bemol1.visibility = View.GONE
                doblebemol1.visibility = View.GONE
                doblesostenido1.visibility = View.GONE
                bemol2.visibility = View.GONE
                doblebemol2.visibility = View.GONE
                doblesostenido2.visibility = View.GONE
                C1.visibility = View.GONE
                C1linea.visibility = View.GONE
                D1.visibility = View.GONE
                E1.visibility = View.GONE
                F1.visibility = View.GONE
                G1.visibility = View.GONE
                A1.visibility = View.GONE
                B1.visibility = View.GONE
                Cup1.visibility = View.GONE
                C2.visibility = View.GONE
                C2linea.visibility = View.GONE
                D2.visibility = View.GONE
                E2.visibility = View.GONE
                F2.visibility = View.GONE
                G2.visibility = View.GONE
                A2.visibility = View.GONE
                B2.visibility = View.GONE
                Cup2.visibility = View.GONE
            }
        }
    /**
     * The first note uses the views ending in 1 and the second uses those ending in 2. For
     * example, a pair of C and E shows C1, its ledger line C1linea, and E2. Any tone not listed in
     * a `when` falls to `else` and shows no note image.
     */
    fun refreshPairs(value: Pair<MusicTone, MusicTone>) {
        if (view == null) return
        hideAllNotes()
        when (value.first) {
            MusicTone.Cup -> binding.Cup1.visibility = View.VISIBLE
            MusicTone.C -> {
                binding.C1.visibility = View.VISIBLE
                binding.C1linea.visibility = View.VISIBLE
            }
            MusicTone.E -> binding.E1.visibility = View.VISIBLE
            MusicTone.F -> binding.F1.visibility = View.VISIBLE
            MusicTone.G -> binding.G1.visibility = View.VISIBLE
            MusicTone.A -> binding.A1.visibility = View.VISIBLE
            MusicTone.B -> binding.B1.visibility = View.VISIBLE
            MusicTone.D -> binding.D1.visibility = View.VISIBLE
            else -> {}
        }
        when (value.second) {
            MusicTone.C -> {
                binding.C2.visibility = View.VISIBLE
                binding.C2linea.visibility = View.VISIBLE
            }
            MusicTone.E -> binding.E2.visibility = View.VISIBLE
            MusicTone.F -> binding.F2.visibility = View.VISIBLE
            MusicTone.G -> binding.G2.visibility = View.VISIBLE
            MusicTone.A -> binding.A2.visibility = View.VISIBLE
            MusicTone.B -> binding.B2.visibility = View.VISIBLE
            MusicTone.D -> binding.D2.visibility = View.VISIBLE
            MusicTone.Cup -> binding.Cup2.visibility = View.VISIBLE
            else -> {}
        }
        // Accidentals are handled only after the note images, using the same 1 or 2 suffix to pick
        // which set of accidental views to show.
        alteredIfProceed(value.second,2)
        alteredIfProceed(value.first,1)
        }

    /**
     * Resolves the view id by name at runtime, so tone D with ordinal 2 looks up the id "D2". For
     * C, it also shows the matching "C<ordinal>linea" line view.
     */
    private fun showNote(note: MusicTone, ordinal: Int, backgroundColor: Int? = null) {
        val resId = resources.getIdentifier(
            "${note.name}$ordinal",
            "id",
            context?.packageName
        )
        val imageView = binding.root.findViewById<ImageView>(resId)
        imageView.visibility = View.VISIBLE
        backgroundColor?.let { imageView.setBackgroundColor(it) }
        if (note == MusicTone.C) {
            val lineResId = resources.getIdentifier(
                "${note.name}${ordinal}linea",
                "id",
                context?.packageName
            )
            binding.root.findViewById<ImageView>(lineResId).visibility = View.VISIBLE
        }
    }

    /**
     * Chooses the accidental view from the tone's `alterado` value and the index, then sets its
     * top to the note view's top. The id comes from the name, so tone G with index 1 is anchored
     * to "G1". Each accidental kind gets its own top margin, in pixels, and any value other than
     * ±1 or ±2 shows nothing.
     */
    private fun alteredIfProceed(tone: MusicTone, index:Int) {
        val baseResId = "${tone.name}$index"
        val baseId = resources.getIdentifier(baseResId, "id", context?.packageName)

        when (tone.alterado) {
            1 -> {
                val alteredView =
                    if (index == 2) binding.sostenido2 else binding.sostenido1

                alteredView.visibility = View.VISIBLE

                val params = alteredView.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    params.topToTop = baseId
                    params.topMargin = 40
                    alteredView.requestLayout()
                }
            }

            -1 -> {
                val alteredView =
                    if (index == 2) binding.bemol2 else binding.bemol1

                alteredView.visibility = View.VISIBLE

                val params = alteredView.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    // Only the first note's flat gets an end margin: 80 for C and -50 for every
                    // other tone, while the second note's flat keeps its margin unchanged.
                    if (tone==MusicTone.C && index==1 ) params.setMarginEnd(80)
                    else   if(index==1) params.setMarginEnd (-50)
                    params.topToTop = baseId
                    params.topMargin = 23
                    alteredView.requestLayout()
                }
            }

            2 -> {
                val alteredView =
                    if (index == 2) binding.doblesostenido2  else  binding.doblesostenido1

                alteredView.visibility = View.VISIBLE

                val params = alteredView.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    params.topToTop = baseId
                    params.topMargin = 110
                    alteredView.requestLayout()
                }
            }

            -2 -> {
                val alteredView =
                    if (index == 2) binding.doblebemol2  else  binding.doblebemol1

                alteredView.visibility = View.VISIBLE

                val params = alteredView.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    params.topToTop = baseId
                    params.topMargin = 20
                    alteredView.requestLayout()
                }
            }

            else -> {
                // No alterado, no hacemos nada
            }
        }
    }
    /**
     * When there is no interval or note, the frequency falls back to 0.0, which yields a silent
     * track of the same length. The `Deferred` returned by `async` is not kept.
     */
    fun playSounds(){
        // play() returns at once, so the 1000 ms sleep leaves about 500 ms of gap after the 500 ms
        // first tone before the second starts; each track is released once it has played.
        GlobalScope.async {
            val first = generateTone(interval?.firstNote?.frecuency ?:0.0,duracionMs = 500)
            first?.play()
            Thread.sleep(1000)
            first?.release()
            val second = generateTone(interval?.secondNote?.frecuency ?:0.0,duracionMs = 500)
            second?.play()
            Thread.sleep(1000)
            second?.release()
            }
    }
        /**
         * For example, 500 ms gives 0.5 × 88200 = 44100 shorts, which is already even, so the
         * buffer holds 22050 stereo frames, or half a second at 44100 Hz.
         */
        private fun generateTone(freqHz: Double, duracionMs: Int): AudioTrack? {
            val sampleRate = 44100
            // Stereo: two interleaved samples per frame, so the count is kept even
            val numSamples = (duracionMs / 1000.0 * (2 * sampleRate)).toInt() and 1.inv()
            val samples = ShortArray(numSamples)
            for (i in samples.indices step 2) {
                // The phase is taken from the frame index i / 2, since the interleaved index i grows
                // by 2 per stereo frame. A frequency of 0.0 makes the divisor Infinity, so the
                // angle stays 0 and the track is silent.
                val angle = 2.0 * Math.PI * (i / 2) / (sampleRate.toDouble() / freqHz)
                // The amplitude is the largest Short, so a full-scale sine fits 16-bit PCM without
                // wrapping.
                val amplitude = Short.MAX_VALUE * sin(angle)
                val sample = amplitude.toInt().toShort()
                samples[i + 0] = sample
                samples[i + 1] = sample
            }
            // The buffer size is given in bytes, which is two per 16-bit sample. MODE_STATIC holds
            // the whole tone in one buffer that is filled once.
            val audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                samples.size * 2,
                AudioTrack.MODE_STATIC
            )
            // The samples are written into the static buffer before the track is returned, so
            // callers can call `play` on it straight away.
            audioTrack.write(samples, 0, samples.size)
            return audioTrack
        }
    }
