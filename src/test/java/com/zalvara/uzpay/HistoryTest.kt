/*
 * Drives the history tab of MainActivity against the local server. The first page holds ten rows,
 * and scrolling to the end of the list loads page 2. Scrolling back to the top of page 1 loads
 * nothing, answers that land after the tab is left change nothing, and a user with no payments
 * gets a toast.
 */
package com.zalvara.uzpay

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvara.uzpay.historypayments.HistoryPaymentsFragment
import com.zalvara.uzpay.historypayments.PaymentCheckActivity
import com.zalvara.uzpay.paymentgridtype.PaymentGridFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A fixed screen size keeps the measured heights, and so the scroll positions used below, the same
 * on every run.
 */
@Config(qualifiers = "w360dp-h640dp")
class HistoryTest : AppTest() {

    private fun openHistory(userId: String): HistoryPaymentsFragment {
        signIn(userId)
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_history
        // Selecting the item only queues the fragment transaction, so the looper has to run before
        // the history fragment is there.
        waitUntil { main.supportFragmentManager.fragments.single() is HistoryPaymentsFragment }
        return main.supportFragmentManager.fragments.single() as HistoryPaymentsFragment
    }

    /** The user's history with its first page listed. */
    private fun openFirstPage(): HistoryPaymentsFragment {
        val history = openHistory("1")
        waitUntil { history.historyRecyclerList.adapter!!.itemCount == 10 }
        return history
    }

    /** Runs the main looper for 300 ms of its clock, in real time too, so a page asked for meanwhile comes back. */
    private fun letRequestsComeBack() = repeat(30) { waitUntil { true }; Thread.sleep(10) }

    private fun RecyclerView.firstNumber(): String =
        findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.history_turi).text.toString()

    @Test
    fun pagesThroughPaymentsAndOpensAReceipt() {
        val history = openFirstPage()
        val list = history.historyRecyclerList
        val scroll = history.nestedScrollView
        assertEquals("998905556677", list.firstNumber())

        val firstPage = list.adapter
        // The child's height minus the viewport's height is the largest scroll offset (for example
        // 1500 - 1000 = 500), so this reaches the very end of the list.
        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
        // The next page arrives as a new adapter object, which the identity check detects.
        waitUntil { list.adapter !== firstPage }
        // Page 2 is laid out and drawn before it is read.
        letRequestsComeBack()
        // The page is still 2 after the extra wait, so reaching the end once asked for one page
        // only.
        assertEquals(2, history.page)
        assertEquals("uz-55102", list.firstNumber())

        // The click starts PaymentCheckActivity with the row's payment, which is opened here from
        // the started intent.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val receipt = openStarted() as PaymentCheckActivity
        assertEquals("Raqami: uz-55102", receipt.findViewById<TextView>(R.id.check_raqami).text.toString())
        assertEquals("Summa: 85000", receipt.findViewById<TextView>(R.id.check_summa).text.toString())
        assertEquals("Turi: Uzonline", receipt.findViewById<TextView>(R.id.check_turi).text.toString())
    }

    @Test
    fun theTopOfTheFirstPageAsksForNoEarlierPage() {
        val history = openFirstPage()
        val list = history.historyRecyclerList
        val scroll = history.nestedScrollView

        // Moving away and back to offset 0 reaches the top, which on page 1 must send no request:
        // the page, the ten rows and the absence of any toast all stay as they were.
        scroll.scrollTo(0, 10)
        scroll.scrollTo(0, 0)
        letRequestsComeBack()
        assertEquals(1, history.page)
        assertEquals(10, list.adapter!!.itemCount)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun answersThatComeAfterTheScreenIsLeftAreDropped() {
        signIn("1")
        fun MainActivity.show(item: Int) {
            findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
            supportFragmentManager.executePendingTransactions()
        }
        // Home's requests fail, history's come back, each after its screen was left.
        val main = failRequests { launch(MainActivity::class.java).apply { show(R.id.nav_services) } }
        // With the server held again, history's request can be answered only after the tab has
        // already gone back to services.
        synchronized(server) {
            main.show(R.id.nav_history)
            main.show(R.id.nav_services)
        }
        letRequestsComeBack()
        assertTrue(main.supportFragmentManager.fragments.single() is PaymentGridFragment)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserWithoutPaymentsIsTold() {
        openHistory("2")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Siz hali hech qanday to'lov amalga oshirmagansiz", ShadowToast.getTextOfLatestToast())
    }
}
