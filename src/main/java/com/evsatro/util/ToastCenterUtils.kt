/*
 * Shows toasts that use a custom layout, either centred or at the bottom. Both methods share
 * lastToastTime, so across them at most one toast appears per 1500 ms. The init block uses
 * reflection to look up Toast's private mTN field and that object's mHandler. hook then replaces
 * the handler with a wrapper that logs and swallows exceptions. init(context) must run before any
 * toast; otherwise the uninitialised mContext throws inside the try, and no toast is shown.
 */
package com.evsatro.util

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.example.runfastpeisong.R
import me.drakeet.support.toast.ToastCompat
import java.lang.reflect.Field

object ToastCenterUtils {
    private var lastToastTime = 0L
    private lateinit var mContext: Context
    private var sField_TN: Field? = null
    private var sField_TN_Handler: Field? = null

    init {
        try {
            // If either field is not found, it stays null; hook's !! then throws inside hook's own
            // try, and the toast is shown without the wrapper.
            sField_TN = Toast::class.java.getDeclaredField("mTN")
            sField_TN?.setAccessible(true)
            sField_TN_Handler = sField_TN?.type?.getDeclaredField("mHandler")
            sField_TN_Handler?.setAccessible(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun init(context: Context) {
        mContext = context
    }


    fun toast(text: String) {
        val nowTime = System.currentTimeMillis()
        // Example: a toast shown at 1000 ms blocks a call at 2000 ms (a gap of 1000 < 1500), but a
        // call at 2600 ms is shown; empty text is always dropped.
        if (text == "" || nowTime - lastToastTime < 1500)   //点太快会弹好多
            return;

        try {
            // The timestamp is set before the toast is built, so an attempt that fails still
            // blocks the next 1500 ms.
            lastToastTime = nowTime
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null)
            val tv_content = inflate.findViewById<TextView>(R.id.text_view)
            var toast = ToastCompat.makeText(mContext, text, Toast.LENGTH_SHORT)
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.setView(inflate)
            tv_content.text = text
            // The wrapper is installed on the underlying platform Toast, before show() posts its
            // messages.
            hook(toast.baseToast)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toastBottom(text: String) {
        if (text == "") {
            return;
        }

        var nowTime = System.currentTimeMillis()
        if (nowTime - lastToastTime < 1500) {
            return
        }

        try {
            lastToastTime = nowTime
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null)
            val tv_content = inflate.findViewById<TextView>(R.id.text_view)
            var toast = ToastCompat.makeText(mContext, text, Toast.LENGTH_SHORT)
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.BOTTOM, 0, 0)
            toast.setView(inflate)
            tv_content.text = text
            hook(toast.baseToast)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The no-argument Handler() binds to the Looper of the thread that calls hook.
     * super.dispatchMessage routes messages without a callback to handleMessage below, which
     * forwards them to the original handler; exceptions at either level are logged instead of
     * being thrown.
     */
    private class SafelyHandlerWarpper(private val impl: Handler) : Handler() {

        override fun dispatchMessage(msg: Message) {
            //捕获掉异常消息
            try {
                super.dispatchMessage(msg)
            } catch (e: Exception) {
                Log.e("Toast展示错误", e.message ?: e.toString())
            }
        }

        override fun handleMessage(msg: Message) {
            //需要委托给原Handler执行
            try {
                impl.handleMessage(msg);
            } catch (e: Exception) {
                Log.e("Toast展示错误", e.message ?: e.toString())
            }
        }
    }


    /**
     * Any failure here is ignored silently, and the original handler stays in place.
     */
    private fun hook(toast: Toast) {
        try {
            var tnObject = sField_TN!!.get(toast)
            var value = sField_TN_Handler!!.get(tnObject)
            sField_TN_Handler!!.set(tnObject, SafelyHandlerWarpper(value as Handler))
            return
        } catch (e: Exception) {
        }
    }
}
