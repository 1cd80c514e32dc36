/*
 * Runs an Alipay face verification for a work-state check inside a dialog that cannot be
 * cancelled, with a countdown taken from the check data. Tapping the check button fetches a
 * verification URL from the server and stores its register id. It then closes the dialog, opens
 * the URL with an ACTION_VIEW intent and, one second later, asks whether the user finished.
 * Confirming queries the result with that register id. On success the state change is submitted
 * through the view model, chosen by check stage; on failure the listener switches to photo upload
 * or retries face check. registerId must be filled by getAliFaceUrl before getCheckResult or
 * submitCheck use it.
 */
package com.evsatro.normalMode.views.workState

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.AliFaceCheckDialogBinding
import com.evsatro.base.BaseDialogFragment
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.DetectionUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.dp2px
import com.evsatro.util.isAlipayInstalled
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * workCheckData comes in through the constructor and decides the title, the request type, the
 * countdown and which submission call is made.
 */
class AliFaceCheckDialog(private val workCheckData: WorkCheckData) : BaseDialogFragment() {


    private val viewModel: WorkCheckViewModel by viewModels()
    private var binding: AliFaceCheckDialogBinding? = null
    private var listener: WorkCheckListener? = null
    /**
     * Taken from the "register_id" field of the face-auth URL response and sent to both the result
     * query and the submission; it stays empty until that request succeeds.
     */
    private var registerId: String = ""

    fun setListener(listener: WorkCheckListener) {
        this.listener = listener
    }

    /**
     * 倒计时
     */
    fun setCountDown(time: Long) {
        // Starts the countdown only while the binding exists and its root is attached to a window,
        // so calls before initViews or after detach are ignored.
        if (binding?.root != null && binding!!.root.isAttachedToWindow) {
            viewModel.startCountDown(time)
        }
    }

    override fun initViews(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // No title, a transparent background and no cancelling by back press or outside touch, so
        // the dialog closes only through the dismiss calls in this class.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
        binding = AliFaceCheckDialogBinding.inflate(inflater, container, false)
        view = binding!!.root

        viewModel.workCheckData = workCheckData

        // The countdown starts only for a positive expireTime; null or 0 starts nothing here.
        val time = workCheckData.expireTime
        if (time != null && time > 0) {
            viewModel.startCountDown(time)
        }

        binding?.apply {


            // Stages 1, 2 and 3 map to the going-online, going-offline and while-online check
            // titles; any other stage, or null, leaves the title blank.
            tvTitle?.text = when (viewModel.workCheckData?.checkStage) {
                1 -> "上线检测"
                2 -> "下线检测"
                3 -> "在线检测"
                else -> ""
            }

            ivCancel?.setOnClickListener {
                dismiss()
                // Only a stage 3 check not opened from the manager hands control back to
                // DetectionUtils: it clears the photo-check flag, calls showDiaLog and sets face
                // check to false.
                if (viewModel.workCheckData?.checkStage == 3 && workCheckData.isFromManager == false) {
                    DetectionUtils.instance.isCheckPhoto = false
                    DetectionUtils.instance.showDiaLog()
                    DetectionUtils.instance.setIsFaceCheck(false)
                }
            }
            tvCheck?.throttleClicks {
                // Without Alipay the dialog closes and a tip offers only the photo-upload path;
                // confirming it calls openManualCheck.
                if (!mActivity.isAlipayInstalled()) {
                    dismiss()
                    CommonTipsPop(
                        context = mActivity,
                        btnConfirmTitle = "确定",
                        title = "提示",
                        tips = "跳转失败，未下载支付宝，请使用\n拍照上传方式进行检测，",
                        onConfirmCallBack = {
                            openManualCheck()
                        }
                    ).show()
                    return@throttleClicks
                }
                getAliFaceUrl()
            }

        }

    }

    // 获取人脸检测认证的url
    private fun getAliFaceUrl() {
        showProgressDialog()
        val params: MutableMap<String?, String?> = HashMap<String?, String?>()
        // The request type is "7" for stage 3 and "6" for every other stage, including null.
        if (workCheckData.checkStage == 3) {
            params["type"] = "7"
        } else {
            params["type"] = "6"
        }

        OkHttpUtils.get()
            .url(UrlConstants.GET_FACE_AUTH_URL)
            .headers(CommonUtils.getHeader())
            .params(params)
            .build()
            .execute(object : JSONCallBack() {

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // Any code other than 200 shows the server's message and leaves the dialog
                    // open.
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val dataResp = response.getJSONObject("data")
                        val url = dataResp.getString("register_url") //获取跳转url
                        registerId = dataResp.getString("register_id")
                        try {
                            // The dialog closes before Alipay is launched. The confirmation popup
                            // is posted to the main looper 1000 ms later, so it runs after the
                            // startActivity call below. Its "completed" button calls
                            // getCheckResult and its "not completed" button calls openManualCheck.
                            dismiss()
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(
                                {
                                    CommonTipsPop(
                                        context = mActivity,
                                        btnCancelTitle = "未完成",
                                        btnConfirmTitle = "已完成",
                                        title = "提示",
                                        tips = "是否已完成支付宝人脸识别",
                                        onConfirmCallBack = {
                                            getCheckResult()
                                        },
                                        onCancelCallBack = {
                                            openManualCheck()
                                        }

                                    ).show()
                                }, 1000
                            )
                            if (workCheckData.checkStage == 3 && workCheckData.isFromManager == false) {
                                // For stage 3 outside the manager flow, DetectionUtils is marked
                                // as being in a photo check before the switch to Alipay.
                                DetectionUtils.instance.isCheckPhoto = true
                            }
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent) //跳转支付宝app
                        } catch (e: java.lang.Exception) {
                            CommonUtils.toast("人脸识别跳转失败：" + e.message)
                        }
                    }
                }
            })
    }

    /**
     * Posts registerId to the result endpoint. getAliFaceUrl must have succeeded first, otherwise
     * an empty id is sent.
     */
    fun getCheckResult() {
        showProgressDialog()
        OkHttpUtils.post()
            .url(UrlConstants.CHECK_ALIPAY_FACE_COURIER_STATE)
            .headers(CommonUtils.getHeader())
            .addParams("register_id", registerId)
            .build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") == 200) {
                        val data = response.getJSONObject("data")
                        // Only the string "1" counts as success; any other value, including a
                        // missing field, leads to openVerifyFailed.
                        val aliFaceState = data.getString("ali_state_success") //1成功
                        if (aliFaceState == "1") {
                            // 成功提交检测成功结果
                            dismiss()
                            submitCheck()
                        } else {
                            openVerifyFailed()
                        }
                    } else {
                        CommonUtils.toast(response.getString("message"))
                    }
                }
            })
    }

    private fun submitCheck() {
        // Stages 1 and 2 go through changeState and stage 3 through updateOnlineStageState. Both
        // receive two empty strings and registerId and are wrapped in the progress dialog. Any
        // other stage submits nothing.
        when (viewModel.workCheckData?.checkStage) {
            1, 2 -> {
                viewModel.changeState(
                    mActivity,
                    "",
                    "",
                    registerId,
                    onStart = { showProgressDialog() },
                    onFinish = { dismissProgressDialog() }
                )
            }

            3 -> {
                viewModel.updateOnlineStageState(
                    mActivity,
                    "",
                    "",
                    registerId,
                    onStart = { showProgressDialog() },
                    onFinish = { dismissProgressDialog() }
                )
            }
        }
    }

    private fun openVerifyFailed() {
        // Confirm closes the popup and switches to photo upload; cancel closes it and retries face
        // check.
        CommonTipsPop(
            context = mActivity,
            btnConfirmTitle = "确定",
            btnCancelTitle = "取消",
            title = "提示",
            tips = "验证失败，是否使用拍照上传方式重新检测？",
            onConfirmCallBack = {
                it?.dismiss()
                openManualCheck()
            },
            onCancelCallBack = {
                it?.dismiss()
                openFaceCheck()
            }
        ).show()
    }

    fun openManualCheck() {
        // For stage 3 the switch is allowed only while viewModel.time is above 0; other stages
        // switch regardless. Type 0 asks the listener for manual check. Example: stage 3 with time
        // 0 toasts the timeout message and the listener is not called.
        if (viewModel.time > 0 || workCheckData.checkStage != 3) {
            listener?.updateCheckType(0)
        } else {
            CommonUtils.toast("检测超时，审核失败")
        }
    }

    fun openFaceCheck() {
        if (viewModel.time > 0 || workCheckData.checkStage != 3) {
            // workStateCheckType is force-unwrapped, so it must be non-null whenever this branch
            // runs.
            listener?.updateCheckType(workCheckData.workStateCheckType!!)
        } else {
            CommonUtils.toast("检测超时，审核失败")
        }
    }

    override fun initVariables() {

    }

    override fun fetchData() {
        // Observes the countdown text with the fragment as lifecycle owner and hides the label
        // whenever the text is empty.
        viewModel.countDownText.observe(this) {
            binding?.countdown?.text = it
            binding?.countdown?.isVisible = it.isNotEmpty()
        }

    }

    override fun onResume() {
        super.onResume()
        try {
            // Sets the size on each resume to the screen width minus 40 dp, with the height
            // wrapping content; any exception is only printed.
            dialog!!.window!!.setLayout(
                DisplayUtils.getScreenWidth() - dp2px(40),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // viewModel.destroy runs after the base class has handled destruction.
        viewModel.destroy()
    }


}
