/*
 * Shows a scrollable list of news items fetched from a remote API. onCreate binds the views, shows
 * the progress bar and then calls loadNewsData. loadNewsData builds a Retrofit service and
 * enqueues an asynchronous request. The callback hides the bar in every outcome and, on success,
 * wraps the returned list in a NewsRVAdapter attached to the RecyclerView. On an HTTP error or a
 * network failure a short toast is shown instead. The back button starts MainActivity and finishes
 * this screen.
 */
package com.zalvara.uzpay.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvara.uzpay.MainActivity
import com.zalvara.uzpay.R
import com.zalvara.uzpay.constdatas.Constants
import com.zalvara.uzpay.openRetrofitApi.ApiClient
import com.zalvara.uzpay.openRetrofitApi.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsActivity : AppCompatActivity() {

    lateinit var progressBar:ProgressBar
    lateinit var recyclerList:RecyclerView
    lateinit var apiInterface: ApiInterface
    lateinit var newModelList:ArrayList<NewsModel>
    lateinit var newsRVAdapter:NewsRVAdapter
    lateinit var newsBackBtn:ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        recyclerList=findViewById(R.id.home_news_recycler_list)
        recyclerList.setHasFixedSize(true)
        recyclerList.layoutManager=LinearLayoutManager(this)
        progressBar=findViewById(R.id.progres_news_bar)
        // Stays visible until one of the request callbacks hides it.
        progressBar.visibility= View.VISIBLE

        newsBackBtn=findViewById(R.id.news_back_button)
        // Finishing after the start removes this screen from the back stack, so Back from
        // MainActivity does not return here.
        newsBackBtn.setOnClickListener {
            var intent= Intent(this,MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        loadNewsData()


    }

    private fun loadNewsData() {
        apiInterface=ApiClient.getApiClient().create(ApiInterface::class.java)
        // Constants.TOKEN, Constants.ACT_NEWS and the literal 1 are passed unchanged to uzPayNews
        // as its three arguments.
        val call:Call<ArrayList<NewsModel>> =apiInterface.uzPayNews(Constants.TOKEN,Constants.ACT_NEWS,1)
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        call.enqueue(object :Callback<ArrayList<NewsModel>>{
            override fun onResponse(call: Call<ArrayList<NewsModel>>, response: Response<ArrayList<NewsModel>>) {
                // Only 2xx status codes count as successful. Other codes reach the else branch,
                // not onFailure.
                if(response.isSuccessful){
                    progressBar.visibility=View.GONE
                    // The non-null assertion throws if a successful response has no body.
                    newModelList=response.body()!!
                    newsRVAdapter= NewsRVAdapter(newModelList)
                    recyclerList.adapter=newsRVAdapter
                    // The adapter is brand new, so this refresh repeats what setting it already
                    // triggers.
                    newsRVAdapter.notifyDataSetChanged()
                }else{
                    progressBar.visibility=View.GONE
                    Toast.makeText(applicationContext,"Yangiliklar mavjud emas",Toast.LENGTH_SHORT).show()
                }
            }

            // Reached when no HTTP response is obtained, for example on a network error or a body
            // that cannot be converted.
            override fun onFailure(call: Call<ArrayList<NewsModel>>, t: Throwable) {
                progressBar.visibility=View.GONE
                Toast.makeText(applicationContext,"Yangiliklar mavjud emas",Toast.LENGTH_SHORT).show()

            }

        })

    }

}
