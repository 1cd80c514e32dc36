/*
 * A non-cancelable dialog that collects photos and an optional reason for a work check whose stage
 * (1, 2 or 3) comes from the WorkCheckData passed in. initViews gives that data to the
 * WorkCheckViewModel and starts its countdown, then sets up the buttons, the reason input and the
 * photo grid. fetchData observes the view model's countdown text. selectPicList backs the
 * adapter's grid and is what submitCheck sends, joined with commas. Submitting dismisses the
 * dialog first, then calls the view model method that matches the stage, with a progress dialog
 * shown while it runs.
 */
package com.evsatro.normalMode.views

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.InlineDetectionDialogBinding
import com.evsatro.base.BaseDialogFragment
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.image.imageUploader.ImageUploader
import com.evsatro.normalMode.views.workState.WorkCheckData
import com.evsatro.normalMode.views.workState.WorkCheckListener
import com.evsatro.normalMode.views.workState.WorkCheckViewModel
import com.evsatro.pic.OnPicSelectListener
import com.evsatro.pic.PicAdapter
import com.evsatro.util.PicUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.dp2px
import com.evsatro.util.shortToast
import com.evsatro.util.throttleClicks

class ManualCheckDiaLog(private val workCheckData: WorkCheckData) : BaseDialogFragment() {

    var picAdapter: PicAdapter? = null
    /**
     * The adapter receives this same list, so removals here followed by notifyDataSetChanged are
     * reflected in the grid.
     */
    internal val selectPicList = ArrayList<String>()
    private var binding: InlineDetectionDialogBinding? = null
    private var listener: WorkCheckListener? = null
    private val imageUploader = ImageUploader()
    // 使用委托初始化 ViewModel
    private val viewModel: WorkCheckViewModel by viewModels()


    fun setListener(listener: WorkCheckListener) {
        this.listener = listener
    }

    //设置倒计时
    fun setCountDown(time: Long){
        // Does nothing until the binding exists and its root is attached to a window, so a call
        // before initViews or after detach is ignored.
        if(binding?.root ==null || !binding?.root!!.isAttachedToWindow){
            return
        }
        viewModel.startCountDown(time)
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)

        // 初始化ViewModel数据并开始倒计时
        viewModel.workCheckData = workCheckData
        // Only a positive expireTime starts the countdown. For example, 120 starts it, while 0 or
        // null leaves it unstarted.
        workCheckData.expireTime?.let { expireTime ->
            if(expireTime > 0){
                viewModel.startCountDown(expireTime)
            }
        }
        binding = InlineDetectionDialogBinding.inflate(inflater, container, false)
        view = binding!!.root
        // 取消按钮
        binding!!.tvCancel.throttleClicks {
            dismiss()
            // For a stage 3 check not opened from the manager side, cancelling resets isCheckPhoto
            // and calls DetectionUtils.showDiaLog.
            if(viewModel.workCheckData?.checkStage == 3 && workCheckData.isFromManager == false){
                DetectionUtils.instance.isCheckPhoto = false
                DetectionUtils.instance.showDiaLog()
            }
        }
        binding!!.tvUpdate.throttleClicks {
            val mUser = GlobalVariables.user
            // Photos are required only when need_auth_photo is the string "1". With a null user
            // the comparison is false, so nothing is required.
            if("1".equals(mUser?.need_auth_photo) && selectPicList.isEmpty()){
                "请上传照片凭证".shortToast()
                return@throttleClicks
            }
            // The dialog is dismissed before submitCheck, which then reads the reason text and the
            // picture list from this fragment.
            dismiss()
            submitCheck()
        }

        // 使用ViewModel中的数据设置标题和提示内容
        var title = ""
        var tipContent = ""

        // Any stage other than 1, 2 or 3 leaves the title and tip as empty strings.
        when(viewModel.workCheckData?.checkStage){
            3 -> {
                title = "在线检测"
                tipContent = "请在规定的时间内拍照，若未拍照可能受到惩罚"
            }
            2 -> {
                title = "下线检测"
                tipContent = "若未拍照或检测不符合团队要求可能受到惩罚"
            }
            1 -> {
                title = "上线检测"
                tipContent = "未拍照检测则禁止上线，若检测不符合团队要求可能受到惩罚"
            }
        }

        binding!!.tvTitle.text = title
        binding!!.tipContent.text = tipContent
        // 添加输入框监听
        binding!!.etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The tip appears only when the length is exactly 50. At 49 characters it is
                // hidden; at 50 it is shown.
                if(s.toString().length == 50){
                    binding!!.tvTips.visibility = View.VISIBLE
                }else{
                    binding!!.tvTips.visibility = View.INVISIBLE
                }
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        picAdapter = PicAdapter(requireContext(),selectPicList,object:
            OnPicSelectListener {
            override fun openImageBrowser(position: Int) {
                PicUtils.openImageBrowser(requireContext(),selectPicList,binding!!.gvPic,position)
            }

            override fun deletePic(position: Int) {
                // The item is removed from the list the adapter shares, then the grid is
                // refreshed.
                selectPicList.removeAt(position)
                picAdapter!!.notifyDataSetChanged()
            }

            override fun selectPics() {
                // This mirrors the cancel condition: isCheckPhoto is set to true before the camera
                // upload starts, for stage 3 checks not from the manager side.
                if(workCheckData.checkStage == 3 && workCheckData.isFromManager == false){
                    DetectionUtils.instance.isCheckPhoto = true
                }
                imageUploader.uploadImageFromCamera(requireContext(), SelectPicsUploader(this@ManualCheckDiaLog))
            }
        })
        picAdapter!!.setUploadImgRes(R.drawable.upload_pic_white)
        binding!!.gvPic.adapter = picAdapter
    }

    private fun submitCheck(){
        val reason = binding!!.etReason.text.toString().trim()
        val checkStage = viewModel.workCheckData?.checkStage

        // Stages 1 and 2 go to changeState. Stage 3 goes to updateOnlineStageState, which also
        // clears selectPicList when it finishes. Any other stage sends nothing. registerId is
        // always an empty string.
        when(checkStage){
            1, 2 -> {
                viewModel.changeState(
                    mActivity,
                    reason= reason,
                    imageString = selectPicList.joinToString(","),
                    registerId = "",
                    onStart = {
                        showProgressDialog()
                    },
                    onFinish = {
                        dismissProgressDialog()
                    }
                )
            }
            3 -> {
                Log.d("reason",selectPicList.joinToString(",")+"---"+reason)
                viewModel.updateOnlineStageState(
                    mActivity,
                    reason= reason,
                    imageString = selectPicList.joinToString(","),
                    registerId = "",
                    onStart = {
                        showProgressDialog()
                    },
                    onFinish = {
                        dismissProgressDialog()
                        selectPicList.clear()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            val window = dialog!!.window
            // The width is the screen width minus dp2px(40), and the height wraps the content. For
            // example, a 1080-pixel screen where dp2px(40) returns 120 gives a 960-pixel-wide
            // dialog. Any exception is printed rather than thrown.
            window!!.setLayout(DisplayUtils.getScreenWidth()-dp2px(40),ViewGroup.LayoutParams.WRAP_CONTENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initVariables() {

    }

    /**
     * The observer is bound to this fragment's lifecycle and writes each countdown string into the
     * countdown view.
     */
    override fun fetchData() {
        // 观察倒计时文本变化
        viewModel.countDownText.observe(this) { timeText ->
            binding!!.countdown.text = timeText
            // An empty string hides the countdown view with GONE, and any other text makes it
            // visible.
            binding!!.countdown.visibility = if (timeText.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's own destroy method is called each time this dialog fragment is
        // destroyed.
        viewModel.destroy()
    }
}
