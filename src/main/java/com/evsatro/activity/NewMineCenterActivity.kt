package com.evsatro.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R
import com.evsatro.base.sendHttp
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.pic.ChoosePic
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.CommonUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The mine center: hosts the current theme's mine fragment (ThemeUIManager). Extra "mode" (Int): 0
 * opened from the normal main screen, 1 from campus mode. It also takes the ID card photo of the
 * real-name verification (ChoosePic, then REAL_NAME_AUTH).
 */
class NewMineCenterActivity : AppCompatActivity() {
    private val choosePic by lazy { ChoosePic(this, UrlConstants.UPLOAD_IMG, "idcard", ChoosePic.FLAG_ID_CARD) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ThemeUIManager.getCurrentMineFragment()).commit()
        }
        EventBus.getDefault().register(this)
    }

    /** The verification's choice (MineCenterClickHelper): s1 "camera" or "album". */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun pickIdCard(event: MessageEvent) {
        if (event.action != "NewMineCenterActivity.pickIdCard") return
        if (event.s1 != "camera") return choosePic.selectFromAlbumDialog(null)
        try {
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ChoosePic.REQUEST_CAMERA)
        } catch (e: Exception) {
            CommonUtils.toast("无法打开相机")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        choosePic.onActivityResult(requestCode, resultCode, data)
    }

    /** The uploaded ID card photo goes to the verification, which the team's service checks later. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIdCard(event: MessageEvent) {
        if (event.action != "NewMineCenterActivity.setIdCard") return
        sendHttp(HttpMethod.POST, UrlConstants.REAL_NAME_AUTH, mapOf("id_card_img" to event.s1), javaClass) { res ->
            CommonUtils.toast(if (res?.getIntValue("code") == 200) "已提交实名认证，请等待审核" else res?.getString("message") ?: "网络异常")
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
