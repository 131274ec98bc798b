/*
 * Exercises the home screen against the local server: its bonus, category strip and last payments,
 * and the tab switches. It also covers the card transfer from MyAddDialog through the card lookup
 * and PaymentCardBottomDialogFragment to the payment page, and the bonus withdrawal with its 10000
 * floor. Further tests cover the refusals when bonus and rate never arrive, the checks inside both
 * dialogs, and the card icon chosen by number prefix.
 */
package com.zalvara.uzpay

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvara.uzpay.dialog.BonusAddDialog
import com.zalvara.uzpay.dialog.MyAddDialog
import com.zalvara.uzpay.dialog.MyOnClickListener
import com.zalvara.uzpay.home.HomeFragment
import com.zalvara.uzpay.home.PaymentCardBottomDialogFragment
import com.zalvara.uzpay.news.NewsActivity
import com.zalvara.uzpay.payment.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {

    private fun openHome(userId: String): MainActivity {
        signIn(userId)
        val main = launch(MainActivity::class.java)
        val home = main.supportFragmentManager.fragments.single() as HomeFragment
        // Home is ready when the bonus text is filled and courseMoney no longer throws, which it
        // does until the rate has arrived.
        waitUntil { home.bonusMoney.text.isNotEmpty() && runCatching { home.courseMoney }.isSuccess }
        return main
    }

    private fun RecyclerView.clickItem(position: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Looked up by its tag; null while no card lookup has succeeded.
     */
    private fun cardSheet(main: MainActivity): PaymentCardBottomDialogFragment? =
        main.supportFragmentManager.findFragmentByTag("payment_bottom_dialog_fragment") as PaymentCardBottomDialogFragment?

    @Test
    fun homeShowsBonusCategoriesAndLastPaymentsAndTabsSwitch() {
        val main = openHome("1")

        assertEquals("UzPay.Biz", main.title)
        // User 1 has 25000 in bonus on the server, above the 10000 needed to withdraw.
        assertEquals("25000", main.findViewById<TextView>(R.id.bonus_summa).text.toString())
        val lastPayments = main.findViewById<RecyclerView>(R.id.recyclerView_songi_tolov)
        waitUntil { lastPayments.adapter?.itemCount == 10 }
        val categories = main.findViewById<RecyclerView>(R.id.recyclerView_type)
        assertEquals(7, categories.adapter!!.itemCount)
        // Taps the second category; the screen it opens shows that category's title in its header.
        categories.clickItem(1)
        val typeScreen = openStarted()
        assertEquals(PaymentTypeActivity::class.java, typeScreen.javaClass)
        assertEquals("Kommunal to‘lovlar", typeScreen.findViewById<TextView>(R.id.textView20).text.toString())

        val navigation = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigation.selectedItemId = R.id.nav_services
        // Each tab replaces the fragment through a queued transaction and changes the activity
        // title, so the wait comes before each title check.
        waitUntil { main.findViewById<RecyclerView>(R.id.home_type_list) != null }
        assertEquals("Mavjud xizmatlar", main.title)
        navigation.selectedItemId = R.id.nav_history
        waitUntil { main.findViewById<RecyclerView>(R.id.histroy_payments_rec_list) != null }
        assertEquals("To'lovlar monitoringi", main.title)
        navigation.selectedItemId = R.id.nav_news
        // News starts an activity rather than a fragment, so it is found among the started
        // intents.
        assertEquals(NewsActivity::class.java, openStarted().javaClass)
    }

    @Test
    fun cardTransferConfirmsAKnownCardAndOpensThePaymentPage() {
        val main = openHome("1")
        main.findViewById<Button>(R.id.kartaga_otkazish).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.card_number)!!.setText("8600123456789012")
        dialog.findViewById<EditText>(R.id.card_summa)!!.setText("100000")
        dialog.findViewById<Button>(R.id.button5)!!.performClick()

        waitUntil { cardSheet(main)?.view != null }
        val sheet = cardSheet(main)!!.requireView()
        assertEquals("ALISHER KARIMOV", sheet.findViewById<TextView>(R.id.tv_bolim).text.toString())
        assertEquals("Kapitalbank", sheet.findViewById<TextView>(R.id.tv_name).text.toString())
        // The icon follows the number's prefix; this number starts with 8600 and gets the uzcard
        // drawable.
        assertEquals(R.drawable.uzcard, shadowOf(sheet.findViewById<ImageView>(R.id.tv_imgview).drawable).createdFromResId)
        // 100000 / 140 = 714.2857..., rounded to two places
        assertEquals("714.29 (rubl)", sheet.findViewById<TextView>(R.id.tv_summa).text.toString())
        // No log line under the tag card may hold the full card number.
        assertTrue(ShadowLog.getLogsForTag("card").none { it.msg.contains("8600123456789012") })

        // Confirming starts PaymentActivity. The URL it loads carries bolim_id 12 for the
        // transfer, the owner name with its space as %20, the sum in som and the rounded rouble
        // sum.
        sheet.findViewById<Button>(R.id.tv_success).performClick()
        val page = openStarted() as PaymentActivity
        val link = "https://payments.example/api/public/mobil/v1/get/iframe.php?token=85806487b5b82d5863a80df75daab5f8" +
            "&user_id=1&bolim_id=12&number=8600123456789012&name=ALISHER%20KARIMOV&summa_som=100000&summa_rub=714.29"
        assertEquals(link, shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun cardTransferRejectsAnUnknownCard() {
        val main = openHome("1")
        main.findViewById<Button>(R.id.kartaga_otkazish).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.card_number)!!.setText("8600000000000000")
        dialog.findViewById<EditText>(R.id.card_summa)!!.setText("20000")
        dialog.findViewById<Button>(R.id.button5)!!.performClick()

        // The lookup answers that no such card exists, so only a toast appears and no sheet is
        // added.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Bunday karta mavjud emas", ShadowToast.getTextOfLatestToast())
        assertNull(cardSheet(main))
    }

    @Test
    fun bonusWithdrawalIsRefusedUnder10000AndSentFromThere() {
        val poor = openHome("2")
        // User 2's bonus is under 10000, so the button refuses with a toast and opens no dialog.
        poor.findViewById<ImageButton>(R.id.get_bonuce_btn).performClick()
        assertEquals("Sizda bonuslar 10 000 so'mdan kam. Bonuslarni yechib bo'lmaydi", ShadowToast.getTextOfLatestToast())

        val main = openHome("1")
        main.findViewById<ImageButton>(R.id.get_bonuce_btn).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.bonus_number)!!.setText("8600123456789012")
        dialog.findViewById<EditText>(R.id.bonus_number_summa)!!.setText("15000")
        dialog.findViewById<Button>(R.id.bonus_btn_get)!!.performClick()

        waitUntil { ShadowToast.getTextOfLatestToast() == "Malumotlar tekshirish uchun jo'natildi" }
        // The server records each withdrawal's values as strings. The last one carries the user
        // id, sum and card number, and the dialog closes after the send.
        assertEquals(mapOf("user_id" to "1", "summa" to "15000", "number" to "8600123456789012"), server.withdrawals().last())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withoutBonusAndRateTheButtonsRefuseAndTheRateIsAskedForAgain() {
        signIn("1")
        // Launched while requests fail, so neither the bonus nor the rate arrives.
        val main = failRequests { launch(MainActivity::class.java) }
        val home = main.supportFragmentManager.fragments.single() as HomeFragment
        // With no bonus loaded, the button refuses just as it does below 10000.
        main.findViewById<ImageButton>(R.id.get_bonuce_btn).performClick()
        assertEquals("Sizda bonuslar 10 000 so'mdan kam. Bonuslarni yechib bo'lmaydi", ShadowToast.getTextOfLatestToast())

        main.findViewById<Button>(R.id.kartaga_otkazish).performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.card_number)!!.setText("8600123456789012")
        dialog.findViewById<EditText>(R.id.card_summa)!!.setText("100000")
        dialog.findViewById<Button>(R.id.button5)!!.performClick()
        // Sending before any rate shows the load failure and asks for the rate again. Once the
        // rate arrives, the same send opens the sheet with 100000 / 140 = 714.29.
        assertEquals("Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring", ShadowToast.getTextOfLatestToast())
        waitUntil { runCatching { home.courseMoney }.isSuccess }
        dialog.findViewById<Button>(R.id.button5)!!.performClick()
        waitUntil { cardSheet(main)?.view != null }
        assertEquals("714.29 (rubl)", cardSheet(main)!!.requireView().findViewById<TextView>(R.id.tv_summa).text.toString())
    }

    @Test
    fun dialogChecksShowTheirErrors() {
        val main = openHome("1")
        val sent = mutableListOf<String>()
        val listener = object : MyOnClickListener {
            override fun onClickFun(cardNumber: String, summa: String) {
                sent.add("$cardNumber/$summa")
            }
        }
        // Built by hand with a recording listener, so the checks run without the home screen's own
        // handlers.
        val card = MyAddDialog(main).apply { myAddDialog(); setOnClickListener(listener); show() }
        val number = card.findViewById<EditText>(R.id.card_number)!!
        val summa = card.findViewById<EditText>(R.id.card_summa)!!
        val send = card.findViewById<Button>(R.id.button5)!!
        // The checks run in a fixed order and show only the first that fails: empty sum, empty
        // card number, fewer than 16 digits, then a sum under 5000.
        send.performClick()
        assertEquals("Summa  kiritilmadi", summa.error)
        summa.setText("5000")
        send.performClick()
        assertEquals("Karta raqami kiritilmadi", number.error)
        number.setText("860012345678901")
        send.performClick()
        assertEquals("16 talik raqam kiritilmadi", number.error)
        number.setText("8600123456789012")
        summa.setText("4999")
        send.performClick()
        assertEquals("5000 dan kam bo'lmasligi kerak", summa.error)
        // An 11-digit sum meets no upper bound and goes through to the listener.
        summa.setText("12345678901")
        send.performClick()

        val bonus = BonusAddDialog(main).apply { myAddDialog(); setOnClickListener(listener); show() }
        val bonusNumber = bonus.findViewById<EditText>(R.id.bonus_number)!!
        val bonusSumma = bonus.findViewById<EditText>(R.id.bonus_number_summa)!!
        val get = bonus.findViewById<Button>(R.id.bonus_btn_get)!!
        get.performClick()
        // The bonus dialog checks the same way with its own floor of 10000: empty sum, empty
        // number, then a sum under that floor.
        assertEquals("Summa  kiritilmadi", bonusSumma.error)
        bonusSumma.setText("10000")
        get.performClick()
        assertEquals("Raqami kiritilmadi", bonusNumber.error)
        bonusNumber.setText("8600123456789012")
        bonusSumma.setText("9999")
        get.performClick()
        assertEquals("10000 dan kam bo'lmasligi kerak", bonusSumma.error)
        bonusSumma.setText("12345678901")
        get.performClick()
        // Each dialog reached the listener once, with the final values; none of the refused clicks
        // did.
        assertEquals(listOf("8600123456789012/12345678901", "8600123456789012/12345678901"), sent)
        // The other button just dismisses the dialog.
        bonus.findViewById<Button>(R.id.bonus_btn_not)!!.performClick()
        assertFalse(bonus.isShowing)
    }

    @Test
    fun cardIconFollowsThePrefix() {
        val main = openHome("1")
        // The 9860 and 6262 prefixes get their own drawables; any other prefix falls back to
        // payment_image.
        val icons = mapOf("9860987654321098" to R.drawable.humocard2, "6262555566667777" to R.drawable.union_pay, "4111111111111111" to R.drawable.payment_image)
        for ((number, icon) in icons) {
            val sheet = PaymentCardBottomDialogFragment.newInstance()
            // The sheet takes its card number, som sum and rouble sum from these argument keys;
            // 35.71 is 5000 / 140 rounded.
            sheet.arguments = Bundle().apply { putString("cardNumber", number); putString("uzbSumma", "5000"); putDouble("rublSumma", 35.71) }
            // Each sheet gets its number as its tag, so the three sheets stay apart in the
            // fragment manager.
            sheet.show(main.supportFragmentManager, number)
            waitUntil { sheet.view != null }
            // The number is the failure message, naming the prefix that got the wrong icon.
            assertEquals(number, icon, shadowOf(sheet.requireView().findViewById<ImageView>(R.id.tv_imgview).drawable).createdFromResId)
        }
    }
}
