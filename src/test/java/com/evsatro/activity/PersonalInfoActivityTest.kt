/*
 * Tests the profile screen: the region picker, avatar upload, the address handed back by the
 * address search, saving, and reading the saved data back through the mine center. It also covers
 * a city without districts, a profile that fails to load, and a profile without an address that
 * can be neither left nor saved. open clears the cached region lists before building the activity
 * and waits until the screen has filled them again. user re-reads the signed-in courier's backend
 * record, so assertions see what the save wrote.
 */
package com.evsatro.activity

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.NumberPicker
import backend.BackendServer
import com.evsatro.global.GlobalVariables
import com.evsatro.model.MessageEvent
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.text
import com.evsatro.testsupport.TestSupport.toastOf
import com.example.runfastpeisong.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C3: the profile: avatar upload, region picker, address, save, read back; and a profile without address. */
@RunWith(RobolectricTestRunner::class)
class PersonalInfoActivityTest {
    /**
     * A getter, so each read looks up the record after the reset and after any save.
     */
    private val user get() = BackendServer.state().courierByTel(TestSupport.TEL).getJSONObject("user")

    @Before
    fun setUp() {
        TestSupport.reset()
    }

    private fun open(): PersonalInfoActivity {
        TestSupport.signIn()
        // Empty region lists make the screen fetch the region tree again. The wait below confirms
        // it arrived.
        GlobalVariables.INSTANCE.provinceItems = ArrayList()
        GlobalVariables.INSTANCE.cityItems = ArrayList()
        GlobalVariables.INSTANCE.areaItems = ArrayList()
        GlobalVariables.INSTANCE.cityNameItems = ArrayList()
        GlobalVariables.INSTANCE.areaNameItems = ArrayList()
        val a = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        TestSupport.waitFor("the region tree") { GlobalVariables.INSTANCE.provinceItems.isNotEmpty() }
        return a
    }

    @Test
    fun profileChangesAreSavedAndReadBack() {
        val a = open()
        assertEquals("广东省-广州市-天河区", text(a, R.id.tv_test))
        TestSupport.waitFor("the file state") { text(a, R.id.tv_file_info) == "已认证" }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.card_file_info).visibility)

        // the region picker: 广东省 / 深圳市 / 南山区
        a.findViewById<View>(R.id.tv_test).performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheels = ArrayList<NumberPicker>()
        fun collect(v: View) {
            if (v is NumberPicker) wheels.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(picker.window!!.decorView)
        // Moving the second wheel to index 1 picks another city. The other wheels are left
        // untouched.
        wheels[1].value = 1
        TestSupport.find(picker.window!!.decorView, "确定")!!.performClick()
        assertEquals("广东省-深圳市-南山区", text(a, R.id.tv_test))

        // the avatar: a camera picture, uploaded
        a.findViewById<View>(R.id.iv_avatar).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        TestSupport.takePhoto(a)
        // The upload is seen as a new backend file key under /files/upload/.
        TestSupport.waitFor("the upload") { BackendServer.state().files.keys.any { it.startsWith("/files/upload/") } }

        // the address, as the address search hands it back
        EventBus.getDefault().post(MessageEvent("PersonalInfoActivity.setAddress", "科技园1号").apply { s2 = "113.95,22.54" })
        assertEquals("科技园1号", text(a, R.id.tv_common_address))
        // The picture shown is recognised by its 8 px wide bitmap.
        TestSupport.waitFor("the avatar") { (a.findViewById<ImageView>(R.id.iv_avatar).drawable as? BitmapDrawable)?.bitmap?.width == 8 }
        a.findViewById<View>(R.id.btn_save).performClick()
        TestSupport.waitFor("the save") { a.isFinishing }
        // The picked city and district are saved as codes, not names.
        assertEquals("440300", user.getString("city"))
        assertEquals("440305", user.getString("area"))
        assertEquals("科技园1号", user.getString("address"))
        assertEquals("113.95,22.54", user.getString("tag"))
        assertTrue(user.getString("photo").startsWith(BackendServer.BASE + "/files/upload/"))

        // read back as the mine center does
        val mine = Robolectric.buildActivity(NewMineCenterActivity::class.java).setup().get()
        TestSupport.waitFor("the info read back") { GlobalVariables.INSTANCE.user.address == "科技园1号" }
        assertEquals(user.getString("photo"), GlobalVariables.INSTANCE.user.photo)
        mine.finish()
    }

    @Test
    fun aCityWithoutDistrictsShowsAndAProfileThatFailedToLoadCanBeLeft() {
        // the courier's city has no districts in the region tree
        BackendServer.state().list("area_tree").map { it as com.alibaba.fastjson.JSONObject }.flatMap { p -> p.getJSONArray("children").map { it as com.alibaba.fastjson.JSONObject } }
            .first { it.getString("name") == "广州市" }.remove("children")
        val a = open()
        // With no district, the region text ends with the trailing separator.
        assertEquals("广东省-广州市-", text(a, R.id.tv_test))
        a.finish()

        // not signed in: the profile cannot load, and back still leaves
        TestSupport.reset()
        val b = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        TestSupport.idle()
        b.onBackPressed()
        assertTrue(b.isFinishing)
        // Resetting again lets the refused calls finish inside this test.
        TestSupport.reset() // its refused calls end here, not in the next test
        TestSupport.idle()
    }

    @Test
    fun profileWithoutAddressCannotBeLeftOrSaved() {
        // Blank address and tag make the profile incomplete.
        user.put("address", "")
        user.put("tag", "")
        val a = open()
        // Back is refused with a toast, and the screen stays open.
        assertEquals("请完善资料", toastOf { a.onBackPressed() })
        assertFalse(a.isFinishing)
        assertEquals("请将信息填写完整", toastOf { a.findViewById<View>(R.id.btn_save).performClick() })
        // The refused save leaves the backend address blank.
        assertEquals("", user.getString("address"))
    }
}
