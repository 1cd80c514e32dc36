package com.evsatro.normalMode.views

import com.evsatro.image.imageUploader.IImageUploader
import com.evsatro.util.CommonUtils

/**
 * Adds each photo the camera took and UPLOAD_IMG stored to the manual check's photo grid.
 */
class SelectPicsUploader(private val dialog: ManualCheckDiaLog) : IImageUploader {
    override fun onStart() = dialog.showProgressDialog()

    override fun onFinish() = dialog.dismissProgressDialog()

    override fun onSuccess(url: String) {
        dialog.selectPicList.add(url)
        dialog.picAdapter?.notifyDataSetChanged()
    }

    override fun onFail(error: String) = CommonUtils.toast(error)
}
