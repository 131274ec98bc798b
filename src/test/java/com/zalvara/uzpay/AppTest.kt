package com.zalvara.uzpay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.zalvara.uzpay.openRetrofitApi.ApiClient
import com.zalvara.uzpay.session.SharedPrefManager
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uzpaystub.PaymentServerStub
import java.time.Duration

/** Base of the app's tests: the server stand-in runs, and the app's base URL points at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Lazy, so the server starts once per test process and the base URL setting is set before
         * ApiClient builds its client.
         */
        val server: PaymentServerStub by lazy {
            PaymentServerStub.startDefault(0).also { System.setProperty(ApiClient.BASE_URL_SETTING, it.baseUrl()) }
        }
    }

    @Before
    fun startServer() {
        // Reading the property forces that start before any activity sends a request.
        server
    }

    /**
     * Lets the test's requests finish before the next test: each answer's callback is posted to
     * the main looper before its call ends, and the looper is cleared between tests.
     */
    @After
    fun finishRequests() {
        val dispatcher = dispatcher()
        // Waits at most 300 rounds of 10 ms, about 3 s, and then goes on without failing.
        repeat(300) {
            if (dispatcher.runningCallsCount() == 0) return
            Thread.sleep(10)
        }
    }

    /**
     * Holds while ApiClient sets no call factory of its own, so Retrofit uses its default
     * OkHttpClient.
     */
    private fun dispatcher() = (ApiClient.getApiClient().callFactory() as OkHttpClient).dispatcher()

    /**
     * Runs the action while the server stand-in is held (it answers one call at a time), then
     * cancels the requests that are on their way: each ends in onFailure, as on a lost connection.
     */
    fun <T> failRequests(action: () -> T): T = synchronized(server) { action().also { dispatcher().cancelAll() } }

    fun signIn(userId: String) {
        // Only the user id decides whether someone is signed in; the phone is fixed.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(userId, "998901112233")
    }

    /** Runs the main looper until the condition holds: the server's answers arrive from another thread. */
    fun waitUntil(condition: () -> Boolean) {
        // Each round advances the looper clock by 10 ms and sleeps 10 ms of real time; after 300
        // rounds the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in time")
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Launches the activity that the app started last, with the intent it was started with. */
    fun openStarted(): Activity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started intent must name its component; an implicit intent would fail here.
        return launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }
}
