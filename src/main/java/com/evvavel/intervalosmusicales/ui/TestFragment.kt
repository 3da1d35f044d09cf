/*
 * Runs a ten-question quiz on musical intervals. It generates random intervals and shows each one
 * on a child PentagramFragment. It scores the interval type the user picks from an
 * IntervalosAdapter list, then shows a score dialog followed by a scrollable review of every
 * question. All quiz state, the binding and the pentagram live in the companion object, so a new
 * fragment instance reuses them and only re-attaches the pentagram. The start button resets the
 * quiz and loads the first interval, and each selection advances testQuestion until all questions
 * are answered.
 */
package com.evvavel.intervalosmusicales.ui

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.evvavel.intervalosmusicales.R
import com.evvavel.intervalosmusicales.databinding.FragmentTestBinding
import com.evvavel.intervalosmusicales.ui.intervalos.IntervalosAdapter
import com.evvavel.intervalosmusicales.ui.intervalos.IntervalosAdapterDelegate
import com.evvavel.intervalosmusicales.ui.pentagram.MusicTone
import com.evvavel.intervalosmusicales.ui.pentagram.PentagramFragment

class TestFragment : Fragment(), IntervalosAdapterDelegate {

    companion object {
        /**
         * Shared by every instance of this fragment. It is null only before the first
         * onCreateView, and that null check decides whether the quiz is built from scratch. Every
         * other use asserts it is non-null.
         */
        @JvmStatic
        var binding: FragmentTestBinding? = null
        /**
         * Captured from the child fragment manager on first creation, and added back to a later
         * instance's R.id.pentagram container.
         */
        var pentagram: PentagramFragment? = null
        @JvmStatic
        var intervals = ArrayList<Intervalo>()
        @JvmStatic
        var answersIntervals = ArrayList<Intervalo>()

        @JvmStatic
        var answers = ArrayList<Boolean>()

        @JvmStatic
        var testQuestion: Int = 0

            set(value) {
                field = value
                binding!!.progressBar.progress = value
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            // Runs before binding is inflated, which is safe only because testQuestion is still 0
            // and its setter is not invoked.
            createIntervals()
            binding = FragmentTestBinding.inflate(inflater, container, false)

            binding!!.playButtonTest.visibility = View.GONE
            createView()
            // first throws if the child fragment manager holds no PentagramFragment at this point.
            pentagram = getPentagramFragment()

        } else {
            // A pentagram without a parent was detached from an earlier instance, so it is
            // re-added here before the list and buttons are rebound.
            if (pentagram?.parentFragment == null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.pentagram, pentagram!!)
                transaction.commit()
            }
            createView()
        }

        return binding!!.root
    }

    private fun createIntervals(difficult: Int = 0) {
        intervals.clear()
        answersIntervals.clear()
        answers.clear()
        // The guard skips the setter, and so the progress-bar access, when the index is already 0,
        // as on the very first call.
        if (testQuestion != 0) {
            testQuestion = 0
        }
        // A do-while runs at least once and stops at exactly ten questions.
        do {
            val tone = MusicTone.values().random()
            // The accidental is drawn from -difficult..difficult. With the default 0 every tone is
            // natural; with 1 it is one of -1, 0 or 1.
            tone.alterado = (-difficult..difficult).random()
            val intervalo = Intervalo(IntervaloType.values().random(), tone)
            intervals.add(intervalo)
            answers.add(false)
            answersIntervals.add(intervalo)
        } while (intervals.size < 10)
    }

    override fun intervaloSelected(intervalo: Intervalo) {
        // Only the interval type is compared, not the notes it starts from.
        val isCorrect = intervalo.type == intervals[testQuestion].type
        showToast(isCorrect)
        answers[testQuestion] = isCorrect
        answersIntervals[testQuestion] = intervalo
        testQuestion += 1
        // After the last answer the score dialog opens and the start screen returns; otherwise the
        // pentagram receives the next question.
        if (testQuestion == intervals.size) {
            showQualification()
            binding!!.startScreen.visibility = View.VISIBLE
        } else {
            getPentagramFragment().interval = intervals[testQuestion]
        }
    }

    private fun getPentagramFragment(): PentagramFragment {
        return childFragmentManager.fragments.first { it is PentagramFragment } as PentagramFragment
    }

    private fun startPerformed() {
        binding!!.startScreen.visibility = View.GONE
        binding!!.playButtonTest.visibility = View.VISIBLE
        // Clears the previous results and resets the progress before the first question is shown.
        createIntervals()
        getPentagramFragment().interval = intervals[0]
    }

    private fun showToast(isCorrect: Boolean) {
        val message =
            resources.getString(if (isCorrect) R.string.correct else R.string.incorrect)
        Toast.makeText(
            requireContext(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showQualification() {
        binding!!.playButtonTest.visibility = View.GONE
        val alertDialog = AlertDialog.Builder(requireContext())
        alertDialog.setTitle(R.string.calification_title)
        var message = resources.getString(R.string.calification)
        // For example, 7 true answers out of 10 questions turn {0} into 7 and {1} into 10.
        val calificationNumber: Int = answers.count { it }
        message = message.replace("{0}", calificationNumber.toString())
        message = message.replace("{1}", intervals.size.toString())
        alertDialog.setMessage(message)
        alertDialog.setPositiveButton("OK") { _, _ -> openQualification() }
        alertDialog.show()
    }

    private fun openQualification() {
        val view = LinearLayout(requireContext())
        view.orientation = LinearLayout.VERTICAL
        intervals.forEachIndexed { index: Int, intervalo: Intervalo ->
            val answerView = View.inflate(requireContext(), R.layout.answer_item, null)
            val packageName = context?.packageName
            // String resources are looked up by the interval's name. intervalID belongs to the
            // user's pick and answerID to the question, and they fill the interval and
            // answerInterval views respectively.
            val intervalID = resources.getIdentifier(answersIntervals[index].name, "string", packageName)
            val answerID = resources.getIdentifier(intervalo.name, "string", packageName)
            answerView.findViewById<TextView>(R.id.interval).text = resources.getText(intervalID)
            answerView.findViewById<TextView>(R.id.answerInterval).text = resources.getText(answerID)
            answerView.findViewById<TextView>(R.id.answerText).text = resources.getString(if (answers[index]) R.string.correct else R.string.incorrect)
            answerView.setBackgroundColor(if (answers[index]) Color.GREEN else Color.RED)
            view.addView(answerView)

            // First tone
            val firstToneID = resources.getIdentifier("${intervalo.firstNote.name}1", "id", packageName)
            alteredIfProceed(answerView, intervalo.firstNote, 1)

            // Second tone
            val secondToneID = resources.getIdentifier("${intervalo.secondNote?.name}2", "id", packageName)
            // When secondNote is null, the accidental helper receives C in its place.
            alteredIfProceed(answerView, intervalo.secondNote ?: MusicTone.C, 2)

            answerView.findViewById<ImageView>(firstToneID).visibility = View.VISIBLE
            answerView.findViewById<ImageView>(secondToneID).visibility = View.VISIBLE
        }

        val scrollView = ScrollView(requireContext())
        scrollView.addView(view)

        val alertDialog = AlertDialog.Builder(requireContext())
        val lp = WindowManager.LayoutParams()
        alertDialog.setTitle(resources.getString(R.string.results))
        alertDialog.setView(scrollView)
        alertDialog.setPositiveButton("OK") { _, _ -> }
        // The dialog is created before it is shown so its window attributes can be copied and
        // overridden to fill the screen.
        val showDialog = alertDialog.create()
        lp.copyFrom(showDialog.window?.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        showDialog.window?.attributes = lp
        showDialog.show()
    }

    private fun play() {
        getPentagramFragment().playSounds()
    }

    private fun createView() {
        val adapter = IntervalosAdapter(requireContext())

        adapter.intervalosAdapterDelegate = this
        // Passes a fixed row height of 10 to the adapter.
        adapter.rowHeight = 10

        binding!!.intervalList.adapter = adapter
        binding!!.startButton.setOnClickListener { startPerformed() }
        binding!!.playButtonTest.setOnClickListener { play() }
    }

    /**
     * Shows the flat, double-flat, sharp or double-sharp image for note 1 or note 2 according to
     * alterado. It anchors that image's top to the note image whose ID is built from name plus
     * index, with a fixed top margin for each kind of accidental. Any other alterado value,
     * including 0, leaves every accidental hidden.
     */
    private fun alteredIfProceed(view: View, note: MusicTone, index: Int) {
        val toneImageResource = "${note.name}$index"
        val resourceID = resources.getIdentifier(toneImageResource, "id", context?.packageName)
        // Altered
        when (note.alterado) {
            -1 -> {
                val bemol = view.findViewById<ImageView>(if (index == 2) R.id.bemol2 else R.id.bemol1)
                bemol.visibility = View.VISIBLE
                val params = (bemol.layoutParams as? ConstraintLayout.LayoutParams)
                if (params != null) {
                    // A flat on the first note is shifted by its end margin: 80 when the note is
                    // C, otherwise -50. A flat on the second note keeps its margin.
                    if (note == MusicTone.C && index == 1) {
                        params.marginEnd = 80
                    } else if (index == 1) {
                        params.marginEnd = -50
                    }
                    params.topToTop = resourceID
                    params.topMargin = 23
                    bemol.requestLayout()
                }
            }
            -2 -> {
                val doblebemol = view.findViewById<ImageView>(if (index == 2) R.id.doblebemol2 else R.id.doblebemol1)
                doblebemol.visibility = View.VISIBLE
                val params = (doblebemol.layoutParams as? ConstraintLayout.LayoutParams)
                if (params != null) {
                    params.topToTop = resourceID
                    params.topMargin = 20
                    doblebemol.requestLayout()
                }
            }
            1 -> {
                // A sharp uses a 35 top margin and a double sharp uses 80, against 23 for a flat
                // and 20 for a double flat.
                val sostenido = view.findViewById<ImageView>(if (index == 2) R.id.sostenido2 else R.id.sostenido1)
                sostenido.visibility = View.VISIBLE
                val params = (sostenido.layoutParams as? ConstraintLayout.LayoutParams)
                if (params != null) {
                    params.topToTop = resourceID
                    params.topMargin = 35
                    sostenido.requestLayout()
                }
            }
            2 -> {
                val doblesostenido = view.findViewById<ImageView>(if (index == 2) R.id.doblesostenido2 else R.id.doblesostenido1)
                doblesostenido.visibility = View.VISIBLE
                val params = (doblesostenido.layoutParams as? ConstraintLayout.LayoutParams)
                if (params != null) {
                    params.topToTop = resourceID
                    params.topMargin = 80
                    doblesostenido.requestLayout()
                }
            }
        }
    }
}
