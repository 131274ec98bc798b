/*
 * Binds a list of NewsModel items to RecyclerView rows inflated from news_frag_item. Each view
 * holder looks up its child views once, when it is created. Binding fills the title, time and
 * text, then wires two buttons that toggle the description between two lines and its full length.
 * The list is fixed at construction, and its size drives getItemCount.
 */
package com.zalvara.uzpay.news

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvara.uzpay.R

class NewsRVAdapter(private val newModelList:ArrayList<NewsModel>) :RecyclerView.Adapter<NewsRVAdapter.NewsViewHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder, so it holds a value only after the first
     * holder has been created.
     */
    lateinit var context: Context

    inner class NewsViewHolder(itemView:View) :RecyclerView.ViewHolder(itemView){
        var img: ImageView
        lateinit var newsTitle:TextView
        lateinit var newsDate:TextView
        lateinit var newsDesc:TextView
        lateinit var readMoreBtn:ImageView
        lateinit var lessMoreBtn:ImageView

        /**
         * The lookups run once per holder, so rebinding a recycled row needs no further
         * findViewById calls.
         */
        init {
            img=itemView.findViewById(R.id.image_view_for_news1)
            readMoreBtn=itemView.findViewById(R.id.read_more)
            lessMoreBtn=itemView.findViewById(R.id.read_less)
            newsTitle=itemView.findViewById(R.id.news_title)
            newsDate=itemView.findViewById(R.id.news_published_at)
            newsDesc=itemView.findViewById(R.id.news_description)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        context=parent.context
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.news_frag_item,parent,false)
        return NewsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return newModelList.size
    }

    /**
     * Views are reused, so both listeners, the maxLines and the button visibility are set again
     * on every bind; each item starts collapsed.
     */
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {

        holder.newsTitle.text=newModelList[position].title
        holder.newsDate.text=newModelList[position].time
        holder.newsDesc.text=newModelList[position].text
        holder.newsDesc.maxLines=2
        holder.readMoreBtn.visibility=View.VISIBLE
        holder.lessMoreBtn.visibility=View.INVISIBLE

        // The two buttons swap visibility, so only the one matching the current state can be
        // tapped.
        holder.readMoreBtn.setOnClickListener {
            holder.readMoreBtn.visibility=View.INVISIBLE
            holder.lessMoreBtn.visibility=View.VISIBLE
            // Int.MAX_VALUE lifts the line limit, so the whole text is shown.
            holder.newsDesc.maxLines=Int.MAX_VALUE
        }
        holder.lessMoreBtn.setOnClickListener {
            holder.readMoreBtn.visibility=View.VISIBLE
            holder.lessMoreBtn.visibility=View.INVISIBLE
            holder.newsDesc.maxLines=2
        }
        
    }

}
