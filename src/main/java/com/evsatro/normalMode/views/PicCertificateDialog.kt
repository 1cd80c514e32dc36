/*
 * Collects photo proof for one order before a delivery step can go on. Photos cached for the order
 * are restored into a horizontal list. The list ends with an add tile until it holds nine photos,
 * and new camera shots are appended to it. On the action button, every photo not yet uploaded is
 * sent as base64. Once all have server addresses, they are posted comma-joined with the order id
 * and tag, then the listener is told and the cache is cleared. localImgs is the one state shared
 * by the adapter, the uploads and the cache, and initVariables needs the views that initViews
 * looks up.
 */
package com.evsatro.normalMode.views

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ItemPicCertificateBinding
import com.evsatro.base.BaseDialogFragment
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.image.Base64BitmapUtil
import com.evsatro.image.ImageLoader
import com.evsatro.pop.PermissionNotifyPop
import com.evsatro.pop.PermissionNotifyType
import com.evsatro.util.CommonUtils
import com.evsatro.util.ImgCacheData
import com.evsatro.util.ImgCacheUtil
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.PictureSelectUtils
import com.evsatro.util.throttleClicks
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Built through newInstance with a Bundle holding order_id, tag, buttonName and rule.
 */
class PicCertificateDialog : BaseDialogFragment() {

    /**
     * When 1, the button refuses to finish with no photos; any other value lets it finish with an
     * empty result.
     */
    private var rule = 0
    private var order_id: String? = null
    private var tag: String? = null
    private var btnOverOrder: Button? = null
    private var gvPic: RecyclerView? = null
    /**
     * Photo states are 0 (not sent), 1 (uploaded, path then holds the server address) and 2
     * (upload failed); every change is written back through setCache.
     */
    private var localImgs = ArrayList<ImgCacheData>()
    private var adapter: PicAdapter? = null
    private var listener: IPicCertificate? = null
    /**
     * When true, takePhoto returns at once without opening the camera.
     */
    private var isClick = false

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        view = inflater.inflate(R.layout.dialog_pic_certificate, container, false)
        val window = dialog?.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        // The 20dp side padding together with a match-parent width leaves a margin on both sides
        // of the dialog.
        window?.decorView?.setPadding(CommonUtils.dp2px(20f), 0, CommonUtils.dp2px(20f), 0)
        val lp = window?.attributes
        lp?.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window?.attributes = lp

        btnOverOrder = view.findViewById(R.id.btn_over_order)
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        btnOverOrder!!.throttleClicks(500) { uploadPic() }
        gvPic = view.findViewById(R.id.gv_pic)
        // Back press and outside taps do nothing, so the close icon is the way out; dismiss()
        // there does not run onCancel.
        dialog?.setCancelable(false)
    }

    override fun initVariables() {
        // order_id must be present: setCache, the cache lookup and cache removal all use it with
        // !!.
        order_id = requireArguments().getString("order_id")
        tag = requireArguments().getString("tag")
        val btnName: String? = requireArguments().getString("buttonName")
        rule = requireArguments().getInt("rule")
        btnOverOrder!!.text = btnName
        // Only these two labels get their own tint; any other label keeps the tint from the
        // layout.
        if (btnName == "离店配送") {
            btnOverOrder!!.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.color_leave_order))
        } else if (btnName == "确认送达") {
            btnOverOrder!!.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.color_over_order))
        }
        // Restores this order's photos, with their upload states, so work survives closing and
        // reopening the dialog.
        localImgs = ImgCacheUtil.getCertImgCacheById(order_id!!, "order.json")
        adapter = PicAdapter()
        gvPic!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        gvPic!!.adapter = adapter
    }

    /**
     * Photos in state 0 or 2 are sent again, so a tap also retries failures. For example, states
     * [1,2,0] upload indices 1 and 2, and only the later of the two successful replies sees every
     * state at 1 and submits.
     */
    private fun uploadPic() {
        if (localImgs.isEmpty()) {
            if (rule == 1) {
                CommonUtils.toast("请上传图片凭证")
            } else {
                dismiss()
                // The dialog is dismissed before the listener gets the empty result.
                listener?.onPicCertificateResult("")
            }
        } else {
            if (isUploadAllSuccess()) {
                uploadPictureProof()
            } else {
                for (i in localImgs.indices) {
                    val cacheData = localImgs[i]
                    if (cacheData.state != 1) {
                        uploadImg(cacheData.path, i)
                    }
                }
            }
        }
    }

    /**
     * Builds a yyyy-MM-dd HH:mm:ss string, then a tab, then the same moment in epoch milliseconds.
     */
    private fun getCurrentTime(): String {
        val date = Date()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val strTime = format.format(date)
        return strTime + "\t" + date.time
    }

    private fun uploadImg(path: String?, index: Int) {
        // The reply goes to this photo, wherever a delete has moved it in the list meanwhile
        val img = localImgs[index]
        // path has to be a local file here, since only photos not in state 1 are uploaded.
        val base64 = Base64BitmapUtil.imageToBase64(path)
        val param = HashMap<String, String>()
        param["stream"] = "data:image/jpg;base64,$base64"
        // Each parallel upload shows and dismisses the progress dialog on its own.
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.UPLOAD_IMG)
                .headers(CommonUtils.getHeader())
                .params(param)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        dismissProgressDialog()
                        // The photo can be deleted while this request is in flight, so it is
                        // looked for in the list before use.
                        if (img in localImgs) {
                            img.state = 2
                            adapter!!.notifyDataSetChanged()  //刷新adapter
                            setCache()
                        }
                    }

                    override fun onResponse(response: String?, id: Int) {
                        dismissProgressDialog()
                        val obj = JSON.parseObject(response)
                        // The returned address replaces the local path, so later binds load the
                        // photo over http and the proof request sends this address.
                        if (obj.getIntValue("code") == 200) {
                            if (img in localImgs) {
                                img.path = obj.getString("data") //返回后台的地址
                                img.state = 1 //上传成功
                            }
                            if (isUploadAllSuccess()) {
                                uploadPictureProof()
                            }
                        } else {
                            if (img in localImgs) {
                                img.state = 2 //上传失败
                            }
                        }
                        // Refreshes and persists on both outcomes, so the state labels and cache
                        // match the replies.
                        adapter!!.notifyDataSetChanged()
                        setCache()
                    }
                })
    }

    /**
     * Also true for an empty list; uploadPic checks for emptiness before calling this.
     */
    private fun isUploadAllSuccess(): Boolean {
        val list = ArrayList<ImgCacheData?>()
        for (cacheData in localImgs) {
            if (cacheData.state != 1) {
                list.add(cacheData)
            }
        }
        return list.isEmpty()
    }

    /**
     * Paths a and b first give ",a,b", and dropping the leading comma gives "a,b"; with no photos
     * picStr stays "".
     */
    private fun uploadPictureProof() {
        var picStr = ""
        if (localImgs.isNotEmpty()) {
            val sb = StringBuilder()
            for (imgCacheData in localImgs) {
                sb.append(",").append(imgCacheData.path)
            }
            sb.deleteCharAt(0)  //删除第一个逗号
            picStr = sb.toString()
        }
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.UPLOAD_PICTURE_PROOF)
                .headers(CommonUtils.getHeader())
                .tag(PicCertificateDialog::class.java)
                .addParams("order_id", order_id)
                .addParams("tag", tag)
                .addParams("picture_urls", picStr)
                .build()
                .execute(object : JSONCallBack() {
                    override fun onError(call: Call?, e: Exception, id: Int) {
                        dismissProgressDialog()
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: JSONObject?, id: Int) {
                        dismissProgressDialog()
                        // A null reply is reported like a network error.
                        if (response == null) {
                            CommonUtils.toast("网络异常")
                            return
                        }
                        // On a server error the dialog stays open and the photos keep state 1, so
                        // a further tap submits again without re-uploading.
                        if (response.getIntValue("code") != 200) {
                            CommonUtils.toast(response.getString("message"))
                        } else {
                            // 200状态
                            dismiss()
                            // The cache is cleared only when a listener is set.
                            listener?.let {
                                it.onPicCertificateResult(picStr)
                                ImgCacheUtil.removeCacheById(order_id!!, "order.json")
                            }
                        }
                    }
                })
    }


    /**
     * The listener hears goToOtherPage before the camera opens. A shot comes back as a path, ""
     * meaning failure, and is added at the end in state 0.
     */
    private fun takePhoto() {
        if (isClick) return
        listener?.goToOtherPage()
        try {
            PictureSelectUtils.openCameraCompress(requireContext(), true) { path ->
                if (path == "") {
                    CommonUtils.toast("上传失败，请稍后重试…")
                } else {
                    val cacheData = ImgCacheData(path, System.currentTimeMillis(), 0)
                    localImgs.add(cacheData)
                    adapter!!.notifyDataSetChanged()
                    // With fewer than nine photos the last item is the add tile, otherwise the
                    // newest photo.
                    gvPic?.scrollToPosition(adapter!!.itemCount - 1)
                    setCache()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.toast("上传失败")
        }
    }

    // ---------------------------------Adapter---------------------------------
    private inner class PicAdapter : RecyclerView.Adapter<PicAdapter.ViewHolder>() {
        /**
         * Three photos give four items, with the add tile at position 3; nine photos give nine
         * items and no tile.
         */
        override fun getItemCount(): Int {
            return if (localImgs.size < 9) {
                localImgs.size + 1
            } else {
                localImgs.size
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemPicCertificateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binding = holder.binding
            // Add-tile branch: position equals the photo count, and that only happens while there
            // are fewer than nine photos.
            if (localImgs.size < 9 && position == localImgs.size) {
                binding.ivPic.setBackgroundResource(R.color.transparent)
                Glide.with(requireContext())
                        .load(R.drawable.upload_pic)
                        .placeholder(R.drawable.ic_loading)
                        .into(binding.ivPic)
                binding.btnDelete.visibility = View.GONE
                binding.tvState.visibility = View.GONE
                binding.ivPic.setOnClickListener {
                    // The notice pop is shown while the request runs and is closed whether the
                    // permissions are granted or denied.
                    PermissionNotifyPop.show(requireContext(), PermissionNotifyType.CAMERA_STORAGE)
                    AndPermission.with(mActivity).runtime().permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .onGranted {
                                PermissionNotifyPop.dismiss()
                                takePhoto()
                            }.onDenied {
                                PermissionNotifyPop.dismiss()
                                PermissionDetailGuide.showGuide("拍照", requireActivity())
                            }.start()
                }
            } else if (position < localImgs.size) {
                binding.ivPic.setBackgroundResource(R.drawable.transparent)
                val cacheData = localImgs[position]
                val path = cacheData.path
                // State 1 paths are server addresses and load over http; other states still point
                // at local files.
                if (cacheData.state == 1) {
                    binding.tvState.visibility = View.VISIBLE
                    binding.tvState.text = "上传成功"
                    binding.tvState.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.color_0bc76a))
                    ImageLoader.loadImageFromHttp(mActivity, path, R.drawable.ic_loading, binding.ivPic)
                } else {
                    binding.ivPic.setImageURI(Uri.parse(path))
                    if (cacheData.state == 2) {
                        binding.tvState.visibility = View.VISIBLE
                        binding.tvState.text = "上传失败"
                        binding.tvState.setBackgroundColor(
                                ContextCompat.getColor(requireContext(), R.color.color_fb4c43))
                    } else {
                        binding.tvState.visibility = View.GONE
                    }
                }
                binding.btnDelete.visibility = View.VISIBLE
                // The listener keeps the position from bind time. After a removal, the following
                // items are rebound so their listeners hold current positions: with four photos,
                // deleting position 1 rebinds positions 1 to 3.
                binding.btnDelete.setOnClickListener {
                    localImgs.removeAt(position)
                    setCache()
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(position, itemCount - position)
                }
                // Replaces any camera listener left on a recycled holder that last showed the add
                // tile.
                binding.ivPic.setOnClickListener {}
            }
        }

        inner class ViewHolder(var binding: ItemPicCertificateBinding) : RecyclerView.ViewHolder(binding.root)
    }


    /**
     * Must be set before the user finishes, or the result and the cache removal are skipped.
     */
    fun setIPicCertificate(listener: IPicCertificate?) {
        this.listener = listener

    }

    /**
     * onPicCertificateResult fires when the step is finished, with the proof photos' URLs
     * comma-joined ("" when none were needed), and hands on to onUploadOver; goToOtherPage fires
     * before the camera opens and when the dialog is cancelled.
     */
    interface IPicCertificate {
        /**
         * Finishing also calls onUploadOver unless an implementer overrides this.
         */
        fun onPicCertificateResult(imgList: String) = onUploadOver()
        fun onUploadOver() {}
        fun goToOtherPage() {}
    }

    /**
     * Saves the whole list under this order's id.
     */
    private fun setCache() {
        ImgCacheUtil.setCertImgCache(localImgs, order_id!!)
    }

    //  取消时也要回调
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.goToOtherPage()
    }


    /**
     * Nothing is fetched; all data comes from the arguments and the local cache.
     */
    override fun fetchData() = Unit

    companion object {
        /**
         * The Bundle is stored as arguments, where initVariables reads it with requireArguments.
         */
        fun newInstance(args: Bundle?) = PicCertificateDialog().apply { arguments = args }
    }
}
