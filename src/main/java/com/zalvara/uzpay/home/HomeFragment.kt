/*
 * Shows the home screen: the user's bonus balance, a horizontal row of payment categories, recent
 * payments, and the entry points for card transfers and bonus withdrawals. onCreateView only binds
 * views. onViewCreated builds the Retrofit interface and starts three asynchronous loads: the
 * exchange rate, the bonus balance (via loadTypeData) and the payment history. Each load fills a
 * lateinit field or a list from its callback. A card transfer runs addClick, then checkCard, then
 * converts the entered sum with the loaded rate and opens a payment bottom sheet. apiInterface
 * must be assigned before the load and request methods run, because most of them read it;
 * loadCourseMoney builds its own instance.
 */
package com.zalvara.uzpay.home

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvara.uzpay.R
import com.zalvara.uzpay.constdatas.Constants
import com.zalvara.uzpay.dialog.BonusAddDialog
import com.zalvara.uzpay.dialog.MyAddDialog
import com.zalvara.uzpay.dialog.MyOnClickListener
import com.zalvara.uzpay.historypayments.HistoryModel
import com.zalvara.uzpay.historypayments.HistoryPaymentRVAdapter
import com.zalvara.uzpay.models.BounceModel
import com.zalvara.uzpay.models.CardModel
import com.zalvara.uzpay.models.CourseMoney
import com.zalvara.uzpay.openRetrofitApi.ApiClient
import com.zalvara.uzpay.openRetrofitApi.ApiInterface
import com.zalvara.uzpay.session.SharedPrefManager

import java.math.BigDecimal
import java.math.RoundingMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {

    /**
     * Made visible and filled with the balance by loadBonusData once a response body arrives.
     */
    lateinit var bonusMoney: TextView
    lateinit var getBonuceBtn: ImageButton
    lateinit var kartagaOtkazishBtn: Button
    lateinit var paymentModelList: ArrayList<HomePaymentTypeModel>
    lateinit var lastHistoryPaymentsModelList: ArrayList<HistoryModel>

    lateinit var progressBar: ProgressBar
    lateinit var recyclerViewType: RecyclerView
    lateinit var recyclerViewSongiTolov: RecyclerView
    /**
     * Holds the balance text exactly as the server returned it; it is compared as a number only in
     * the bonus button handler.
     */
    lateinit var bonusSumma:String
    lateinit var lastPaymentRVAdapter: HistoryPaymentRVAdapter
    /**
     * Assigned in onViewCreated and again in loadLastHistoryData; setBonusAdmin, checkCard and
     * loadBonusData read it and would throw if called before onViewCreated.
     */
    lateinit var apiInterface: ApiInterface
    /**
     * Created in addClick right after checkCard is enqueued; every checkCard callback path
     * dismisses it.
     */
    lateinit var mProgressDialog: ProgressDialog
    /**
     * Set only by a successful loadCourseMoney callback, so addClick checks isInitialized before
     * any conversion.
     */
    lateinit var courseMoney: CourseMoney

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        requireActivity().title = "UzPay.Biz"
        bonusMoney = view.findViewById(R.id.bonus_summa)
        kartagaOtkazishBtn = view.findViewById(R.id.kartaga_otkazish)
        getBonuceBtn = view.findViewById(R.id.get_bonuce_btn)
        progressBar = view.findViewById(R.id.progress_bar)

        kartagaOtkazishBtn.setOnClickListener {
            addClick()
        }

        // Only bound here; loadTypeData and loadLastHistoryData give these lists their layout
        // managers and adapters later.
        recyclerViewType = view.findViewById(R.id.recyclerView_type)
        recyclerViewSongiTolov = view.findViewById(R.id.recyclerView_songi_tolov)



        return view
    }


    /**
     * Sends a bonus withdrawal request with the stored user id, sum and card number. Only a
     * successful HTTP response gives feedback, a toast; a failed request shows nothing.
     */
    internal fun setBonusAdmin(cardNumber: String, summa: String) {
        val token: String = Constants.TOKEN
        val act: String = Constants.ACT_BONUS_YES
        val user_id = SharedPrefManager.getInstance(activity)!!.userId


        val call: Call<BounceModel?>? =
            apiInterface.userGetBounce(token, act, user_id, summa, cardNumber)
        call!!.enqueue(object : Callback<BounceModel?> {
            override fun onResponse(
                call: Call<BounceModel?>?,
                response: Response<BounceModel?>?
            ) {
                if (response!!.isSuccessful) {
                    // If the fragment has left its activity by the time the reply arrives, the
                    // toast is skipped.
                    Toast.makeText(activity ?: return, "Malumotlar tekshirish uchun jo'natildi", Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<BounceModel?>?, t: Throwable?) {

            }

        })
    }


    /**
     * Opens the card and sum dialog. On submit it checks that the exchange rate is loaded, starts
     * the card lookup, closes the dialog and blocks the screen with a progress dialog until the
     * lookup answers.
     */
    private fun addClick() {
        val dialog = MyAddDialog(requireActivity())
        dialog.myAddDialog()
        dialog.setOnClickListener(object : MyOnClickListener {
            override fun onClickFun(cardNumber: String, summa: String) {
                // Without the exchange rate the sum can't be converted: the rate is asked for
                // again and the user tries once more.
                if (!::courseMoney.isInitialized) {
                    Toast.makeText(requireActivity(), "Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring", Toast.LENGTH_LONG).show()
                    loadCourseMoney()
                    return
                }
                // This only enqueues the request. Retrofit on Android delivers callbacks on the
                // main thread, so they cannot run before this handler returns and mProgressDialog
                // has been created below.
                checkCard(cardNumber, summa)

                // Only the last four digits are logged, e.g. "8600123412345678" is logged as "****
                // 5678".
                Log.i("card", "**** " + cardNumber.takeLast(4))

                dialog.dismiss()
                mProgressDialog = ProgressDialog(activity!!)
                mProgressDialog.setTitle("Tekshirilmoqda..")
                mProgressDialog.setMessage("Malumotlar tekshirilguncha kuting!")
                mProgressDialog.setCanceledOnTouchOutside(false)
                mProgressDialog.show()
            }
        })
        dialog.show()
    }


    /**
     * Looks the card up on the server. A card that is found leads to the bottom sheet with the
     * holder, bank and both sums. An error flag, a failed response or a network failure only
     * closes the progress dialog, the first two with a toast.
     */
    private fun checkCard(cardNumber: String, cardSumma: String) {

        val call: Call<CardModel?>? = apiInterface.chekCardNumber(
            Constants.TOKEN,
            Constants.ACT_CARD,
            cardNumber
        )

        call!!.enqueue(object : Callback<CardModel?> {
            override fun onResponse(call: Call<CardModel?>?, response: Response<CardModel?>) {
                if (response.isSuccessful && response.body() != null) {

                    val isError = response.body()!!.getError()


                    // A true error flag means the server knows no such card.
                    if (isError) {
                        mProgressDialog.dismiss()

                        Toast.makeText(
                            activity?.applicationContext ?: return,
                            "Bunday karta mavjud emas",
                            Toast.LENGTH_LONG
                        ).show()

                    } else {
                        mProgressDialog.dismiss()

                        // Convert the entered sum to roubles using the loaded exchange rate
                        val summaRubl = cardSumma.toDouble()/ courseMoney.kurs!!.toDouble()




                        // Rounds to two decimals. For example, 100000 at a rate of 140 gives
                        // 714.2857…, which becomes 714.29.
                        val roundedSum = BigDecimal(summaRubl).setScale(2,
                            RoundingMode.HALF_EVEN).toDouble()
                        Log.i("sumrub", roundedSum.toString())
                        val bottomDialogFragment = PaymentCardBottomDialogFragment.newInstance()

                        // The card details from the response, the entered sum (still as text) and
                        // the rounded rouble sum are handed to the bottom sheet as arguments under
                        // these keys.
                        val bundle = Bundle()
                        bundle.putString("holder", response.body()!!.getHolder())
                        bundle.putString("bank", response.body()!!.getBank())
                        bundle.putString("cardNumber", cardNumber)
                        bundle.putString("uzbSumma", cardSumma)
                        bundle.putDouble("rublSumma", roundedSum)
                        bottomDialogFragment.arguments = bundle

                        // If the activity is already gone, the sheet is not shown, although the
                        // progress dialog was dismissed above.
                        bottomDialogFragment.show((activity ?: return).supportFragmentManager, "payment_bottom_dialog_fragment")
                    }

                } else {
                    // Reached on a non-success status or an empty body.
                    mProgressDialog.dismiss()
                    Toast.makeText(
                        activity?.applicationContext ?: return,
                        "Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // A network failure closes the progress dialog without any message.
            override fun onFailure(call: Call<CardModel?>?, t: Throwable?) {
                mProgressDialog.dismiss()
            }

        })
    }


    /**
     * Starts the bonus load, then fills the category row with a fixed list of seven entries shown
     * horizontally.
     */
    private fun loadTypeData() {

        loadBonusData()

        paymentModelList = arrayListOf()

        paymentModelList.add(HomePaymentTypeModel(R.drawable.mobilepayment, "Mobil operatorlar"))
        paymentModelList.add(HomePaymentTypeModel(R.drawable.komunal, "Kommunal to‘lovlar"))
        paymentModelList.add(HomePaymentTypeModel(R.drawable.internet, "Internet provayderlar"))
        paymentModelList.add(HomePaymentTypeModel(R.drawable.ic_kredit, "Kreditlarni so`ndirish!"))
        paymentModelList.add(HomePaymentTypeModel(R.drawable.iptv2, "IP TV"))
        paymentModelList.add(HomePaymentTypeModel(R.drawable.hayriya, "Xayriya fondi"))
        paymentModelList.add(HomePaymentTypeModel(R.drawable.internetdokon, "Internet do`konlar"))


        val layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val adapter: HomePaymentTypeAdapter = HomePaymentTypeAdapter(requireActivity(), paymentModelList)

        recyclerViewType.layoutManager = layoutManager
        recyclerViewType.adapter = adapter
        adapter.notifyDataSetChanged()
    }


    /**
     * Asks the server for the user's bonus balance. userId must hold a decimal integer, otherwise
     * Integer.parseInt throws before the request is sent.
     */
    private fun loadBonusData() {

        val token: String = Constants.TOKEN
        val act: String = Constants.ACT_BONUS
        val user_id = SharedPrefManager.getInstance(requireActivity())!!.userId


        val call: Call<BounceModel?>? = apiInterface.userBounce(token, act, Integer.parseInt(user_id))
        call!!.enqueue(object : Callback<BounceModel?> {
            override fun onResponse(
                call: Call<BounceModel?>?,
                response: Response<BounceModel?>?
            ) {
                // Only the body is checked. Retrofit returns a null body for unsuccessful
                // responses, so those take the else branch as "no bonuses".
                if (response!!.body() != null) {
                    progressBar.visibility = View.INVISIBLE
                    bonusMoney.visibility = View.VISIBLE
                    val bonusResponse = response.body()

                    // Storing the balance here is what later lets the bonus button compare it with
                    // 10000.
                    bonusSumma = bonusResponse!!.bonus

                    bonusMoney.text = bonusSumma
                } else {

                    progressBar.visibility = View.INVISIBLE
                    Toast.makeText(activity?.applicationContext ?: return, "Sizda bonuslar mavjud emas", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<BounceModel?>?, t: Throwable?) {
                // t.message may be null; a fragment detached before the callback ran shows nothing.
                progressBar.visibility = View.INVISIBLE
                Toast.makeText(activity?.applicationContext ?: return, t!!.message, Toast.LENGTH_SHORT).show()

            }

        })

    }


    /**
     * Shows the spinner, creates apiInterface, then starts the rate, category/bonus and history
     * loads, and wires the bonus withdrawal button.
     */
    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        progressBar.visibility = View.VISIBLE

        // Must come before loadTypeData, because loadBonusData uses this field.
        apiInterface = ApiClient.getApiClient()!!.create(ApiInterface::class.java)
        loadCourseMoney()
        loadTypeData()
        loadLastHistoryData()

        // A balance of "12500" opens the withdrawal dialog; "9000" or "abc" (read as 0.0) shows
        // the too-little toast.
        getBonuceBtn.setOnClickListener {

            // bonusSumma is set only after loadBonusData gets a non-null body; before then,
            // after a failed load, or with a value that is not a number, the bonus counts as under
            // 10000.
            if(::bonusSumma.isInitialized && (bonusSumma.toDoubleOrNull() ?: 0.0) >= 10000){
                val dialog = BonusAddDialog(requireActivity())
                dialog.myAddDialog()
                dialog.setOnClickListener(object : MyOnClickListener {
                    override fun onClickFun(cardNumber: String, summa: String) {
                        // The request runs in the background and the dialog closes at once without
                        // waiting for its result.
                        setBonusAdmin(cardNumber, summa)
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }else{
                Toast.makeText(requireActivity(), "Sizda bonuslar 10 000 so'mdan kam. Bonuslarni yechib bo'lmaydi", Toast.LENGTH_LONG).show()
            }
        }



}

    /**
     * Requests the current exchange rate. It builds its own local ApiInterface, so addClick can
     * call it again as a retry at any time; call!! throws if ApiClient returns no client.
     */
    private fun loadCourseMoney() {
        val apiInterface: ApiInterface? = ApiClient.getApiClient()?.create(ApiInterface::class.java)
        val call: Call<CourseMoney?>? = apiInterface?.getMoneyCourse(Constants.TOKEN, Constants.ACT_KURS)

        call!!.enqueue(object : Callback<CourseMoney?> {

            override fun onResponse(call: Call<CourseMoney?>, response: Response<CourseMoney?>) {

                // On failure or an empty body, courseMoney is left uninitialized; a card transfer
                // then asks for it again.
                if(response.isSuccessful && response.body() != null){
                    courseMoney = response.body()!!

                }

            }

            // A network failure is ignored here; the next transfer attempt finds courseMoney unset
            // and asks again.
            override fun onFailure(call: Call<CourseMoney?>?, t: Throwable?) {
            }

        })

    }

    /**
     * Loads the user's payment history and shows it in the lower list. This call also reassigns
     * the shared apiInterface field.
     */
    private fun loadLastHistoryData() {
        apiInterface = ApiClient.getApiClient()!!.create(ApiInterface::class.java)

        val token: String = Constants.TOKEN
        val act: String = Constants.ACT_ALL
        val user_id = SharedPrefManager.getInstance(requireActivity())!!.userId


        val call: Call<java.util.ArrayList<HistoryModel>?>? =
            apiInterface.userPaymentsHistory(token, act, Integer.parseInt(user_id), 1)
        call!!.enqueue(object : Callback<java.util.ArrayList<HistoryModel>?> {
            override fun onResponse(call: Call<java.util.ArrayList<HistoryModel>?>, response: Response<java.util.ArrayList<HistoryModel>?>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val isError = response.body()!!.isEmpty() || response.body()!!.get(0).error


                        // An empty list or an error flag on the first element is treated as "no
                        // payments yet" rather than as a failure.
                        if (isError) {
                            progressBar.visibility = View.GONE
                            Toast.makeText(activity ?: return, "Siz hali hech qanday to'lov amalga oshirmagansiz", Toast.LENGTH_LONG).show()
                        }else{
                            // The returned list is kept in the field and passed, with its size, to
                            // the adapter.
                            lastHistoryPaymentsModelList = response.body()!!

                            recyclerViewSongiTolov.layoutManager = LinearLayoutManager(activity)
                            lastPaymentRVAdapter =
                                HistoryPaymentRVAdapter(activity?.applicationContext ?: return, lastHistoryPaymentsModelList, lastHistoryPaymentsModelList.size)
                            recyclerViewSongiTolov.adapter = lastPaymentRVAdapter
                            lastPaymentRVAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // A network failure only shows a retry toast, and only while the fragment is attached.
            override fun onFailure(call: Call<java.util.ArrayList<HistoryModel>?>, t: Throwable) {
                Toast.makeText(activity?.applicationContext ?: return, "Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring", Toast.LENGTH_LONG).show()
            }

        })
    }


}
