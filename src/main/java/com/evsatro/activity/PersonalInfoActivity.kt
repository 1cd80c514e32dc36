/*
 * Lets a courier view and edit their profile (nickname, sex, avatar, a province-city-district
 * region and a common address) and posts it to the courier-update endpoint. On start it registers
 * with EventBus, loads the user from the global state (fetching it first if that is null) and
 * loads the file-attestation status. The region tree comes from shared global lists, or is
 * downloaded and flattened into them, before the picker is filled and the stored region is
 * preselected. The region picker, the address-search screen and the image chooser feed values back
 * into the form fields, which the save button checks before sending. Leaving is refused while the
 * stored user has no address.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityPersonalInfoBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.bean.ProvinceJsonBean
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.image.ImageLoader
import com.evsatro.model.MessageEvent
import com.evsatro.model.User
import com.evsatro.pic.ChoosePic
import com.evsatro.searchAddress.MapSearchAddressActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.colorResources
import com.evsatro.util.throttleClicks
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PersonalInfoActivity : BaseViewBindActivity<ActivityPersonalInfoBinding>(),
    View.OnClickListener {
    /**
     * Snapshot of GlobalVariables.user, taken in loadUserInfo only once that global is non-null;
     * all later reads use `!!`.
     */
    private var user: User? = null
    /**
     * These six hold the form's current values: loadUserInfo seeds them from the user, the click
     * handlers and EventBus subscribers overwrite them, and btn_save checks and sends them.
     */
    private var user_name = ""
    private var tel = ""
    private var address = ""
    private var tag = ""
    private var sex = ""
    private var avatarUrl = ""
    private var mChoosePic: ChoosePic? = null
    /**
     * Display names of the chosen region. They are used only for the non-empty check on save and
     * for the city passed to the address search.
     */
    private var strProvince = ""
    private var strCity = ""
    private var strCounty = ""
    /**
     * Indexes into the global region lists that match the stored user's region. If no id matches,
     * an index keeps its previous value, which starts at 0, so the first entry is used.
     */
    private var provinceTag = 0
    private var cityTag = 0
    private var countyTag = 0
    /**
     * Request flag passed to doHttp and matched again in onHttpRequest.
     */
    private val UPDATE_COURIER = 1
    /**
     * Region ids sent on save. They are set together with the names, either by the picker or by
     * setAddress.
     */
    private var provinceId = ""
    private var cityId = ""
    private var countyId = ""
    
    /**
     * These getters read the globals on every access, so lists filled later by getArea are seen
     * without re-reading. provinceItems is replaced by assignment, while the other four lists are
     * appended to.
     */
    private val provinceItems: List<ProvinceJsonBean>
        get() = GlobalVariables.provinceItems

    private val cityItems: List<List<ProvinceJsonBean.CityBean>>
        get() = GlobalVariables.cityItems

    private val cityNameItems: List<List<String>>
        get() = GlobalVariables.cityNameItems

    private val areaItems: List<List<List<ProvinceJsonBean.Area>>>
        get() = GlobalVariables.areaItems

    private val areaNameItems: List<List<List<String>>>
        get() = GlobalVariables.areaNameItems
    /**
     * Built lazily on the first show() or setPicker call. The listener turns the three wheel
     * positions back into beans through the parallel object lists. For example, options (2, 0, 1)
     * take province 2, its first city and that city's second district. This only works because
     * getArea builds the object lists and the name lists in the same order.
     */
    private val addressOptionsPickerView: OptionsPickerView<String> by lazy {
        val listener =
            OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                strProvince = provinceItems[options1].pickerViewText
                strCity = cityItems[options1][options2].name
                strCounty = areaItems[options1][options2][options3].name
                provinceId = provinceItems[options1].id
                cityId = cityItems[options1][options2].id
                countyId = areaItems[options1][options2][options3].id
                // The label shows the three names joined by "-", for example "A-B-C".
                binding.tvTest.setText(provinceItems[options1].pickerViewText + "-" + cityItems[options1][options2].name + "-" + areaItems[options1][options2][options3].name)
            }

        //条件选择器初始化
        OptionsPickerBuilder(this@PersonalInfoActivity,listener)
            .isRestoreItem(true)
            .setCancelColor(Color.parseColor("#FFAFAFAF"))
            .setSubmitColor(Color.parseColor("#FF1F93FF"))
            .setTitleColor(Color.parseColor("#FF333333"))
            .setTitleBgColor(Color.WHITE)
            .setOutSideCancelable(false)
            .setSubCalSize(16)
            .setTitleSize(16)
            .setItemVisibleCount(12)
            .setLineSpacingMultiplier(2.0f)
            .setTitleText("选择地址")
            .build()
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityPersonalInfoBinding {
        return ActivityPersonalInfoBinding.inflate(inflater)
    }

    override fun initView() {
        // Registration must come before any event can arrive. It is paired with unregister in
        // onDestroy, and the @Subscribe methods receive the address and avatar results.
        EventBus.getDefault().register(this)
        binding.head.btnBack.setOnClickListener(this)
        binding.ivAvatar.setOnClickListener(this)
        binding.tvCommonAddress.setOnClickListener(this)
        binding.cardFileInfo.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)

        binding.head.tvTitle.text = "编辑资料"
        //城市选择器
        binding.tvTest.setOnClickListener{ addressOptionsPickerView.show() }
        //图片选择器
        mChoosePic = ChoosePic(this, UrlConstants.UPLOAD_IMG, "user", 0)
        // Called last so that all click listeners and mChoosePic exist before any response updates
        // the views.
        fetchData()
    }

    /**
     * The two requests run asynchronously with no ordering between them. loadUserInfo may itself
     * start getInfo or getArea.
     */
    private fun fetchData() {
        loadUserInfo()
        getFiles()
    }


    /**
     * Gives the picker its three name levels. setAddress calls this before setSelectOptions so
     * that the preselected indexes refer to loaded data.
     */
    private fun setAddressPickerData() {
        //   设置选择器数据
        addressOptionsPickerView.setPicker(provinceItems as MutableList<String>,cityNameItems,areaNameItems)
    }

    /**
     * 获取省市区信息
     */
    private fun getArea() {
        // Downloads the region tree. Each element of "data" is parsed into a ProvinceJsonBean.
        // provinceItems is then replaced, and per-province city and area lists are appended to the
        // globals, so index i of every list belongs to province i. The request is tagged with this
        // class so that onDestroy can cancel it. A non-200 code does nothing, and a parse failure
        // shows a toast.
        OkHttpUtils.get()
            .url(UrlConstants.NEW_GET_AREA_INFO)
            .headers(CommonUtils.getHeader())
            .tag(PersonalInfoActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String, id: Int) {
                    try {
                        val jObj = JSONObject(response)
                        val code = jObj.getInt("code")
                        if (code == 200) {
                            val jsonBeans = ArrayList<ProvinceJsonBean>()
                            val jsonArray = jObj.getJSONArray("data")
                            for (i in 0 until jsonArray.length()) {
                                val provinceJsonBean: ProvinceJsonBean = GlobalVariables.gson
                                    .fromJson(
                                        jsonArray[i].toString(),
                                        ProvinceJsonBean::class.java
                                    )
                                jsonBeans.add(provinceJsonBean)
                            }
                            GlobalVariables.provinceItems = jsonBeans
                            for (province in jsonBeans) {
                                val cityList = ArrayList<ProvinceJsonBean.CityBean>()
                                val cityNameList = ArrayList<String>()
                                val areaList = ArrayList<ArrayList<ProvinceJsonBean.Area>>()
                                val areaNameList = ArrayList<ArrayList<String>>()
                                for (cityBean in province.children) {
                                    cityList.add(cityBean)
                                    cityNameList.add(cityBean.name)
                                    val cityAreaList = ArrayList<ProvinceJsonBean.Area>()
                                    val cityAreaNameList =
                                        ArrayList<String>()
                                    // A city with no districts still gets one blank entry, so the
                                    // third wheel is never empty and index [p][c][0] exists for
                                    // the listener and for setAddress.
                                    if (cityBean.children == null || cityBean.children.isEmpty()) {
                                        //城市无下级区域时填入空占位
                                        cityAreaList.add(ProvinceJsonBean.Area())
                                        cityAreaNameList.add("")
                                    } else {
                                        for (value in cityBean.children) {
                                            cityAreaList.add(value)
                                            cityAreaNameList.add(value.name)
                                        }
                                    }
                                    areaList.add(cityAreaList)
                                    areaNameList.add(cityAreaNameList)
                                }
                                // The four lists are appended to, not cleared, so they stay
                                // aligned with provinceItems only if they were empty before this
                                // loop.
                                GlobalVariables.cityItems.add(cityList)
                                GlobalVariables.areaItems.add(areaList)
                                GlobalVariables.cityNameItems.add(cityNameList)
                                GlobalVariables.areaNameItems.add(areaNameList)
                            }
                            // Runs only after every list is built, because setAddress indexes all
                            // of them.
                            setAddress()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonUtils.toast("地区信息加载失败")
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }
            })
    }

    private fun getFiles() {
        // The progress dialog is dismissed on every path of the callback, whether the response is
        // null, non-200, successful or an error.
        showProgressDialog()
        OkHttpUtils.get()
            .url(UrlConstants.GET_COURIER_FILE)
            .headers(CommonUtils.getHeader())
            .tag(PersonalInfoActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: com.alibaba.fastjson.JSONObject?, id: Int) {
                    dismissProgressDialog()
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    if (response.getIntValue("code") != 200) {
                        CommonUtils.toast(response.getString("message"))
                    } else {
                        val data = response.getJSONObject("data")
                        // "1" shows a red "not certified" label and "2" a grey "certified" label.
                        // Any other value leaves the label unchanged.
                        val attestation = data.getString("attestation")
                        if ("1" == attestation) {
                            binding.tvFileInfo.setTextColor(colorResources(R.color.text_red))
                            binding.tvFileInfo.setText("未认证")
                        } else if ("2" == attestation) {
                            binding.tvFileInfo.setTextColor(colorResources(R.color.text_grey))
                            binding.tvFileInfo.setText("已认证")
                        }
                        // "1" shows the file-info card and "-1" hides it. Other values keep the
                        // layout's visibility.
                        val team_set_field = data.getString("team_set_field")
                        if ("1" == team_set_field) {
                            binding.cardFileInfo.setVisibility(View.VISIBLE)
                        } else if ("-1" == team_set_field) {
                            binding.cardFileInfo.setVisibility(View.GONE)
                        }
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }
            })
    }

    /**
     * Runs only when GlobalVariables.user is null. On code 200 it parses "data" into a User,
     * stores it globally along with the phone number, and saves the raw JSON and the state to
     * shared preferences. Errors and null responses are ignored, leaving the form empty.
     */
    private fun getInfo() {
        OkHttpUtils.get().url(UrlConstants.GET_INFO)
            .headers(CommonUtils.getHeader()).tag(PersonalInfoActivity::class.java)
            .build().execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {}
                override fun onResponse(response: com.alibaba.fastjson.JSONObject?, id: Int) {
                    if (response == null) {
                        return
                    }
                    if (response.getIntValue("code") == 200) {
                        GlobalVariables.user = JSON.parseObject(
                            response.getString("data"),
                            User::class.java
                        )
                        GlobalVariables.userTel = GlobalVariables.user!!.getTel()

                        SharedPreferenceUtil.putString("user", response.getString("data"))
                        SharedPreferenceUtil.putString("state", GlobalVariables.user!!.getState())
                        // Re-entering loadUserInfo cannot loop, because the global user was just
                        // set to a non-null value, so the fetch branch is skipped.
                        loadUserInfo()
                    }
                }
            })
    }

    /**
     * Click handlers for fields that are locked once they hold a value. They are attached through
     * throttleClicks with a 500 ms window.
     */
    private val nickNameClickListener: (View) -> Unit = {
        CommonUtils.toast("昵称不可修改！")
    }
    private val sexClickListener: (View) -> Unit = {
        CommonUtils.toast("性别不可修改！")
    }

    /**
     * Fills the form from GlobalVariables.user. With no user it defers to getInfo, which calls
     * back here. The region label is set through setAddress directly if all five global lists are
     * non-empty; otherwise it goes through getArea, which calls setAddress when it finishes.
     */
    private fun loadUserInfo() {
        if (GlobalVariables.user == null) {
            getInfo()
            return
        }
        user = GlobalVariables.user
        when {
            provinceItems.isNotEmpty() && this.cityItems.isNotEmpty() && this.areaItems.isNotEmpty() && this.cityNameItems.isNotEmpty() && areaNameItems.isNotEmpty() -> {
                setAddress()
            }
            else -> getArea()
        }
        ImageLoader.loadImageFromHttp(
            this,
            user!!.photo,
           R.drawable.avatar_default, binding.ivAvatar
        )
        avatarUrl=user!!.photo
        user_name = user!!.user_name
        binding.etNickName.setText(user!!.user_name)
        // Only "1" (male) and "2" (female) set the label and sex. Any other value leaves sex as it
        // was, which on first load is empty and enables the chooser below.
        when (user!!.sex) {
            "1" -> {
                binding.tvSex.text = "男"
                sex = "1"
            }
            "2" -> {
                binding.tvSex.text = "女"
                sex = "2"
            }
        }
        // The nickname can be edited only while it is empty. Once set, the EditText cannot take
        // focus and a click shows the "cannot be changed" toast.
        if (user_name.isEmpty()) {
            binding.etNickName.isFocusable = true
            binding.etNickName.setTextIsSelectable(true)
            binding.etNickName.isCursorVisible = true
        } else {
            binding.etNickName.isFocusable = false
            binding.etNickName.setTextIsSelectable(false)
            binding.etNickName.isCursorVisible = false
            throttleClicks(binding.etNickName, 500L, nickNameClickListener)
        }
        if (sex.isEmpty()) {
            binding.ivSex.setVisibility(View.VISIBLE)
            throttleClicks(binding.tvSex, 500L) { _ ->
                // 处理点击事件
                val sexNames = arrayOf<CharSequence>("男", "女")
                val builder = AlertDialog.Builder(this@PersonalInfoActivity)
                builder.setItems(sexNames) { _, which ->
                    binding.tvSex.text = sexNames[which]
                    when (which) {
                        // The dialog position maps to the stored code: 0 becomes "1" and 1 becomes
                        // "2".
                        0 -> sex = "1"
                        1 -> sex = "2"
                        else -> {}
                    }
                }
                val dialog = builder.show()

                // 获取窗口
                val dialogWindow = dialog.window

                // 设置窗口参数
                if (dialogWindow != null) {
                    val layoutParams = dialogWindow.attributes
                    // The dialog is widened to 90% of the screen width. For example, 1080 px gives
                    // 972.
                    layoutParams.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
                    dialogWindow.attributes = layoutParams
                }

            }
        } else {
            binding.ivSex.setVisibility(View.GONE)
            throttleClicks(binding.tvSex, 500L, sexClickListener)
        }
        binding.tvTel.text = user!!.tel
        tel = user!!.tel
        binding.tvCommonAddress.text = user!!.address
        address = user!!.address
        tag = user!!.tag
        // bind_wx "1" shows green "bound"; any other value, including null, shows red "not bound".
        binding.tvIsBinding.text = if ("1" == user!!.bind_wx) "已绑定" else "未绑定"
        binding.tvIsBinding.setTextColor(colorResources(if ("1" == user!!.bind_wx) R.color.text_green else R.color.text_red))
    }

    /**
     * Receives doHttp results. A null response or a non-200 code shows a toast and stops. For
     * UPDATE_COURIER it confirms success, posts a "getUserInfo" MessageEvent for any subscriber of
     * that action, and closes the screen.
     */
    override fun onHttpRequest(flag: Int, res: com.alibaba.fastjson.JSONObject?) {
        super.onHttpRequest(flag, res)
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }
        when (flag) {
            UPDATE_COURIER -> {
                CommonUtils.toast("配送员信息修改成功！")
                EventBus.getDefault().post(MessageEvent("getUserInfo"))
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // This checks the address on GlobalVariables.user, not the one chosen on this screen.
            // Leaving is blocked until the stored user has an address; with no user loaded the
            // screen just closes.
            R.id.btn_back -> if (GlobalVariables.user != null && (GlobalVariables.user!!.address == null
                || GlobalVariables.user!!.address.isEmpty())
            ) {
                CommonUtils.toast("请完善资料")
            } else {
                finish()
            }
            // The image chooser starts here. Its result is forwarded to mChoosePic in
            // onActivityResult.
            R.id.iv_avatar -> mChoosePic!!.getPic()
            // strCity is set only by the picker or by setAddress. It is passed as the "city"
            // extra, so the search cannot open until a region is known. Results are accepted by
            // setAddress(event) when tagged "PersonalInfoActivity.setAddress".
            R.id.tv_common_address -> if (strCity.isEmpty()) {
                CommonUtils.toast("请选择城市")
            } else {
                val intent = Intent(
                    this@PersonalInfoActivity,
                    MapSearchAddressActivity::class.java
                )
                intent.putExtra("city", strCity)
                intent.putExtra("from", "PersonalInfoActivity")
                startActivity(intent)
            }
            R.id.card_file_info -> startActivity(
                Intent(
                    this@PersonalInfoActivity,
                    FileInfoActivity::class.java
                )
            )
            R.id.btn_save -> {
                // The trim predicate removes leading and trailing characters up to and including
                // space, as Java's String.trim does.
                user_name = binding.etNickName.text.toString().trim { it <= ' ' }
                // All eight values must be non-empty. For example, a user whose stored region ids
                // are blank leaves strCity empty, so saving is refused until a region is picked.
                // The ids are not checked because they are always set together with the names.
                if (user_name.isEmpty() || tel.isEmpty() || strProvince.isEmpty() || strCity.isEmpty() || strCounty.isEmpty() || address.isEmpty() || tag.isEmpty()||sex.isEmpty()) {
                    CommonUtils.toast("请将信息填写完整")
                } else {
                    val map: MutableMap<String, String> = HashMap()
                    map["user_name"] = user_name
                    map["sex"] = sex
                    map["tel"] = tel
                    map["province"] = provinceId
                    map["city"] = cityId
                    map["area"] = countyId
                    // The avatar URL is sent even if it was not changed, so the current photo is
                    // kept.
                    map["photo"] = avatarUrl
                    map["address"] = address
                    map["tag"] = tag
                    CommonUtils.tag("TAG", map.toString())
                    // The result comes back to onHttpRequest with flag UPDATE_COURIER.
                    doHttp(
                        UPDATE_COURIER,
                        HttpMethod.POST,
                        UrlConstants.UPDATE_COURIER,
                        map,
                        PersonalInfoActivity::class.java
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped. Every other result goes to mChoosePic with its original
        // request code.
        if (resultCode != RESULT_CANCELED) {
            mChoosePic!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fills the picker, then finds the indexes of the stored province, city and district ids. The
     * province loop has no break, so the last match wins; the city and district loops stop at the
     * first match. If an id is not found, the index keeps its previous value; for example, an
     * unknown city id on first load gives cityTag 0, the province's first city. Names and ids are
     * filled only when all three stored ids are non-empty.
     */
    private fun setAddress() {
        setAddressPickerData()
        val userProvince = GlobalVariables.user!!.province
        for (item in provinceItems) {
            if (userProvince == item.id) {
                provinceTag = provinceItems.indexOf(item)
            }
        }
        val userCity = GlobalVariables.user!!.city
        // This reads the bean's children directly, while the lines below use cityItems. Both share
        // one order because getArea builds cityItems from these children.
        val cityChildren =  provinceItems[provinceTag].children
        for (item in cityChildren) {
            if (userCity == item.id) {
                cityTag = cityChildren.indexOf(item)
                break
            }
        }
        // A city without districts has null children, as getArea allows for.
        val areaChildren = provinceItems[provinceTag].children[cityTag].children ?: emptyList()
        val userArea = GlobalVariables.user!!.area
        for (item in areaChildren) {
            if (userArea == item.id) {
                countyTag = areaChildren.indexOf(item)
                break
            }
        }
        if (userProvince.isNotEmpty() && userCity.isNotEmpty() && userArea.isNotEmpty()) {
            strProvince = provinceItems[provinceTag].pickerViewText
            strCity =  cityItems[provinceTag][cityTag].name
            strCounty =  areaItems[provinceTag][cityTag][countyTag].name
                provinceId =  provinceItems[provinceTag].id
                cityId =
                    cityItems[provinceTag][cityTag].id
                countyId =
                    areaItems[provinceTag][cityTag][countyTag].id

            binding.tvTest.setText(
                 (provinceItems[provinceTag].name + "-"
                        + cityItems[provinceTag][cityTag].name + "-"
                        + areaItems[provinceTag][cityTag][countyTag].name)
            )
            // Preselects the stored region, so the picker opens on it instead of the first
            // entries.
            addressOptionsPickerView.setSelectOptions(
                provinceTag,
                cityTag,
                countyTag
            )
        } else {
            // With no stored region, the label shows a grey "please choose" prompt.
            binding.tvTest.text = "请选择"
            binding.tvTest.setTextColor(colorResources(R.color.color_999999))
        }
    }

    /**
     * This overload takes an event, so it is separate from the private setAddress(). It runs on
     * the main thread, so it can update views. s1 is the address text and s2 the tag, and both are
     * sent on save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setAddress(event: MessageEvent) {
        if ("PersonalInfoActivity.setAddress" == event.action) {
            binding.tvCommonAddress.text = event.s1
            address = event.s1
            tag = event.s2
        }
    }

    /**
     * s1 becomes the photo URL sent on save. The bitmap is shown directly, without reloading from
     * the network.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setAvatar(event: MessageEvent) {
        if ("PersonalInfoActivity.setAvatar" == event.action) {
            avatarUrl = event.s1
            binding.ivAvatar.setImageBitmap(event.bitmap)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every request tagged with this class, so no callback touches the views after the
        // screen is gone.
        OkHttpUtils.getInstance().cancelTag(PersonalInfoActivity::class.java)
        EventBus.getDefault().unregister(this)
    }
    override fun onBackPressed() {
        // The same rule as btn_back is applied to the system back action.
        if (GlobalVariables.user != null && (GlobalVariables.user!!.address == null
            || GlobalVariables.user!!.address.isEmpty())
        ) {
            CommonUtils.toast("请完善资料")
        } else {
            super.onBackPressed()
        }

    }
}
