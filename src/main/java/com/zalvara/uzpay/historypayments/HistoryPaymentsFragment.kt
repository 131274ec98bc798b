/*
 * Shows the user's payment history one page at a time in a RecyclerView inside a NestedScrollView.
 * onCreateView wires up the views, attaches an empty adapter and requests page 1. The scroll
 * listener moves the shared page counter up at the bottom edge and down at the top edge, then
 * requests that page. loadData fetches a page asynchronously for the stored user id. On a
 * non-empty result it installs a new adapter holding only that page. The scroll listener shows the
 * progress bar, and every callback branch hides it.
 */
package com.zalvara.uzpay.historypayments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvara.uzpay.R
import com.zalvara.uzpay.constdatas.Constants
import com.zalvara.uzpay.openRetrofitApi.ApiClient
import com.zalvara.uzpay.openRetrofitApi.ApiInterface
import com.zalvara.uzpay.session.SharedPrefManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HistoryPaymentsFragment : Fragment() {

    /**
     * Current page number, starting at 1; only the scroll listener changes it, and the top-edge
     * branch needs page > 1 before it lowers it, so it never drops below 1.
     */
    var page = 1

    lateinit var userPhone : String
    lateinit var historyRecyclerList : RecyclerView
    lateinit var nestedScrollView: NestedScrollView
    lateinit var progressBar : ProgressBar
    lateinit var historyPaymentRVAdapter: HistoryPaymentRVAdapter
    lateinit var apiInterface : ApiInterface
    /**
     * Each successful response replaces this with its body, so it holds only the latest page.
     */
    lateinit var historyPaymentsModelList: ArrayList<HistoryModel>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val view : View = inflater.inflate(R.layout.fragment_history_paynets, container, false)

        activity?.let {
            it.setTitle("To'lovlar monitoringi")
        }

        historyRecyclerList = view.findViewById(R.id.histroy_payments_rec_list)
        nestedScrollView = view.findViewById(R.id.nested_scroll_view)
        progressBar = view.findViewById(R.id.progres_bar)

        historyRecyclerList.setHasFixedSize(true)
        historyRecyclerList.layoutManager = LinearLayoutManager(activity).apply {
            isAutoMeasureEnabled = true
        }

        historyPaymentsModelList = arrayListOf()
        // The adapter starts empty so the list is attached before the first response arrives.
        historyPaymentRVAdapter =
            HistoryPaymentRVAdapter(requireActivity(), historyPaymentsModelList, historyPaymentsModelList.size)
        historyRecyclerList.adapter = historyPaymentRVAdapter

        loadData(page)

        // Reaching the bottom loads the next page, reaching the top loads the previous one
        nestedScrollView.setOnScrollChangeListener(object: NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

                // The largest scroll offset is the child's height minus the viewport height; for
                // example, 2400 px of content in a 1600 px viewport reaches bottom at scrollY 800.
                if (scrollY == v!!.getChildAt(0).measuredHeight - v.measuredHeight) {

                    // Every callback that lands exactly on that offset raises the page by one and
                    // sends a request.
                    page++
                    progressBar.visibility = View.VISIBLE
                    loadData(page)
                }
                // This check is independent of the one above. If the content fits the viewport,
                // both offsets are 0, so the next-page load and this one both fire on the same
                // callback.
                // Page 1 is the first page, so the top of page 1 loads nothing.
                if (scrollY == 0 && page > 1){

                    page--
                    progressBar.visibility = View.VISIBLE
                    loadData(page)
                }
            }
        })

        return view
    }

    private fun loadData(page : Int) {

        // A new ApiInterface is built on each load and stored in the field.
        apiInterface = ApiClient.getApiClient().create(ApiInterface::class.java)
        // Sends the token and action constants, the stored user id converted to Int, and the
        // requested page number.
        val getHistoryPaymentList = apiInterface
                .userPaymentsHistory(Constants.TOKEN, Constants.ACT_ALL, SharedPrefManager.getInstance(requireActivity()).userId.toInt(), page)

        getHistoryPaymentList.enqueue(object : Callback<ArrayList<HistoryModel>> {
            override fun onResponse(
                call: Call<ArrayList<HistoryModel>>,
                response: Response<ArrayList<HistoryModel>>
            ) {
                // Non-successful responses and null bodies both go to the else branch, which shows
                // the no-data toast.
                if (response.isSuccessful && response.body() != null) {

                    // Only the first element's error flag is checked; an empty list is no payments
                    // too.
                    if (response.body()!!.isEmpty() || response.body()!![0].error == true) {
                        progressBar.visibility = View.GONE
                        // If the fragment is detached, the callback returns before the toast; the
                        // bar is already hidden.
                        Toast.makeText(activity ?: return, "Siz hali hech qanday to'lov amalga oshirmagansiz", Toast.LENGTH_LONG)
                            .show()

                    } else {

                        progressBar.visibility = View.GONE
                        // The previous page's items are dropped, not appended to.
                        historyPaymentsModelList = response.body()!!
                        historyPaymentRVAdapter = HistoryPaymentRVAdapter(activity ?: return, historyPaymentsModelList,
                            historyPaymentsModelList.size
                        )

                        // Swapping in a new adapter rebuilds the list from this page alone.
                        historyRecyclerList.adapter = historyPaymentRVAdapter
                        historyPaymentRVAdapter.notifyDataSetChanged()
                    }
                }else {
                    progressBar.visibility = View.GONE
                    Toast.makeText(activity ?: return, "Hech qanday malumot topilmadi", Toast.LENGTH_LONG)
                        .show()
                }
            }

            override fun onFailure(call: Call<ArrayList<HistoryModel>>, t: Throwable) {

                // Network or conversion failures end here and are logged with their message.
                Log.i("body1", t.message)
                progressBar.visibility = View.GONE
                // As in the other branches, a detached fragment skips the toast.
                Toast.makeText(activity ?: return, "Malumotlarni yuklab bo'lmadi. Iltimos qayta urinib ko'ring", Toast.LENGTH_LONG).show()

            }

        })
    }

}
