/*
 * Shows the screen of payment sections. It inflates the fragment layout, sets the activity title,
 * then fills a vertical RecyclerView with a HomeMobileRVAdapter built from TypeLoadData's
 * home-type data.
 */
package com.zalvara.uzpay.paymentgridtype

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvara.uzpay.R
import com.zalvara.uzpay.constdatas.TypeLoadData

class PaymentGridFragment : Fragment() {
    /**
     * Assigned in onCreateView and first read in onViewCreated, which runs after it.
     */
    lateinit var mobileRecyclerList: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_grid_payments_type, container, false)

        requireActivity().title = "Mavjud xizmatlar"
        mobileRecyclerList = view.findViewById(R.id.home_type_list)
        return view
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(itemView, savedInstanceState)
        mobileRecyclerList.layoutManager = LinearLayoutManager(requireActivity())
        // The !! on instance throws if TypeLoadData has no instance yet; the activity is passed as
        // the adapter's Context.
        var mobileAdapter =
            HomeMobileRVAdapter(requireActivity(), TypeLoadData.instance!!.getHomeTypeModelData())
        mobileRecyclerList.adapter = mobileAdapter
    }
}
