/*
 * Shows one screen at a time in fragment_container and swaps it as the bottom navigation changes.
 * Home, services and history each get a new fragment through replace, while the news item starts a
 * separate activity instead. Home is shown only on a fresh start, because after recreation the
 * fragment manager brings back the screen that was showing.
 */
package com.zalvara.uzpay

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvara.uzpay.historypayments.HistoryPaymentsFragment
import com.zalvara.uzpay.home.HomeFragment
import com.zalvara.uzpay.news.NewsActivity
import com.zalvara.uzpay.paymentgridtype.PaymentGridFragment

/**
 * Hosts the home, services and history screens behind the bottom navigation; its news item opens
 * NewsActivity.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navigation: BottomNavigationView = findViewById(R.id.bottom_navigation)
        navigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> showFragment(HomeFragment())
                R.id.nav_services -> showFragment(PaymentGridFragment())
                R.id.nav_history -> showFragment(HistoryPaymentsFragment())
                R.id.nav_news -> {
                    startActivity(Intent(this, NewsActivity::class.java))
                    // Returning false keeps news from becoming the selected item, so the tab under
                    // it stays highlighted.
                    return@setOnItemSelectedListener false
                }
            }
            true
        }
        if (savedInstanceState == null) {
            showFragment(HomeFragment())
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }
}
