/*
 * Shows a payment-entry screen for one payment type given in the launching intent, checks the
 * account and amount fields, converts the amount with an exchange rate fetched from the server,
 * and passes everything to PaymentAllTypeBottomDialogFragment in a Bundle. onCreate binds the
 * views, starts the rate request and reads the type extras. Types 48 and 49 also show region and
 * city spinners, whose selections fill regionName, shaharID, cityName and shaharChaID.
 * setDataPayment checks the input and branches on the type id: 48 first checks the account on the
 * server, while 49 and every other id open the dialog at once. courseMoney is filled
 * asynchronously and must be set before any conversion runs.
 */
package com.zalvara.uzpay.payment

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zalvara.uzpay.R
import com.zalvara.uzpay.constdatas.CityModel
import com.zalvara.uzpay.constdatas.Constants
import com.zalvara.uzpay.constdatas.RegionModel
import com.zalvara.uzpay.constdatas.RegionsData
import com.zalvara.uzpay.models.CourseMoney
import com.zalvara.uzpay.openRetrofitApi.ApiClient
import com.zalvara.uzpay.openRetrofitApi.ApiInterface

import java.math.BigDecimal
import java.math.RoundingMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentEnteredActivity : AppCompatActivity() {
    lateinit var spinnerRegion: Spinner
    lateinit var spinnerCity: Spinner
    lateinit var  typeImgView: ImageView
    lateinit var typeTitleTextView: TextView
    lateinit var paymentModelAccountNumber: TextInputEditText
    lateinit var paymentModelSumma: TextInputEditText
    lateinit var textInputLayoutTintHisobRaqami:TextInputLayout
    /**
     * Drawable resource id from the "typeImg" extra; it is shown in typeImgView and forwarded
     * unchanged as "resId".
     */
    var resId:Int = 0
    lateinit var bolimName:String
    /**
     * Set only in setDataPayment after the amount check passes; the election callback reads it
     * later.
     */
    lateinit var uzbSumma:String
    var bolimId:Int = 0
    lateinit var constLayout:ConstraintLayout
    lateinit var constLayout2:ConstraintLayout
    lateinit var backBtn:ImageButton
    /**
     * These four are assigned only by the spinner listeners, which loadSpinnerData installs only
     * for type ids 48 and 49. Only the gas and election paths read them.
     */
    lateinit var  regionName:String
    lateinit var  cityName:String
    lateinit var shaharID:String
    lateinit var shaharChaID:String
    lateinit var  regionsAutoComplate: TextView
    lateinit var  cityAutoComplate:TextView
    /**
     * Assigned only in loadCourseMoney's success callback; a later successful reply replaces the
     * earlier value.
     */
    lateinit var courseMoney:CourseMoney
     /**
      * A new dialog is created on each loadElectionData call, and every callback branch dismisses
      * it.
      */
     lateinit var mProgressDialog: ProgressDialog

    /**
     * Rebuilt on every region selection from that region's city list.
     */
    lateinit var adapterCity: CustomCityArrayAdapter


    /**
     * initViewData must run first, because every view field is lateinit and is touched right
     * after. The rate request starts before the extras are read so it can complete while the user
     * types. A missing extras Bundle makes the !! below throw NullPointerException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_entered)
        initViewData()
        loadCourseMoney()
        resId=getIntent().getExtras()!!.getInt("typeImg")
        bolimName=getIntent().getStringExtra("typeName")!!
        bolimId=getIntent().getExtras()!!.getInt("typeId")
        typeImgView.setImageResource(resId)
        // Only ids 48 and 49 need a region and city. Other ids hide both layouts and never install
        // the spinner listeners.
        if((bolimId==48 || bolimId==49)){
            constLayout.visibility=View.VISIBLE
            constLayout2.visibility=View.VISIBLE
            loadSpinnerData()
        }
        else{
            constLayout.visibility = View.GONE
            constLayout2.visibility = View.GONE
        }
        typeTitleTextView.text=bolimName
        // An id missing from the hint table gives an empty hint.
        textInputLayoutTintHisobRaqami.hint=typeHintByTypeId(bolimId)
        backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
                finish()
            }
        })
    }

    /**
     * The region list comes from the RegionsData singleton. Each selection stores the region name,
     * and its regionEspId goes into shaharID.
     */
    private fun loadSpinnerData() {
        val adapter: CustomArrayAdapter = CustomArrayAdapter(this, RegionsData.getInstance()!!.getRegionData())
        spinnerRegion.adapter = adapter
        spinnerRegion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                val region: RegionModel = adapterView!!.getItemAtPosition(pos) as RegionModel
                regionsAutoComplate.setText(region.regionName)
                regionName= region.regionName
                shaharID= region.regionEspId
                Log.i("region",shaharID)
                // The city list is looked up by the same pos in getRegionData(). Positions match
                // only because the region adapter was built from that same list.
                adapterCity = CustomCityArrayAdapter(this@PaymentEnteredActivity,RegionsData.getInstance()!!.getRegionData().get(pos).cityModelList)
                adapterCity.notifyDataSetChanged()
                spinnerCity.adapter =adapterCity
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
        // City
        spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The chosen city's cityEspId becomes shaharChaID, which is sent with shaharID in the
            // election account check.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                val city: CityModel = adapterView!!.getItemAtPosition(pos) as CityModel
                cityAutoComplate.setText(city.cityName)
                cityName= city.cityName
                shaharChaID= city.cityEspId
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    /**
     * Binds each lateinit view field to its layout id. No other method may use these fields before
     * this runs.
     */
    private fun initViewData() {
        constLayout=findViewById(R.id.constLayout1)
        constLayout2=findViewById(R.id.constLayout2)
        regionsAutoComplate=findViewById(R.id.auto_complete_region)
        cityAutoComplate=findViewById(R.id.auto_complete_city)
        spinnerRegion=findViewById(R.id.spinner)
        spinnerCity=findViewById(R.id.spinner2)
        typeTitleTextView=findViewById(R.id.payment_model_title)
        typeImgView=findViewById(R.id.payment_model_img)
        backBtn=findViewById(R.id.imageButton6)
        textInputLayoutTintHisobRaqami=findViewById(R.id.textInputLayout)
        paymentModelAccountNumber=findViewById(R.id.payment_model_account_number)
        paymentModelSumma=findViewById(R.id.payment_model_summa)
    }

    /**
     * Builds the id-to-hint table on every call and returns the text of the first entry whose id
     * matches. Each id appears once, so the first match is the only match. For example, typeId 48
     * gives "Abonent shaxsiy hisobi", and an absent id such as 1 leaves hint as "".
     */
    private fun typeHintByTypeId(typeId: Int): String{
        var hint=""
        val hintData=ArrayList<HintModel>()
        hintData.add(HintModel(19,"Hisob raqami"))
        hintData.add(HintModel(8,"Hisob raqami"))
        hintData.add(HintModel(9,"Login"))
        hintData.add(HintModel(10,"Login"))
        hintData.add(HintModel(18,"Login"))
        hintData.add(HintModel(39,"Shaxsiy hisob raqami"))
        hintData.add(HintModel(13,"Shaxsiy hisob raqami"))
        hintData.add(HintModel(14,"Foydalanuvchi ID si"))
        hintData.add(HintModel(35,"Foydalanuvchi ID si"))
        hintData.add(HintModel(36,"Foydalanuvchi ID si"))
        hintData.add(HintModel(37,"Foydalanuvchi ID si"))
        hintData.add(HintModel(28,"Ism / Telefon"))
        hintData.add(HintModel(26,"Ism / Telefon"))
        hintData.add(HintModel(46,"Sovuq suv (Tashkent) Abonent shaxsiy hisobi"))
        hintData.add(HintModel(47,"Sovuq suv (Viloyatlar) Abonent shaxsiy hisobi"))
        hintData.add(HintModel(48,"Abonent shaxsiy hisobi"))
        hintData.add(HintModel(49,"Abonent shaxsiy hisobi"))
        hintData.add(HintModel(53,"Kredit ID raqami"))
        hintData.add(HintModel(54,"Kredit ID raqami"))
        hintData.add(HintModel(55,"Kredit ID raqami"))
        hintData.add(HintModel(57,"Kredit ID raqami"))
        hintData.add(HintModel(58,"Kredit ID raqami"))
        hintData.add(HintModel(56,"Kredit kodi(MFO + Anketa raqami)"))
        hintData.add(HintModel(59,"Kredit kodi(MFO + Anketa raqami)"))
        hintData.add(HintModel(62,"Asaxiydagi ID raqamingiz"))
        hintData.add(HintModel(63,"zMARKET dagi ID raqamiingiz"))
        hintData.add(HintModel(2,"Telefon raqami"))
        hintData.add(HintModel(3,"Telefon raqami"))
        hintData.add(HintModel(4,"Telefon raqami"))
        hintData.add(HintModel(5,"Telefon raqami"))
        hintData.add(HintModel(6,"Telefon raqami"))
        hintData.add(HintModel(40,"Telefon raqami"))
        // size is the last index, so 0..size covers every entry.
        val size=hintData.size-1
        for(i in 0..size){
            if(hintData[i].typeId==typeId){
                hint=hintData[i].typeHintName
                break
            }

        }

        return hint
    }

    /**
     * The amount is checked only when both fields are non-empty. For example, "4999" is rejected
     * with the minimum-amount error, and "5000" goes on to the rate check and the branch on
     * bolimId.
     */
    fun setDataPayment(view: View){
        // Length counts whitespace, so an amount of "  " passes this test and is then rejected by
        // the numeric check.
        if((paymentModelAccountNumber.text.toString().length>0 && paymentModelSumma.text.toString().length>0)){
            // The raw text is read with no trim. Text that is not a whole number gets the same
            // error as an amount under 5000, the smallest amount accepted.
            if((paymentModelSumma.text.toString().toLongOrNull() ?: 0)<5000){
                paymentModelSumma.error="5000 dan kam bo'lmasligi kerak"
                return
            }
            else{
               // Only this trimmed copy goes into uzbSumma. The gas and other-type paths read the
               // field again untrimmed; the account check, whose reply comes later, uses this copy.
               uzbSumma=paymentModelSumma.text!!.trim().toString()
               // Without the exchange rate no sum can be converted: the rate is asked for again
               // and the user tries once more.
               if (!::courseMoney.isInitialized) {
                   Toast.makeText(applicationContext,"Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring",Toast.LENGTH_LONG).show()
                   loadCourseMoney()
                   return
               }
                // 48 verifies the account remotely before showing the dialog; 49 and any other id
                // show it at once.
                when (bolimId) {
                    48 -> {
                        loadElectionData()
                    }
                    49 -> {
                        loadGazData()
                    }
                    else -> {
                        loadOtherTypeData()
                    }
                }
            }

        }
        else{
            // When both fields are empty, only the amount field gets an error; the account error
            // appears on the next tap.
            if(paymentModelSumma.text.toString().length==0){
                paymentModelSumma.error="Summa  kiritilmadi"
            }
            else if(paymentModelAccountNumber.text.toString().length==0){
                paymentModelAccountNumber.error="Abonent raqami kiritilmadi"
            }
        }
    }

    private fun loadGazData() {
        // The summa field holds digits only by the check in setDataPayment, since toLongOrNull()
        // there already accepted it. courseMoney is a lateinit filled by the asynchronous
        // loadCourseMoney call; setDataPayment comes here only once it is set. A kurs of zero
        // makes summaInRubl Infinity, and BigDecimal then throws NumberFormatException.
        val sumsUzbDouble=paymentModelSumma.text.toString().toDouble()
        val kurs= courseMoney.kurs!!
        val summaInRubl=sumsUzbDouble/kurs
        // Worked example: an amount of 100000 with a kurs of 140 gives 714.2857…, which is stored
        // as 714.29. BigDecimal(double) takes the exact binary value, so an exact HALF_EVEN tie
        // rarely occurs.
        val decimalBigRubl: BigDecimal = BigDecimal(summaInRubl).setScale(2, RoundingMode.HALF_EVEN)
        val rublSumma:Double = decimalBigRubl.toDouble()
        val bottomSheetDialog = PaymentAllTypeBottomDialogFragment.newInstance()
        val bundle = Bundle()
        // These come from the spinner selections; the account details shown in the election path
        // are not fetched here.
        bundle.putString("regionName",regionName)
        bundle.putString("cityName",cityName)
        bundle.putString("typeId",bolimId.toString())
        bundle.putString("typeName",bolimName)
        bundle.putString("cardNumber", paymentModelAccountNumber.text.toString())
        // The amount and account text are sent as typed, without trimming.
        bundle.putString("uzbSumma",paymentModelSumma.text.toString())
        bundle.putDouble("rublSumma",rublSumma)
        bundle.putInt("resId", resId)
        bottomSheetDialog.arguments=bundle
        bottomSheetDialog.show(supportFragmentManager, "payment_bottom_dialog_fragment")
    }

    /**
     * Shows a progress dialog that cannot be dismissed by touching outside it. It then asks the
     * server to check the account for the selected region and city ids and opens the payment
     * dialog with the returned holder details.
     */
    private fun loadElectionData() {
        mProgressDialog = ProgressDialog(this)
        mProgressDialog.setTitle("Tekshirilmoqda..")
        mProgressDialog.setMessage("Malumotlar tekshirilguncha kuting!")
        mProgressDialog.setCanceledOnTouchOutside(false)
        mProgressDialog.show()
        val apiService = ApiClient.getApiClient().create(ApiInterface::class.java)
        // This untrimmed text is what goes into "cardNumber"; only the request receives the
        // trimmed copy.
        val accountNumber = paymentModelAccountNumber.text.toString()
        val call: Call<ArrayList<ElectionModel>> = apiService.chekElectionAccountNumber(Constants.TOKEN, Constants.ACT_ELECTION, shaharID, shaharChaID, accountNumber.trim())
        call.enqueue(object : Callback<ArrayList<ElectionModel>> {
            override fun onResponse(call: Call<ArrayList<ElectionModel>>, response: Response<ArrayList<ElectionModel>>) {
                // Success needs an HTTP success code, a non-null body and at least one element.
                // Anything else gets the generic retry toast.
                if (response.isSuccessful && response.body() != null && response.body()!!.isNotEmpty()) {
                    mProgressDialog.dismiss()
                    // The checked sum and account are the ones sent on, not the fields as they are
                    // when the reply arrives.
                    val sumsUzbDouble=uzbSumma.toDouble()
                    // courseMoney was confirmed set in setDataPayment before the request was
                    // queued.
                    val kurs= courseMoney.kurs!!
                    val summaInRubl=sumsUzbDouble/kurs
                    val decimalBigRubl: BigDecimal = BigDecimal(summaInRubl).setScale(2, RoundingMode.HALF_EVEN)
                    val rublSumma:Double = decimalBigRubl.toDouble()
                    val bottomSheetDialog = PaymentAllTypeBottomDialogFragment.newInstance()
                    val bundle = Bundle()
                    val data= response.body()!!

                    // Only the first element of the reply is used; an empty list is answered like
                    // a failed request.
                    bundle.putString("fullName",data[0].fullName)
                    bundle.putString("regionName",data[0].regionName)
                    bundle.putString("subRegionName",data[0].subRegionName)
                    bundle.putString("address",data[0].address)
                    bundle.putString("balance",data[0].balance)
                    bundle.putString("typeId",bolimId.toString())
                    bundle.putString("typeName",bolimName)
                    bundle.putString("cardNumber", accountNumber)
                    bundle.putString("uzbSumma",uzbSumma)
                    bundle.putDouble("rublSumma",rublSumma)
                    bundle.putInt("resId",resId)
                    bottomSheetDialog.arguments=bundle
                    bottomSheetDialog.show(supportFragmentManager, "payment_bottom_dialog_fragment")
                }
                else{
                    mProgressDialog.dismiss()
                    Toast.makeText(applicationContext,"Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring",Toast.LENGTH_LONG).show()
                }
            }

            // A network or parsing failure is answered the same way as a rejected reply: the
            // dialog is dismissed and the retry toast is shown.
            override fun onFailure(call: Call<ArrayList<ElectionModel>>, t: Throwable) {
                mProgressDialog.dismiss()
                Toast.makeText(applicationContext,"Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring",Toast.LENGTH_LONG).show()

            }

        })
    }

    /**
     * Uses the same rate conversion as loadGazData, but the bundle carries only type, account,
     * image and the two sums, with no region or holder fields.
     */
    private fun loadOtherTypeData() {
        val sumsUzbDouble=paymentModelSumma.text.toString().toDouble()
        val kurs= courseMoney.kurs!!
        val summaInRubl=sumsUzbDouble/kurs
        val decimalBigRubl: BigDecimal = BigDecimal(summaInRubl).setScale(2, RoundingMode.HALF_EVEN)
        val rublSumma:Double = decimalBigRubl.toDouble()
        val bottomSheetDialog = PaymentAllTypeBottomDialogFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("typeId",bolimId.toString())
        bundle.putString("typeName",bolimName)
        bundle.putString("cardNumber", paymentModelAccountNumber.text.toString())
        bundle.putInt("resId", resId)
        bundle.putString("uzbSumma",paymentModelSumma.text.toString())
        bundle.putDouble("rublSumma",rublSumma)

        bottomSheetDialog.arguments=bundle
        bottomSheetDialog.show(supportFragmentManager, "payment_bottom_dialog_fragment")
    }


    /**
     * Requests the exchange rate with Constants.TOKEN and Constants.ACT_KURS. It is called from
     * onCreate and again by setDataPayment when no rate is set yet.
     */
    private fun loadCourseMoney() {
        val apiService = ApiClient.getApiClient().create(ApiInterface::class.java)
        val call: Call<CourseMoney> = apiService.getMoneyCourse(Constants.TOKEN, Constants.ACT_KURS)
        call.enqueue(object : Callback<CourseMoney> {
            override fun onResponse(call: Call<CourseMoney>, response: Response<CourseMoney>) {
                if (response.isSuccessful && response.body() != null) {
                    // This single assignment is what allows setDataPayment to proceed past its
                    // isInitialized check.
                    courseMoney=response.body()!!
                } else {
                    Toast.makeText(applicationContext,"Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring",Toast.LENGTH_LONG).show()
                }
            }

            // On failure courseMoney stays unset; setDataPayment then asks for it again.
            override fun onFailure(call: Call<CourseMoney>, t: Throwable) {
                Toast.makeText(applicationContext,"Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring",Toast.LENGTH_LONG).show()

            }

        })
    }

    /**
     * One row of the hint table, mapping a payment type id to its account field hint; only
     * typeHintByTypeId uses it.
     */
    class HintModel(val typeId: Int,val typeHintName:String)


}
