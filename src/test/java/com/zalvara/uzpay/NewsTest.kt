/*
 * Opens the news screen from the bottom navigation and checks it against the local server. Three
 * items are listed, and the first item's description toggles between two lines and no limit
 * through its read-more and read-less icons. The back button starts MainActivity and finishes the
 * news screen.
 */
package com.zalvara.uzpay

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NewsTest : AppTest() {

    @Test
    fun listsNewsTogglesTheTextAndGoesBack() {
        signIn("1")
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_news
        val news = openStarted()
        val list = news.findViewById<RecyclerView>(R.id.home_news_recycler_list)
        // Also waits for a laid-out first row, since the items arrive from another thread after
        // the screen starts.
        waitUntil { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }

        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        val text = item.findViewById<TextView>(R.id.news_description)
        assertEquals("Yangi xizmat: Internet do`konlar", item.findViewById<TextView>(R.id.news_title).text.toString())
        assertEquals(2, text.maxLines)
        item.findViewById<ImageView>(R.id.read_more).performClick()
        // Int.MAX_VALUE is the TextView's value for no line limit.
        assertEquals(Int.MAX_VALUE, text.maxLines)
        assertEquals(View.VISIBLE, item.findViewById<ImageView>(R.id.read_less).visibility)
        item.findViewById<ImageView>(R.id.read_less).performClick()
        assertEquals(2, text.maxLines)
        assertEquals(View.VISIBLE, item.findViewById<ImageView>(R.id.read_more).visibility)

        news.findViewById<ImageButton>(R.id.news_back_button).performClick()
        assertEquals(MainActivity::class.java, openStarted().javaClass)
        assertTrue(news.isFinishing)
    }
}
