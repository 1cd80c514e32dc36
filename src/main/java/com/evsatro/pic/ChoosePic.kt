/*
 * Lets a screen choose a picture from the camera or the album and uploads it as a base64 data URI.
 * On success it broadcasts the stored URL and the bitmap over EventBus. The flow is getPic, then
 * an activity started for a result, then the host's onActivityResult forwarded here, then upload,
 * then the event. The host must forward its results because this class holds only the activity.
 */
package com.evsatro.pic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSONObject
import com.evsatro.http.JSONCallBack
import com.evsatro.image.Base64BitmapUtil
import com.evsatro.model.MessageEvent
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * Picks a picture (camera or album) for the screen, uploads it to uploadUrl (a base64 "stream"
 * and the folder dir) and posts the result: MessageEvent "PersonalInfoActivity.setAvatar" for
 * flag 0, "WithdrawSettingActivity.updateQRCode" for flag 2, "NewMineCenterActivity.setIdCard" for
 * flag 3, with s1 = the stored URL and the
 * bitmap. The screen hands its onActivityResult here.
 */
class ChoosePic(
    private val activity: Activity,
    private val uploadUrl: String,
    private val dir: String,
    private val flag: Int
) {
    /** Camera or album. */
    fun getPic() {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("拍照", "从相册选择")) { dialog, which ->
                dialog.dismiss()
                // Item 0 is the camera and item 1 is the album.
                if (which == 0) takePhoto() else selectFromAlbumDialog(null)
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun takePhoto() {
        try {
            // Without an output URI, the camera returns a small bitmap in the result extras, which
            // onActivityResult reads.
            activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
        } catch (e: Exception) {
            CommonUtils.toast("无法打开相机")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun selectFromAlbumDialog(unused: Any?) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        try {
            activity.startActivityForResult(intent, REQUEST_ALBUM)
        } catch (e: Exception) {
            CommonUtils.toast("无法打开相册")
        }
    }

    /**
     * Cancelled results, empty intents and request codes other than 1001 and 1002 are ignored, so
     * the host can forward every result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bitmap: Bitmap? = when (requestCode) {
            REQUEST_CAMERA -> data.extras?.get("data") as? Bitmap
            // The picked URI is decoded through the content resolver. An undecodable image yields
            // null and the toast below.
            REQUEST_ALBUM -> data.data?.let { uri ->
                activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
            else -> return
        }
        if (bitmap == null) {
            CommonUtils.toast("未获取到图片")
            return
        }
        upload(bitmap)
    }

    /**
     * The bitmap is encoded whole and sent with the dir folder. Large album images therefore make
     * large requests.
     */
    private fun upload(bitmap: Bitmap) {
        OkHttpUtils.post().url(uploadUrl)
            .headers(CommonUtils.getHeader())
            .addParams("stream", "data:image/jpg;base64," + Base64BitmapUtil.bitmapToBase64(bitmap))
            .addParams("dir", dir)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("图片上传失败")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // A null response or any code other than 200 shows the server message, or the
                    // generic failure text.
                    if (response == null || response.getIntValue("code") != 200) {
                        CommonUtils.toast(response?.getString("message") ?: "图片上传失败")
                        return
                    }
                    // Flag 1, or any flag other than 0, 2 and 3, uploads the picture but posts no
                    // event.
                    val action = when (flag) {
                        0 -> "PersonalInfoActivity.setAvatar"
                        2 -> "WithdrawSettingActivity.updateQRCode"
                        FLAG_ID_CARD -> "NewMineCenterActivity.setIdCard"
                        else -> return
                    }
                    // The "data" field, the stored URL, becomes s1 of the event.
                    val event = MessageEvent(action, response.getString("data"))
                    // The bitmap travels with the event, so the receiver can show it without
                    // downloading the URL.
                    event.bitmap = bitmap
                    EventBus.getDefault().post(event)
                }
            })
    }

    /**
     * These request codes must not collide with the host activity's own request codes.
     */
    companion object {
        const val REQUEST_CAMERA = 1001
        const val REQUEST_ALBUM = 1002
        /** The ID card photo of the real-name verification (NewMineCenterActivity). */
        const val FLAG_ID_CARD = 3
    }
}
