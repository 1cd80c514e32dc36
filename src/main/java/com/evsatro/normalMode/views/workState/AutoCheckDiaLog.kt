/*
 * Runs the automatic work-state check as a dialog that cannot be cancelled by back press or an
 * outside touch. It shows a title chosen by check stage and an optional countdown that the view
 * model drives. The courier takes a photo, and after a successful upload the dialog closes and
 * submits that photo through the view model. `initViews` hands the check data to the view model
 * before anything else reads it, and `fetchData` ties the countdown text to the view. For stage 3
 * checks not opened from the manager, it also updates the shared `DetectionUtils` state.
 */
package com.evsatro.normalMode.views.workState

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import com.example.runfastpeisong.databinding.AutoDetectionDialogBinding
import com.evsatro.base.BaseDialogFragment
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.image.imageUploader.IImageUploader
import com.evsatro.image.imageUploader.ImageUploader
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.dp2px
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks

class AutoCheckDiaLog(private val workCheckData: WorkCheckData) : BaseDialogFragment() {
    /**
     * Null until `initViews` inflates the layout; `setCountDown` relies on this to ignore calls
     * made too early.
     */
    private var binding: AutoDetectionDialogBinding? = null

    private var listener: WorkCheckListener? = null

    fun setListener(listener: WorkCheckListener) {
        this.listener = listener
    }

    private val viewModel: WorkCheckViewModel by viewModels()

    private val imageUploader = ImageUploader()

    /**
     * After a successful capture it holds exactly one URL, because it is cleared before the add;
     * `submitCheck` sends it comma-joined.
     */
    internal val selectPicList = ArrayList<String>()

    /**
     * Called with milliseconds (the manager turns "30" into 30000) and dropped unless the view
     * exists and is attached, so no countdown starts for a dialog that is not on screen.
     */
    fun setCountDown(time: Long) {
        if (binding?.root == null) return
        if (binding?.root?.isAttachedToWindow != true) return
        viewModel.startCountDown(time)
    }

    override fun initVariables() {
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back press and outside touches do nothing, so only the cancel icon or a successful
        // upload closes the dialog.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)

        binding = AutoDetectionDialogBinding.inflate(inflater, container, false)
        view = binding!!.root


        // Must come first, since the title and `submitCheck` both read `checkStage` from the view
        // model.
        viewModel.workCheckData = workCheckData
        // Only a positive expiry starts the countdown; null or 0 leaves it hidden.
        workCheckData.expireTime?.let { if (it > 0) viewModel.startCountDown(it) }

        // Check stage: 1 = going online, 2 = going offline, 3 = online check
        binding!!.tvTitle.text = when (viewModel.workCheckData?.checkStage) {
            1 -> "上线检测"
            2 -> "下线检测"
            3 -> "在线检测"
            else -> ""
        }

        binding!!.ivCancel.setOnClickListener {
            dismiss()
            // `== false` excludes a null `isFromManager`. For stage 3 checks not opened from the
            // manager, closing reopens the detection flow with the photo flag cleared.
            if (viewModel.workCheckData?.checkStage == 3 && workCheckData.isFromManager == false) {
                DetectionUtils.instance.apply {
                    isCheckPhoto = false
                    showDiaLog()
                }
            }

        }

        binding!!.tvTakePhoto.throttleClicks {
            if (workCheckData.checkStage == 3 && workCheckData.isFromManager == false) {
                DetectionUtils.instance.apply {
                    isCheckPhoto = true
                }
            }
            imageUploader.uploadImageFromCamera(mActivity, object : IImageUploader {
                override fun onStart() = showProgressDialog()

                override fun onFinish() = dismissProgressDialog()

                override fun onSuccess(url: String) {
                    val needAuthPhoto = GlobalVariables.user?.need_auth_photo ?: ""
                    // A user with no profile counts as "". When photos are required and the URL is
                    // empty, the dialog stays open and nothing is submitted.
                    if ("1" == needAuthPhoto && url.isEmpty()) {
                        shortToast("请上传照片凭证")
                        return
                    }

                    selectPicList.clear()
                    selectPicList.add(url)

                    // Dismissed before submitting, so the progress dialog and requests go through
                    // `mActivity` rather than this dialog.
                    dismiss()

                    submitCheck()
                }

                override fun onFail(error: String) {
                    CommonUtils.toast(error)
                }

            })
        }

    }


    override fun fetchData() {
        // Bound to this fragment's lifecycle; an empty string hides the countdown view instead of
        // showing blank text.
        viewModel.countDownText.observe(this) {
            binding!!.countdown.text = it
            binding!!.countdown.isGone = it.isEmpty()
        }
    }

    /**
     * Stages 1 and 2 change the work state, and stage 3 updates the online check, clearing the
     * photo list once it finishes. Any other stage submits nothing.
     */
    internal fun submitCheck() {
        when (viewModel.workCheckData?.checkStage) {
            1, 2 -> {
                viewModel.changeState(mActivity, "", selectPicList.joinToString(","), "",
                        { showProgressDialog() }, { dismissProgressDialog() })
                }

            3 -> {
                viewModel.updateOnlineStageState(mActivity, "", selectPicList.joinToString(","), "",
                        { showProgressDialog() }, {
                    dismissProgressDialog()
                    selectPicList.clear()
                })
                }

        }
    }

    override fun onResume() {
        super.onResume()
        try {
            val window = dialog!!.window!!
            // The width (screen width minus 40dp) is set here because the dialog window exists by
            // resume. A missing dialog or window is only printed.
            window.setLayout(DisplayUtils.screenWidth - dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.apply {
            destroy()
        }
    }

}
