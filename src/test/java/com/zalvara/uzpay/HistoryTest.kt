package com.zalvara.uzpay

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvara.uzpay.historypayments.PaymentCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@Config(qualifiers = "w320dp-h240dp")
class HistoryTest : AppTest() {

    private fun openHistory(userId: String): MainActivity {
        signIn(userId)
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_history
        waitUntil { main.findViewById<RecyclerView>(R.id.histroy_payments_rec_list) != null }
        return main
    }

    private fun RecyclerView.firstNumber(): String =
        findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.history_turi).text.toString()

    @Test
    fun pagesThroughPaymentsAndOpensAReceipt() {
        val main = openHistory("1")
        val list = main.findViewById<RecyclerView>(R.id.histroy_payments_rec_list)
        val scroll = main.findViewById<NestedScrollView>(R.id.nested_scroll_view)
        waitUntil { list.adapter!!.itemCount == 5 }
        assertEquals("998935554433", list.firstNumber())

        scroll.scrollTo(0, scroll.getChildAt(0).measuredHeight - scroll.measuredHeight)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals("uz-55102", list.firstNumber())

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val receipt = openStarted() as PaymentCheckActivity
        assertEquals("Raqami: uz-55102", receipt.findViewById<TextView>(R.id.check_raqami).text.toString())
        assertEquals("Summa: 85000", receipt.findViewById<TextView>(R.id.check_summa).text.toString())
        assertEquals("Turi: Uzonline", receipt.findViewById<TextView>(R.id.check_turi).text.toString())
    }

    @Test
    fun theTopOfTheFirstPageAsksForNoEarlierPage() {
        val main = openHistory("1")
        val list = main.findViewById<RecyclerView>(R.id.histroy_payments_rec_list)
        val scroll = main.findViewById<NestedScrollView>(R.id.nested_scroll_view)
        waitUntil { list.adapter!!.itemCount == 5 }

        scroll.scrollTo(0, 10)
        scroll.scrollTo(0, 0)
        repeat(20) { waitUntil { true }; Thread.sleep(10) }
        assertEquals(1, (main.supportFragmentManager.fragments.single() as com.zalvara.uzpay.historypayments.HistoryPaymentsFragment).page)
        assertEquals(5, list.adapter!!.itemCount)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserWithoutPaymentsIsTold() {
        openHistory("2")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Siz hali hech qanday to'lov amalga oshirmagansiz", ShadowToast.getTextOfLatestToast())
    }
}
