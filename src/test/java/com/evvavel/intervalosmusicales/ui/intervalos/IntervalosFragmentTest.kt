/*
 * Checks the intervals list in MainActivity. It reads each row's intervaloName text through the
 * adapter's getView, and checks that clicking an interval row starts IntervaloActivity with that
 * Intervalo in its extra.
 */
package com.evvavel.intervalosmusicales.ui.intervalos

import android.widget.ListView
import android.widget.TextView
import com.evvavel.intervalosmusicales.IntervaloActivity
import com.evvavel.intervalosmusicales.MainActivity
import com.evvavel.intervalosmusicales.R
import com.evvavel.intervalosmusicales.ui.Intervalo
import com.evvavel.intervalosmusicales.ui.IntervaloType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntervalosFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and list.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = activity.findViewById<ListView>(R.id.intervalosList)

    private fun text(position: Int) =
        list.adapter.getView(position, null, list).findViewById<TextView>(R.id.intervaloName).text.toString()

    @Test
    fun listsEachIntervalUnderItsSectionTitle() {
        val rows = (0 until list.adapter.count).map { text(it) }
        assertEquals(listOf("2as", "Segunda disminuida", "Segunda mayor", "Segunda menor", "Segunda aumentada", "3as"), rows.take(6))
        // Exactly seven titles, 2as to 8as, in order.
        assertEquals((2..8).map { "${it}as" }, rows.filter { it.matches(Regex("\\das")) })
        assertEquals(listOf("8as", "Octava disminuida", "Octava justa", "Octava aumentada"), rows.takeLast(4))
        // Title rows are built disabled, so they take no clicks.
        assertFalse(list.adapter.getView(0, null, list).isEnabled)
    }

    @Test
    fun tappingAnIntervalOpensItsDetail() {
        // Row 7 holds the minor third.
        list.adapter.getView(7, null, list).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(IntervaloActivity::class.java.name, intent.component!!.className)
        // getSerializableExtra(String) is deprecated from API 33. The extra is cast back to
        // Intervalo, which therefore travels as a Serializable.
        @Suppress("DEPRECATION")
        assertEquals(IntervaloType.minorthird, (intent.getSerializableExtra("interval") as Intervalo).type)
    }
}
