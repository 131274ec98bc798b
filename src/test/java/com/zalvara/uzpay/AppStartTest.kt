/*
 * Checks the start screen both ways: with no saved user, RegistrationActivity shows the phone
 * field and starts nothing; once an id is saved, a new launch starts MainActivity and finishes
 * itself.
 */
package com.zalvara.uzpay

import android.view.View
import android.widget.EditText
import com.zalvara.uzpay.constdatas.Constants
import com.zalvara.uzpay.registeration.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {

    @Test
    fun startsAtRegistrationWithTheDatabaseTokenAndSkipsItForASavedUser() {
        val registration = launch(RegistrationActivity::class.java)

        // Also pins the token constant that requests carry to its expected value.
        assertEquals("85806487b5b82d5863a80df75daab5f8", Constants.TOKEN)
        assertEquals(View.VISIBLE, registration.findViewById<EditText>(R.id.user_phone_number).visibility)
        assertEquals(null, shadowOf(registration).nextStartedActivity)

        signIn("1")
        val skipped = launch(RegistrationActivity::class.java)
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(skipped.isFinishing)
    }
}
