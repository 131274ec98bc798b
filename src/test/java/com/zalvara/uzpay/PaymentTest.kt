/*
 * Covers paying for a service. The category screen and the services grid lead to
 * PaymentEnteredActivity, whose fields are checked before a confirmation sheet converts the sum at
 * the loaded rate and opens PaymentActivity with an iframe URL. Electricity and gas also pick a
 * region and city, and electricity looks the account up on the server. A failed rate load is
 * retried when paying. The helpers fill the fields, call the activity's pay handler directly, then
 * wait for the sheet found by its tag.
 */
package com.zalvara.uzpay

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalvara.uzpay.constdatas.RegionModel
import com.zalvara.uzpay.constdatas.TypeLoadData
import com.zalvara.uzpay.payment.PaymentActivity
import com.zalvara.uzpay.payment.PaymentAllTypeBottomDialogFragment
import com.zalvara.uzpay.payment.PaymentEnteredActivity
import com.zalvara.uzpay.paymentgridtype.HomeMobileRVAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PaymentTest : AppTest() {

    /**
     * The URL prefix every payment page loads for user 1; each test appends bolim_id, number, name
     * and both sums.
     */
    private val link = "https://payments.example/api/public/mobil/v1/get/iframe.php?token=85806487b5b82d5863a80df75daab5f8&user_id=1"

    private val couldNotLoad = "Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring"

    /**
     * These are the same three extras the category grid puts when a provider is tapped.
     */
    private fun entryIntent(img: Int, id: Int, name: String) = Intent(RuntimeEnvironment.getApplication(), PaymentEnteredActivity::class.java)
        .putExtra("typeImg", img).putExtra("typeId", id).putExtra("typeName", name)

    private fun entry(img: Int, id: Int, name: String): PaymentEnteredActivity {
        signIn("1")
        val activity = launch(PaymentEnteredActivity::class.java, entryIntent(img, id, name))
        // courseMoney throws until the rate has loaded, so this waits for the rate before any sum
        // can be converted.
        waitUntil { runCatching { activity.courseMoney }.isSuccess }
        return activity
    }

    private fun PaymentEnteredActivity.pay(account: String, summa: String) {
        findViewById<TextInputEditText>(R.id.payment_model_account_number).setText(account)
        findViewById<TextInputEditText>(R.id.payment_model_summa).setText(summa)
        // Calls the pay handler directly with the sum field as its view argument.
        setDataPayment(findViewById(R.id.payment_model_summa))
    }

    private fun PaymentEnteredActivity.sheet(): View {
        // The sheet may appear only after a server answer, so it is waited for by tag.
        waitUntil { supportFragmentManager.findFragmentByTag("payment_bottom_dialog_fragment")?.view != null }
        return (supportFragmentManager.findFragmentByTag("payment_bottom_dialog_fragment") as PaymentAllTypeBottomDialogFragment).requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun confirm(sheet: View): PaymentActivity {
        sheet.findViewById<Button>(R.id.type_success).performClick()
        return openStarted() as PaymentActivity
    }

    private fun PaymentActivity.loadedUrl() = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun categoryScreenShowsEachCategorysProviders() {
        // Every category from TypeLoadData must open with its name in the header, one grid cell
        // per provider, in three columns.
        val categories = TypeLoadData.instance!!.getHomeTypeModelData()
        for (category in categories) {
            val intent = Intent(RuntimeEnvironment.getApplication(), PaymentTypeActivity::class.java).putExtra("types", category.paymentType)
            val screen = launch(PaymentTypeActivity::class.java, intent)
            val list = screen.findViewById<RecyclerView>(R.id.type_list)
            assertEquals(category.paymentType, screen.findViewById<TextView>(R.id.textView20).text.toString())
            assertEquals(category.paymentModelList.size, list.adapter!!.itemCount)
            assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        }

        // In this category, the fourth provider must carry id 13, its drawable and its name
        // through the three extras.
        val screen = launch(PaymentTypeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PaymentTypeActivity::class.java).putExtra("types", "IP TV"))
        val list = screen.findViewById<RecyclerView>(R.id.type_list)
        // Rows are laid out on the looper, so the fourth holder is waited for.
        waitUntil { list.findViewHolderForAdapterPosition(3) != null }
        assertEquals(R.drawable.itv, shadowOf(list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ImageView>(R.id.mobile_type_image).drawable).createdFromResId)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PaymentEnteredActivity::class.java.name, started.component!!.className)
        assertEquals(13, started.getIntExtra("typeId", 0))
        assertEquals("iTV", started.getStringExtra("typeName"))
        assertEquals(R.drawable.itv, started.getIntExtra("typeImg", 0))

        // The back handler takes a view and finishes the screen.
        screen.onBackFromTypeToMain(screen.findViewById(R.id.textView20))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun servicesGridExpandsCollapsesAndOpensAProvider() {
        signIn("1")
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_services
        waitUntil { main.findViewById<RecyclerView>(R.id.home_type_list)?.findViewHolderForAdapterPosition(0) != null }
        val grid = main.findViewById<RecyclerView>(R.id.home_type_list)
        // Seven categories, the same count as the home strip.
        assertEquals(7, grid.adapter!!.itemCount)

        val mobile = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val providers = mobile.findViewById<RecyclerView>(R.id.mobile_payment_recyclerview)
        assertEquals("Mobil operatorlar", mobile.text(R.id.text_home))
        // The first category starts collapsed at 3 of its 6 providers. Expanding shows all 6 and
        // reveals the collapse button, which brings the row back to 3.
        assertEquals(3, providers.adapter!!.itemCount)
        mobile.findViewById<ImageButton>(R.id.imageButton).performClick()
        assertEquals(6, providers.adapter!!.itemCount)
        assertEquals(View.VISIBLE, mobile.findViewById<ImageButton>(R.id.imageButton2).visibility)
        mobile.findViewById<ImageButton>(R.id.imageButton2).performClick()
        assertEquals(3, providers.adapter!!.itemCount)

        waitUntil { providers.findViewHolderForAdapterPosition(0) != null }
        providers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val entry = openStarted() as PaymentEnteredActivity
        assertEquals("Beeline", entry.findViewById<TextView>(R.id.payment_model_title).text.toString())

        grid.scrollToPosition(5)
        waitUntil { grid.findViewHolderForAdapterPosition(5) != null }
        val charity = grid.findViewHolderForAdapterPosition(5)!!.itemView
        assertEquals("Xayriya fondi", charity.text(R.id.text_home))
        assertEquals(2, charity.findViewById<RecyclerView>(R.id.mobile_payment_recyclerview).adapter!!.itemCount)
        // This category has only 2 providers, fewer than the 3 shown collapsed, so its expand
        // button is invisible.
        assertEquals(View.INVISIBLE, charity.findViewById<ImageButton>(R.id.imageButton).visibility)

        // A holder that showed an expanded row, then a short one, shows a longer row collapsed.
        val adapter = grid.adapter as HomeMobileRVAdapter
        // Creating and binding by hand reuses one holder in a fixed order, without RecyclerView
        // choosing which holder to recycle.
        val holder = adapter.onCreateViewHolder(grid, 0)
        adapter.onBindViewHolder(holder, 0)
        holder.fullBtn.performClick()
        adapter.onBindViewHolder(holder, 5)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.fullBtn.visibility)
        assertEquals(View.INVISIBLE, holder.lessBtn.visibility)
    }

    @Test
    fun otherTypeChecksItsFieldsAndPaysThroughThePlainSheet() {
        val entry = entry(R.drawable.beeline, 2, "Beeline")
        val summa = entry.findViewById<TextInputEditText>(R.id.payment_model_summa)
        val account = entry.findViewById<TextInputEditText>(R.id.payment_model_account_number)
        assertEquals(R.drawable.beeline, shadowOf(entry.findViewById<ImageView>(R.id.payment_model_img).drawable).createdFromResId)
        // Type 2 asks for a phone number and hides the region and city block.
        assertEquals("Telefon raqami", entry.findViewById<TextInputLayout>(R.id.textInputLayout).hint.toString())
        assertEquals(View.GONE, entry.findViewById<ConstraintLayout>(R.id.constLayout1).visibility)

        // The field checks run in order and the first failure is shown: empty sum, then empty
        // account. After that, a fractional sum or one under 5000 gets the minimum message.
        entry.pay("", "")
        assertEquals("Summa  kiritilmadi", summa.error)
        entry.pay("", "10000")
        assertEquals("Abonent raqami kiritilmadi", account.error)
        entry.pay("998901112233", "10000.5")
        assertEquals("5000 dan kam bo'lmasligi kerak", summa.error)
        entry.pay("998901112233", "4999")
        assertEquals("5000 dan kam bo'lmasligi kerak", summa.error)

        entry.pay("998901112233", "10000")
        val sheet = entry.sheet()
        assertEquals("Beeline", sheet.text(R.id.type_bolim))
        assertEquals("998901112233", sheet.text(R.id.type_payment_number))
        // 10000 / 140 = 71.428..., rounded to two places
        assertEquals("71.43 (rubl)", sheet.text(R.id.type_summa))
        // Both region blocks of the sheet stay hidden for this type.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.constraintLayout3).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.constLayout_gaz).visibility)

        val page = confirm(sheet)
        // The name parameter is the plain type name here, and summa_rub is the rounded 71.43.
        assertEquals("$link&bolim_id=2&number=998901112233&name=Beeline&summa_som=10000&summa_rub=71.43", page.loadedUrl())
        // The page's back button finishes it.
        page.findViewById<ImageButton>(R.id.imageButton3).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFailedRateIsToldAndAskedForAgainOnPay() {
        signIn("1")
        // Launched while requests fail, so the rate load ends in the load-failure toast.
        val entry = failRequests { launch(PaymentEnteredActivity::class.java, entryIntent(R.drawable.beeline, 2, "Beeline")) }
        waitUntil { ShadowToast.getTextOfLatestToast() == couldNotLoad }
        // Clears the toast so the next check sees only a new one.
        ShadowToast.reset()
        entry.pay("998901112233", "10000")
        // Paying with no rate shows the same toast at once and asks for the rate again; the retry
        // then converts 10000 to 71.43.
        assertEquals(couldNotLoad, ShadowToast.getTextOfLatestToast())
        waitUntil { runCatching { entry.courseMoney }.isSuccess }
        entry.pay("998901112233", "10000")
        assertEquals("71.43 (rubl)", entry.sheet().text(R.id.type_summa))
    }

    @Test
    fun electricityFindsTheAccountInTheChosenRegionAndCity() {
        val entry = entry(R.drawable.elektro_energiya, 48, "Elektro Energiya")
        val region = entry.findViewById<Spinner>(R.id.spinner)
        val city = entry.findViewById<Spinner>(R.id.spinner2)
        assertEquals(View.VISIBLE, entry.findViewById<ConstraintLayout>(R.id.constLayout1).visibility)
        // Electricity shows the region and city pickers, with 14 regions.
        assertEquals(14, region.adapter.count)

        region.setSelection(2)
        // Choosing a region writes its name into the region field and refills the city spinner
        // with that region's cities.
        waitUntil { entry.findViewById<TextView>(R.id.auto_complete_region).text.toString() == "Бухара" }
        val bukhara = (region.adapter.getItem(2) as RegionModel).cityModelList
        assertEquals(bukhara.size, city.adapter.count)
        city.setSelection(1)
        waitUntil { entry.findViewById<TextView>(R.id.auto_complete_city).text.toString() == bukhara[1].cityName }

        region.setSelection(0)
        waitUntil { entry.findViewById<TextView>(R.id.auto_complete_region).text.toString() == "Ташкент" }
        city.setSelection(0)
        waitUntil { entry.findViewById<TextView>(R.id.auto_complete_city).text.toString() == "Учтепинский" }
        // A lost connection closes the progress dialog and says so.
        failRequests { entry.pay("1234567", "70000") }
        waitUntil { ShadowToast.getTextOfLatestToast() == couldNotLoad }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The sum checked when paying is the one converted, whatever the field holds when the answer comes.
        synchronized(server) {
            // Paying starts the lookup; the field is cleared before the server can answer.
            entry.pay("1234567", "70000")
            entry.findViewById<TextInputEditText>(R.id.payment_model_summa).setText("")
        }
        val sheet = entry.sheet()
        // The lookup answer fills the holder's name, the address, the region and city on two
        // lines, and the balance with its unit.
        assertEquals("Karimov Alisher", sheet.text(R.id.election_abon_name))
        assertEquals("Chilonzor 9, 12-uy", sheet.text(R.id.election_address))
        assertEquals("Ташкент\nУчтепинский", sheet.text(R.id.election_region_acity))
        assertEquals("-12500 so'm", sheet.text(R.id.election_now_balance))
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.constraintLayout3).visibility)
        // 70000 / 140 is exactly 500, which prints as 500.0: the rounded value is shown as a
        // Double, not padded to two places.
        assertEquals("500.0 (rubl)", sheet.text(R.id.type_summa))

        // For electricity the name parameter carries more than the type name. It is
        // percent-encoded, with the space in the type name as %20.
        assertEquals("$link&bolim_id=48&number=1234567&name=Elektro%20Energiya%7C%D0%A2%D0%B0%D1%88%D0%BA%D0%B5%D0%BD%D1%82" +
            "%7C%D0%A3%D1%87%D1%82%D0%B5%D0%BF%D0%B8%D0%BD%D1%81%D0%BA%D0%B8%D0%B9&summa_som=70000&summa_rub=500.0",
            confirm(sheet).loadedUrl())
    }

    @Test
    fun gasShowsTheRegionAndCityAndSendsThemCityFirst() {
        val entry = entry(R.drawable.gaz, 49, "Gaz")
        val region = entry.findViewById<Spinner>(R.id.spinner)
        region.setSelection(2)
        // Picking the region alone is enough to fill the city field.
        waitUntil { entry.findViewById<TextView>(R.id.auto_complete_city).text.toString() == "Алатское" }
        entry.pay("555", "14000")
        val sheet = entry.sheet()
        // The gas sheet shows region and city on one line, separated by " | ", in its own block
        // while the electricity block stays hidden; 14000 / 140 = 100.0 roubles.
        assertEquals("Бухара | Алатское", sheet.text(R.id.gaz_region_acity2))
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.constLayout_gaz).visibility)
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.constraintLayout3).visibility)
        // Only the end of the URL is checked; the name parameter is percent-encoded.
        assertTrue(confirm(sheet).loadedUrl().contains("&bolim_id=49&number=555&name=Gaz%7C%D0%90%D0%BB%D0%B0%D1%82%D1%81%D0%BA%D0%BE%D0%B5%7C%D0%91%D1%83%D1%85%D0%B0%D1%80%D0%B0&summa_som=14000&summa_rub=100.0"))
    }

    @Test
    fun hintFollowsTheType() {
        // Expected hints by type id; type 60 is expected to have no hint.
        val hints = mapOf(9 to "Login", 39 to "Shaxsiy hisob raqami", 14 to "Foydalanuvchi ID si", 28 to "Ism / Telefon",
            46 to "Sovuq suv (Tashkent) Abonent shaxsiy hisobi", 47 to "Sovuq suv (Viloyatlar) Abonent shaxsiy hisobi",
            48 to "Abonent shaxsiy hisobi", 53 to "Kredit ID raqami", 56 to "Kredit kodi(MFO + Anketa raqami)",
            62 to "Asaxiydagi ID raqamingiz", 63 to "zMARKET dagi ID raqamiingiz", 19 to "Hisob raqami", 60 to "")
        for ((type, hint) in hints) {
            val intent = Intent(RuntimeEnvironment.getApplication(), PaymentEnteredActivity::class.java)
                .putExtra("typeImg", R.drawable.evo).putExtra("typeId", type).putExtra("typeName", "x")
            // No user is signed in here; only the hint set at start is read.
            val entry = launch(PaymentEnteredActivity::class.java, intent)
            assertEquals("type $type", hint, entry.findViewById<TextInputLayout>(R.id.textInputLayout).hint?.toString() ?: "")
        }
    }
}
