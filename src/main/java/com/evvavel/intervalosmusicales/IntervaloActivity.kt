package com.evvavel.intervalosmusicales

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.evvavel.intervalosmusicales.ui.Intervalo
import com.evvavel.intervalosmusicales.ui.pentagram.PentagramFragment

import kotlin.math.sin
import kotlin.properties.Delegates

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class IntervaloActivity : AppCompatActivity() {
    private var interval : Intervalo?= null
    private var mp: MediaPlayer? = null
    private var resource: Int by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intervalo)

        interval = intent.extras?.get("interval") as? Intervalo

        supportActionBar?.title = interval?.type?.let { resources.getString(it.nameId) }

        // Only pentagram fragments get the interval, and none do when no interval was passed.
        supportFragmentManager.fragments.forEach {
            (it as? PentagramFragment)?.interval = this.interval ?: return@forEach
        }

        interval?.also {
            // Each whole tone is two semitones: 7 semitones gives 3 tones and a half.
            val wholeTones = it.distanceSemitones / 2
            val halfTone = it.distanceSemitones % 2

            val tonesText: TextView = findViewById(R.id.tonesText)
            val songText: TextView = findViewById(R.id.songTitle)

            if (halfTone != 0)
                tonesText.text =
                    tonesText.text.toString().replace("{0}", wholeTones.toString(), ignoreCase = true) + " " + resources.getString(
                        R.string.and_half
                    )
            else
                tonesText.text =
                    tonesText.text.toString().replace("{0}", wholeTones.toString(), ignoreCase = true)

            songText.text = it.getSong().name

            // With no song name, the song text, its play button and description are all hidden and
            // no player is created.
            if (it.getSong().name.isEmpty()) {
                songText.visibility = View.GONE
                findViewById<View>(R.id.playButtonSong).visibility = View.GONE
                findViewById<View>(R.id.songDescText).visibility = View.GONE
            }else{
                // The song link is looked up as a raw resource name; a full web link names none
                // (id 0), so no player is created and the song button does nothing.
                resource = resources.getIdentifier(it.getSong().link, "raw", packageName)
                if (resource != 0) mp = MediaPlayer.create(this, resource)
            }
        }


        initAdMob()
    }

    override fun onDestroy() {
        mp?.stop()
        mp?.release()
        super.onDestroy()
    }

    fun playPerformed(view: View) {
        GlobalScope.async {
            // 1000ms between notes
            val first = generateTone(
                interval?.firstNote?.frecuency ?: 0.0,
                1000
            )
            first?.play()
            // The first tone plays without blocking, so this sleep matches its 1000 ms length
            // before the second note starts; each track is released once it has played.
            Thread.sleep(1000)
            first?.release()
            val second = generateTone(
                interval?.secondNote?.frecuency ?: 0.0,
                1000
            )
            second?.play()
            Thread.sleep(1000)
            second?.release()
        }
    }

    fun playSong(view: View){

        if (mp != null) {
            val button : Button = findViewById(R.id.playButtonSong)
            if (mp!!.isPlaying) {
                button.text = "Play"
                mp!!.stop()
                mp!!.release()
                // After stop and release the player cannot start again, so a fresh one is created
                // for the next press.
                mp = MediaPlayer.create(this,resource)
            } else {
                button.text = "Stop"
                mp!!.start()
            }
        }
    }

    /**
     * Builds a stereo 16-bit sine tone at 44100 Hz.
     *
     * @freqHz is the frequency of the tone
     * @durationMs is the length of the tone to generate in ms
     */
    private fun generateTone(freqHz: Double, durationMs: Int): AudioTrack? {
        // Two interleaved channels per frame, rounded down to an even count
        val count = (44100.0 * 2.0 * (durationMs / 1000.0)).toInt() and 1.inv()
        val samples = ShortArray(count)
        var i = 0
        while (i < count) {
            // The phase follows the frame index i / 2, since i counts both channels, at 44100/freqHz
            // frames per cycle; a frequency of 0.0 gives silence.
            val sample = (sin(i / 2 * (2 * Math.PI) / (44100.0 / freqHz)) * Short.MAX_VALUE).toInt().toShort() // Higher amplitude increases volume
            samples[i + 0] = sample // Left channel
            samples[i + 1] = sample // Right channel
            i += 2
        }
        val track = AudioTrack(
            AudioManager.STREAM_MUSIC,
            44100, AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            count * (java.lang.Short.SIZE / 8), AudioTrack.MODE_STATIC
        )
        track.write(samples, 0, count)
        return track
    }

    private fun initAdMob() {
        MobileAds.initialize(this)
        val adRequest: AdRequest = AdRequest.Builder().build()
        val adView: AdView =
            findViewById(R.id.adView)

        adView.loadAd(adRequest)
    }
}
