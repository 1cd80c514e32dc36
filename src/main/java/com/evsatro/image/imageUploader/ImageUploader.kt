/*
 * The camera's file path is read, encoded in Base64 and posted with the session headers, and the
 * reply's code decides which IImageUploader callback fires.
 */
package com.evsatro.image.imageUploader

import android.content.Context
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.image.Base64BitmapUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.PictureSelectUtils
import com.alibaba.fastjson.JSONObject
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * Takes a photo with the camera and uploads it (UPLOAD_IMG, as a base64 "stream"); the stored
 * image's URL goes to onSuccess.
 */
class ImageUploader {
    fun uploadImageFromCamera(context: Context, uploader: IImageUploader) {
        // An empty path fails at once, without onStart or onFinish, since no upload begins.
        PictureSelectUtils.openCameraCompress(context, true) { path ->
            if (path.isEmpty()) {
                uploader.onFail("未获取到照片")
            } else {
                upload(path, uploader)
            }
        }
    }

    private fun upload(path: String, uploader: IImageUploader) {
        // onStart comes before the request, and each reply path below calls onFinish first, so a
        // loading view is closed before the result arrives.
        uploader.onStart()
        OkHttpUtils.post().url(UrlConstants.UPLOAD_IMG)
            .headers(CommonUtils.getHeader())
            .addParams("stream", "data:image/jpg;base64," + Base64BitmapUtil.imageToBase64(path))
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    uploader.onFinish()
                    uploader.onFail("图片上传失败")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    uploader.onFinish()
                    // Success needs both a parsed body and code 200; a body that is not JSON
                    // arrives as null and counts as a failure.
                    if (response != null && response.getIntValue("code") == 200) {
                        // A missing data value is passed on as "".
                        uploader.onSuccess(response.getString("data") ?: "")
                    } else {
                        uploader.onFail(response?.getString("message") ?: "图片上传失败")
                    }
                }
            })
    }
}
