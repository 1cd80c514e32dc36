/*
 * Shows a warning with a row of photo thumbnails and an add tile added under the text. Each camera
 * shot is uploaded right away, and its URL is collected into urls. Ok passes that list, and cancel
 * passes only the popup. Neither button dismisses, so the callbacks close the popup.
 */
package com.evsatro.pop

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.PopCommonTipsBinding
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.image.Base64BitmapUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.PictureSelectUtils
import com.evsatro.util.dp2px
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * A warning that may take photos as proof (out of range at arrive, leave or deliver): each photo
 * taken is uploaded at once (UPLOAD_IMG) and shown; ok gets the uploaded photos' URLs (none when
 * the courier goes on without photos).
 */
class PicSelectTipsPop(
    val context: Context,
    val title: String,
    val content: CharSequence,
    val okText: String,
    val cancelText: String,
    val ok: (BasePopupView?, List<String>?) -> Unit,
    val cancel: (BasePopupView?) -> Unit
) {
    /**
     * This list is shared by every show of this instance and is passed by reference to ok. Uploads
     * finishing later still add to it.
     */
    private val urls = arrayListOf<String>()

    fun show(gravity: Int = Gravity.CENTER): BasePopupView =
        XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .asCustom(object : CenterPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.pop_common_tips

                override fun onCreate() {
                    val binding = PopCommonTipsBinding.bind(popupImplView)
                    binding.tvTitle.text = title
                    binding.tvContent.text = content
                    binding.tvContent.gravity = gravity
                    binding.tvOk.text = okText
                    binding.tvCancel.text = cancelText
                    val pics = LinearLayout(context)
                    pics.setPadding(20.dp2px(), 0, 20.dp2px(), 12.dp2px())
                    val add = image()
                    add.setImageResource(R.drawable.upload_pic)
                    add.setOnClickListener {
                        // An empty path means no photo was taken, so nothing is uploaded.
                        PictureSelectUtils.openCameraCompress(context, true) { path ->
                            if (path.isNotEmpty()) upload(path) { url ->
                                urls.add(url)
                                // The thumbnail appears only after a successful upload, read from
                                // the local file. It is inserted before the add tile so the tile
                                // stays last. With only the tile, childCount is 1 and the index is
                                // 0.
                                pics.addView(image().apply { setImageURI(Uri.parse(path)) }, pics.childCount - 1)
                            }
                        }
                    }
                    pics.addView(add)
                    // The row becomes the root's third child, placed by index within the tips
                    // layout.
                    binding.root.addView(pics, 2)
                    binding.tvOk.setOnClickListener { ok(this, urls) }
                    binding.tvCancel.setOnClickListener { cancel(this) }
                }

                private fun image() = ImageView(context).apply {
                    // Every cell, the add tile included, is 60 dp square with an 8 dp end margin.
                    layoutParams = LinearLayout.LayoutParams(60.dp2px(), 60.dp2px()).apply { marginEnd = 8.dp2px() }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }).show()

    /**
     * Unlike ChoosePic, no dir is sent. A failure toasts and skips done, so the photo is neither
     * listed nor shown.
     */
    private fun upload(path: String, done: (String) -> Unit) {
        OkHttpUtils.post().url(UrlConstants.UPLOAD_IMG)
            .headers(CommonUtils.getHeader())
            .addParams("stream", "data:image/jpg;base64," + Base64BitmapUtil.imageToBase64(path))
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("上传失败，请重新拍照")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response?.getIntValue("code") == 200) done(response.getString("data"))
                    else CommonUtils.toast(response?.getString("message") ?: "上传失败，请重新拍照")
                }
            })
    }
}
