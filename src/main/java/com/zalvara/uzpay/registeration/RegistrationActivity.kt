/*
 * A two-step phone sign-in screen. The first button sends the trimmed phone number and a constant
 * token to the API. When the reply carries both a code and an id, it hides the phone input and
 * shows the code input. The second button compares the typed code with the code from that reply;
 * on a match it stores the id and phone through SharedPrefManager and opens MainActivity.
 * `onStart` skips the screen when the session already reports a login.
 */
package com.zalvara.uzpay.registeration

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalvara.uzpay.MainActivity
import com.zalvara.uzpay.R
import com.zalvara.uzpay.constdatas.Constants
import com.zalvara.uzpay.openRetrofitApi.ApiClient
import com.zalvara.uzpay.openRetrofitApi.ApiInterface
import com.zalvara.uzpay.session.SharedPrefManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegistrationActivity : AppCompatActivity() {

    /**
     * Created in `onCreate` before `init`, because the send listener calls it.
     */
    lateinit var apiInterface : ApiInterface
    lateinit var phoneNumber : EditText
    lateinit var otpNumber : EditText
    lateinit var btnContinue : Button
    lateinit var btnVerify : Button
    /**
     * Set just before the request is sent. The verify button only becomes visible after a reply
     * with a code, so verify never reads it unset.
     */
    lateinit var userPhone : String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        apiInterface = ApiClient.getApiClient().create(ApiInterface::class.java)

        // Must follow `setContentView`, since `findViewById` in `init` needs the inflated layout.
        init()
    }

    private fun init() {
        phoneNumber = findViewById(R.id.user_phone_number)
        otpNumber = findViewById(R.id.user_otp)
        btnContinue = findViewById(R.id.reg_continue)
        btnVerify = findViewById(R.id.reg_btn)

        // Both click lambdas capture these locals and share them. They stay null until a reply
        // fills them, so a non-empty entry compared with a null code fails and shows the error
        // toast.
        var userCode : String? = null
        var userId : String? = null

        btnContinue.setOnClickListener {

            // The empty check uses the raw text; the length check uses trimmed text. So "   " gets
            // the second error, and a 9-digit entry such as "901234567" fails while 10 or more
            // characters pass.
            if (phoneNumber.text.toString().isEmpty()){
                phoneNumber.error = "Telefon raqam kiritilmadi"
            }else if (phoneNumber.text.toString().trim().length < 10){
                phoneNumber.error = "Telefon raqam to'liq kiritilmadi"
            } else {

                var progressDialog = ProgressDialog(this)
                progressDialog.setTitle("Maxsus kod jo'natilmoqda..")
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()

                userPhone = phoneNumber.text.toString().trim()
                Log.i("phonr", userPhone)
                // Blocks a second send while the request is in flight. Both failure paths make the
                // button clickable again.
                btnContinue.isClickable = false
                var registrationCall : Call<Users> = apiInterface.performPhoneNumber(Constants.TOKEN, userPhone)
                registrationCall.enqueue(object : Callback<Users> {
                    override fun onResponse(call: Call<Users>, response: Response<Users>) {
                        // An unsuccessful answer, or one without the code or the id, is the same
                        // "no code came" case.
                        val users = if (response.isSuccessful) response.body() else null
                        userCode = users?.userCode
                        userId = users?.userId

                        // The success path leaves the button unclickable because the button is
                        // hidden anyway.
                        if (userCode != null && userId != null){
                            progressDialog.dismiss()
                            otpNumber.visibility = View.VISIBLE
                            btnVerify.visibility = View.VISIBLE
                            phoneNumber.visibility = View.GONE
                            btnContinue.visibility = View.GONE
                        } else{
                            progressDialog.dismiss()
                            btnContinue.isClickable = true
                            Toast.makeText(applicationContext,"Maxsus kod kelmadi",Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onFailure(call: Call<Users>, t: Throwable) {
                        progressDialog.dismiss()
                        btnContinue.isClickable = true
                        Toast.makeText(applicationContext, t.message, Toast.LENGTH_LONG).show()
                    }
                })
            }
        }


        //second button verify
        btnVerify.setOnClickListener {
            // Trimmed so that spaces around the code do not break the exact string match below.
            var userVerify = otpNumber.text.toString().trim()
            if (userVerify.isEmpty()){
                otpNumber.error = "4 talik raqam kiritilmadi"
            } else if (userVerify == userCode){


                val sharedPrefManager = SharedPrefManager.getInstance(applicationContext)
                sharedPrefManager.userLogin(userId,userPhone)
                var mainPage = Intent(applicationContext,MainActivity::class.java)
                startActivity(mainPage)
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return here.
                finish()
            } else{
                Toast.makeText(applicationContext,"4 talik raqamni kiritishda xatolik mavjud",Toast.LENGTH_LONG).show()
            }

        }


    }


    override fun onStart() {
        super.onStart()
        val sharedPrefManager = SharedPrefManager.getInstance(this)
        // Runs on every start, not only the first. A stored login always sends the user straight
        // on, before either button can be used.
        if (sharedPrefManager.isLogedIn){
            val mainActivity = Intent(applicationContext,MainActivity::class.java)
            startActivity(mainActivity)
            finish()
        }
    }

}
