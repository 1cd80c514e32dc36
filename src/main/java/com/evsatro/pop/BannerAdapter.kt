/*
 * Shows a fixed list of order QR codes as RecyclerView rows. Each row loads the code's image URL
 * with Glide and prints its take code after a fixed label. The item count is the list size.
 */
package com.evsatro.pop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.runfastpeisong.databinding.ItemBannerBinding
import com.evsatro.model.Order

internal class BannerAdapter(private val qrCodes: List<Order.QrCodeInfo>) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding =
            ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val info = qrCodes[position]
        val url = info.img_url
        // Glide is bound to the image view, and into() on that view replaces its earlier request,
        // so a recycled holder does not show the previous row's image.
        Glide.with(holder.binding.ivQrCode)
            .load(url)
            .into(holder.binding.ivQrCode)
        holder.binding.tvCode.text = "取餐信息：${info.take_code}"
    }

    override fun getItemCount(): Int = qrCodes.size

    inner class BannerViewHolder(val binding: ItemBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
