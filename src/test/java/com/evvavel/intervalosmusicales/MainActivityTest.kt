/*
 * Checks MainActivity's bottom navigation. The activity opens on the intervals list; selecting the
 * Test tab swaps the list for the quiz's start screen and retitles the action bar.
 */
package com.evvavel.intervalosmusicales

import android.widget.ListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheIntervalsListAndSwitchesToTheQuiz() {
        // Clears the quiz state that TestFragment keeps in its companion, which earlier tests may
        // have left set.
        resetQuiz()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Intervalos", activity.supportActionBar!!.title.toString())
        // Thirty-two rows: the seven section titles 2as to 8as plus 25 intervals.
        assertEquals(32, activity.findViewById<ListView>(R.id.intervalosList).adapter.count)

        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.testFragment
        // Runs the main looper's pending work, so the tab switch has taken effect before the
        // checks.
        idle()
        assertEquals("Test", activity.supportActionBar!!.title.toString())
        assertNotNull(activity.findViewById(R.id.startButton))
        assertNull(activity.findViewById(R.id.intervalosList))
    }
}
