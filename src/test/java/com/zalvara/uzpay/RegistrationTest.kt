/*
 * Drives RegistrationActivity through its two steps on top of the AppTest base. The phone field
 * and reg_continue ask the server for a code, and the OTP field becomes visible once that request
 * is answered. reg_btn then checks the entered code. The first test enters the code the server
 * recorded for the number and expects MainActivity to start and the session to be logged in. The
 * second test checks the Uzbek error texts for a short number, an empty code and a wrong code, and
 * that reg_continue stays clickable after a failed request.
 */
package com.zalvara.uzpay

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.zalvara.uzpay.registeration.RegistrationActivity
import com.zalvara.uzpay.session.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RegistrationTest : AppTest() {

    @Test
    fun registersWithTheCodeFromTheServer() {
        val activity = launch(RegistrationActivity::class.java)
        val phone = activity.findViewById<EditText>(R.id.user_phone_number)
        val otp = activity.findViewById<EditText>(R.id.user_otp)

        activity.findViewById<Button>(R.id.reg_continue).performClick()
        assertEquals("Telefon raqam kiritilmadi", phone.error)

        phone.setText("998935550101")
        activity.findViewById<Button>(R.id.reg_continue).performClick()
        // The test waits for the OTP field to become visible, which shows that the code request
        // was answered, before reading the code the server recorded for this number.
        waitUntil { otp.visibility == View.VISIBLE }
        val code = server.codeSentTo("998935550101")
        // The server formats the code with %04d, so it has four digits even for a small random
        // number: 42 becomes "0042".
        assertEquals(4, code.length)

        otp.setText(code)
        activity.findViewById<Button>(R.id.reg_btn).performClick()
        assertEquals(MainActivity::class.java, openStarted().javaClass)
        assertTrue(SharedPrefManager.getInstance(activity).isLogedIn)
    }

    @Test
    fun rejectsAShortNumberAndAWrongCode() {
        val activity = launch(RegistrationActivity::class.java)
        val phone = activity.findViewById<EditText>(R.id.user_phone_number)
        val otp = activity.findViewById<EditText>(R.id.user_otp)

        phone.setText("99890")
        activity.findViewById<Button>(R.id.reg_continue).performClick()
        assertEquals("Telefon raqam to'liq kiritilmadi", phone.error)

        // A lost connection closes the progress dialog, and sending again works.
        phone.setText("998901112233")
        failRequests { activity.findViewById<Button>(R.id.reg_continue).performClick() }
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(activity.findViewById<Button>(R.id.reg_continue).isClickable)
        activity.findViewById<Button>(R.id.reg_continue).performClick()
        waitUntil { otp.visibility == View.VISIBLE }
        // The OTP field is still empty here, so pressing reg_btn gives the missing-code error on
        // the field instead of sending anything.
        activity.findViewById<Button>(R.id.reg_btn).performClick()
        assertEquals("4 talik raqam kiritilmadi", otp.error)

        // Picks a code that cannot match the one sent: "1111" if the sent code happens to be
        // "0000", otherwise "0000".
        otp.setText(if (server.codeSentTo("998901112233") == "0000") "1111" else "0000")
        activity.findViewById<Button>(R.id.reg_btn).performClick()
        assertEquals("4 talik raqamni kiritishda xatolik mavjud", ShadowToast.getTextOfLatestToast())
        assertFalse(SharedPrefManager.getInstance(activity).isLogedIn)
    }
}
