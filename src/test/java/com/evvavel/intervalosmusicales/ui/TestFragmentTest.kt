/*
 * Drives the quiz in MainActivity's Test tab through Robolectric. Each test starts from reset quiz
 * state, opens the tab and taps start. A question is answered by clicking the adapter row whose
 * IntervalContent holds an Intervalo of the wanted type. The tests check the toast and progress
 * after each answer, and the score and results dialogs after ten answers. They also check the
 * tones played for the current question, and that leaving the tab and coming back keeps the quiz
 * where it was.
 */
package com.evvavel.intervalosmusicales.ui

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.evvavel.intervalosmusicales.MainActivity
import com.evvavel.intervalosmusicales.R
import com.evvavel.intervalosmusicales.ShortWriteAudioTrack
import com.evvavel.intervalosmusicales.frequency
import com.evvavel.intervalosmusicales.idle
import com.evvavel.intervalosmusicales.resetQuiz
import com.evvavel.intervalosmusicales.ui.intervalos.IntervalContent
import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun startQuiz() {
        // Without the reset, TestFragment's companion would carry on a quiz left by an earlier
        // test.
        resetQuiz()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(R.id.testFragment)
        // Start hides the start screen and shows the play button.
        activity.findViewById<View>(R.id.startButton).performClick()
    }

    private fun tab(id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        idle()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun answer(type: IntervaloType) {
        val list = view<ListView>(R.id.intervalList)
        // Section title rows and any other items fall to null through the safe casts. first throws
        // if no row holds an interval of that type.
        val row = (0 until list.adapter.count).first {
            ((list.adapter.getItem(it) as? IntervalContent<*>)?.interval as? Intervalo)?.type == type
        }
        // Clicks a freshly built row rather than one inside the list, so the answer goes through
        // the row view's own click handling.
        list.adapter.getView(row, null, list).performClick()
        idle()
    }

    private fun name(type: IntervaloType) = activity.getString(type.nameId)

    /**
     * Returns the id with that resource name, such as "E2" for R.id.E2, or 0 when there is none.
     */
    private fun head(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    @Test
    fun tenAnswersGiveTheScoreAndTheResults() {
        assertEquals(View.GONE, view<View>(R.id.startScreen).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.playButtonTest).visibility)
        // The asked type is kept as it was answered: a later read of secondNote may change it.
        val asked = mutableListOf<Pair<MusicTone, IntervaloType>>()
        val given = mutableListOf<IntervaloType>()
        // Even questions get the right type and odd ones the first other type, which makes five
        // right out of ten.
        repeat(10) { question ->
            val interval = TestFragment.intervals[question]
            asked.add(interval.firstNote to interval.type)
            given.add(if (question % 2 == 0) interval.type else IntervaloType.values().first { it != interval.type })
            answer(given.last())
            assertEquals(if (question % 2 == 0) "Correcto" else "Incorrecto", ShadowToast.getTextOfLatestToast())
            assertEquals(question + 1, view<ProgressBar>(R.id.progressBar).progress)
        }
        // No other activity is started while the quiz is answered.
        assertNull(shadowOf(activity).nextStartedActivity)
        val progressBar = view<ProgressBar>(R.id.progressBar)
        assertEquals(progressBar.max, progressBar.progress)
        assertEquals(View.VISIBLE, view<View>(R.id.startScreen).visibility)
        // A tap on the list now lands on the start screen, not on an eleventh answer.
        val list = view<ListView>(R.id.intervalList)
        // Taps at 80% of the list's height in window coordinates, with DOWN then UP at event time
        // 0.
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10f, at[1] + list.height * 0.8f, 0))
        }
        idle()
        // The counter stays at 10, so the tap did not count as an answer.
        assertEquals(10, TestFragment.testQuestion)

        val score = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Has acertado 5 de 10", shadowOf(score).message)
        // The positive button of the score dialog opens the results dialog.
        score.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // The results dialog's view is a ScrollView whose first child holds one row per question.
        val results = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as ScrollView
        val items = results.getChildAt(0) as LinearLayout
        assertEquals(10, items.childCount)
        for ((index, question) in asked.withIndex()) {
            val item = items.getChildAt(index)
            val right = index % 2 == 0
            // In each row, the interval text is the answer given, and answerInterval is the type
            // that was asked.
            assertEquals(name(given[index]), item.findViewById<TextView>(R.id.interval).text.toString())
            assertEquals(name(question.second), item.findViewById<TextView>(R.id.answerInterval).text.toString())
            assertEquals(if (right) "Correcto" else "Incorrecto", item.findViewById<TextView>(R.id.answerText).text.toString())
            assertEquals(if (right) Color.GREEN else Color.RED, (item.background as ColorDrawable).color)
            // The asked first note's head is shown, and exactly one second-note head.
            assertEquals(View.VISIBLE, item.findViewById<View>(head("${question.first.name}1")).visibility)
            assertEquals(1, MusicTone.values().count { item.findViewById<View>(head("${it.name}2")).visibility == View.VISIBLE })
        }
    }

    @Test
    @Config(shadows = [ShortWriteAudioTrack::class])
    fun playButtonPlaysTheQuestion() {
        ShortWriteAudioTrack.clear()
        // Read before the click, as the question's notes are what the played tones are compared
        // against.
        val question = TestFragment.intervals[0]
        view<View>(R.id.playButtonTest).performClick()
        val tones = ShortWriteAudioTrack.await(2)
        // The 3 Hz tolerance covers the zero-crossing frequency estimate.
        assertEquals(question.firstNote.frecuency, frequency(tones[0]), 3.0)
        assertEquals(question.secondNote!!.frecuency, frequency(tones[1]), 3.0)
        ShortWriteAudioTrack.awaitReleased(2)
    }

    @Test
    fun comingBackToTheTabKeepsTheQuiz() {
        // Answers the first three questions correctly.
        repeat(3) { answer(TestFragment.intervals[it].type) }
        tab(R.id.navigation_intervalos)
        tab(R.id.testFragment)
        assertEquals(3, view<ProgressBar>(R.id.progressBar).progress)
        assertEquals(View.GONE, view<View>(R.id.startScreen).visibility)
        val question = TestFragment.intervals[3]
        // Question four's first note is on the staff after the return, so the current question is
        // drawn again.
        assertEquals(View.VISIBLE, view<View>(head("${question.firstNote.name}1")).visibility)
        answer(question.type)
        assertEquals("Correcto", ShadowToast.getTextOfLatestToast())
        assertEquals(4, view<ProgressBar>(R.id.progressBar).progress)
    }
}
