/*
 * Lets the user pick a corrected map coordinate and address for either the customer point or the
 * pickup ("get") point of an order, then posts the change to the server. onCreate sets up the map,
 * initVariables reads the order and the "flag" extra and chooses the marker images, and
 * getOldPoint plots the stored coordinate. initView and initEvent wire up three ways a new point
 * can arrive: a POI tap, the location button, or a SelectAddressEvent on the bus. Each one sets
 * newPoint and calls setNewMarker, which redraws the marker, fills the address field and fits the
 * camera. updateAddress validates the input, then uploadCustomerAddress or uploadGetAddress posts
 * it and returns to the order detail screen on success.
 */
package com.evsatro.normalMode.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.example.core_map.entity.MLatLng
import com.example.core_map.entity.MLatLngBoundsRect
import com.example.core_map.entity.MMarkerOptions
import com.example.core_map.entity.MNewCameraPosition
import com.example.core_map.factroy.KeloopMapFactory
import com.example.core_map.interfaces.MapSearchService
import com.example.core_map.interfaces.MapService
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCorrectAddressBinding
import com.evsatro.activity.OrderDetailNewActivity
import com.evsatro.activity.SearchAddress2Activity
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.event.RefreshActivityEvent
import com.evsatro.event.SelectAddressEvent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.model.Order
import com.evsatro.util.AMapTagUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.EventBus
import com.evsatro.util.drawableResources
import com.evsatro.util.scale
import com.evsatro.util.throttleClicks
import com.evsatro.views.SimpleDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call

class NewCorrectAddressActivity: BaseViewBindActivity<ActivityCorrectAddressBinding>(),
    View.OnClickListener {
    private var order: Order? = null
    private var oldPoint: MLatLng? = null
    /**
     * Starts at (0.0, 0.0); updateAddress treats a zero latitude or longitude as "no new point
     * chosen" and then sends no coordinate.
     */
    var newPoint: MLatLng = MLatLng(0.0,0.0)
    /**
     * Must be "customer" or "get": only those branches in initVariables assign the lateinit
     * bitmaps and drawables that are read right after them.
     */
    private var flag = ""
    private lateinit var markerOld: Bitmap
    private lateinit var markerNew: Bitmap
    private lateinit var drawableOld: Drawable
    private lateinit var drawableNew: Drawable
    private var selectAddressEvent: Disposable? = null
    /**
     * Map tags used to find, replace and remove the two markers; there is only ever one marker per
     * tag.
     */
    private val NEW_TAG_MARKER = "newTagMarker"
    private val OLD_TAG_MARKER = "oldTagMarker"
    private val mapSearchService: MapSearchService by lazy {
        KeloopMapFactory.createMapSearchService(this)
    }

    private var aMapTagCallback: ((String) -> Unit)? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view must receive onCreate with the saved state before any marker or camera
        // call; the lifecycle overrides at the end forward the remaining events.
        binding.mapView.addMapView(binding.mapView, null)
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.set3DMapEnabled(false)
        // initVariables draws the old marker, so it needs the map created above; initEvent only
        // subscribes to the bus.
        initVariables()
        initEvent()
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityCorrectAddressBinding {
        return ActivityCorrectAddressBinding.inflate(inflater)
    }

    private fun initVariables() {
        // The order extra is required: every later order!! access throws if it is absent.
        order = intent.getSerializableExtra("order") as Order?
        flag = intent.getStringExtra("flag")?:""
        if (flag == "customer") {
            markerOld = BitmapFactory.decodeResource(resources, R.drawable.end_marker_old)
            markerNew = BitmapFactory.decodeResource(resources, R.drawable.end_marker_new)
            drawableOld = drawableResources(R.drawable.end_point)
            drawableNew = drawableResources(R.drawable.end_point_red)
            binding.tvAddressOld.text = if (!TextUtils.isEmpty(order!!.customer_address)) order!!.customer_address else ""
        } else if (flag == "get") {
            markerOld = BitmapFactory.decodeResource(resources, R.drawable.start_marker_old)
            markerNew = BitmapFactory.decodeResource(resources, R.drawable.start_marker_new)
            drawableOld = drawableResources(R.drawable.start_point)
            drawableNew = drawableResources(R.drawable.start_point_red)
            binding.tvAddressOld.text = if (!TextUtils.isEmpty(order!!.get_address)) order!!.get_address else ""
        }
        drawableOld.setBounds(0, 0, drawableOld.minimumWidth, drawableOld.minimumHeight)
        drawableNew.setBounds(0, 0, drawableNew.minimumWidth, drawableNew.minimumHeight)
        binding.ivNewImage.setImageDrawable(drawableNew)
        binding.ivOldImage.setImageDrawable(drawableOld)
        // Runs after the branch above because it draws the old marker with markerOld.
        getOldPoint()
        // A tapped POI becomes the new point; the empty address makes setNewMarker fill the field
        // by reverse geocoding.
        binding.mapView.addOnPOIClickListener(object : MapService.OnMapPOIClickListener {
            override fun onMapPOIClick(poi: MLatLng) {
                newPoint = poi
                setNewMarker("")
            }
        })

    }

    /**
     * Removes any existing new marker first so only one stays under NEW_TAG_MARKER. A non-empty
     * address is shown as given; an empty one starts an asynchronous reverse geocode that fills
     * the field later, and an error leaves the field as it was. The camera then fits newPoint and,
     * if known, oldPoint. The last two padding values are a quarter of the screen height, for
     * example 500 on a 2000-pixel-high screen.
     */
    fun setNewMarker(address: String) {
        if (!binding.mapView.markerIsNull(NEW_TAG_MARKER))
            binding.mapView.markerRemove(NEW_TAG_MARKER)
        binding.mapView.addMarker(NEW_TAG_MARKER,MMarkerOptions(position = newPoint, bitmap = markerNew))
        if (address.isNotEmpty()) {
            binding.etAddressNew.setText(address)
        } else {
            mapSearchService.reverseGeocode(newPoint, listener = object : MapSearchService.OnReverseGeocodeResultListener {
                override fun onReverseGeocodeResult(address: String) {
                    // 处理成功结果
                    binding.etAddressNew.setText(address)
                }

                override fun onReverseGeocodeError(errorMsg: String) {
                }
            })
        }
        val list  = mutableListOf<MLatLng>()
        list.add(newPoint)
        if (oldPoint!=null)
            // A new MLatLng is built from oldPoint's coordinates rather than adding oldPoint
            // itself to the list.
            list.add(MLatLng(oldPoint!!.latitude,oldPoint!!.longitude))
        binding.mapView.animateCameraNewLatLngBoundsRect(MLatLngBoundsRect(list,200,200,DisplayUtils.screenHeight/4,DisplayUtils.screenHeight/4))
    }


    private fun getOldPoint() {
        val tag = when (flag) {
            "customer" -> order!!.customer_tag
            "get" -> order!!.get_tag
            else -> ""
        }
        // tag is "longitude,latitude"
        if (!tag.isNullOrEmpty() && tag.contains(",")) {
            val lngLat = tag.split(",")
            val longitude = lngLat[0].toDouble()
            val latitude = lngLat[1].toDouble()
            oldPoint = MLatLng(latitude, longitude)
            binding.mapView.addMarker(OLD_TAG_MARKER,MMarkerOptions().apply {
                position = MLatLng(latitude,longitude)
                bitmap = markerOld
            })
            binding.mapView.animateCameraNewCameraPosition(MNewCameraPosition(oldPoint!!, 16f))
        }
        // With no usable stored tag, the camera centres on the globally stored latitude and
        // longitude instead.
        if (oldPoint == null) {
            val point = MLatLng(GlobalVariables.latitude, GlobalVariables.longitude)
            binding.mapView.animateCameraNewCameraPosition(MNewCameraPosition(point, 16f))
        }
    }

    override fun initView() {
        binding.head.btnBack.setOnClickListener(this)
        binding.head.tvTitle.setText("纠正坐标")
        binding.tvAddressOld.setOnClickListener(this)
        binding.btnUpdateTag.setOnClickListener(this)
        // Opens the search screen with the typed address and the old point as "lat,lng", or "0.0"
        // when there is none; a SelectAddressEvent posted on the bus is handled in initEvent.
        binding.etAddressNew.throttleClicks {
            binding.etAddressNewDetail.clearFocus()
            val intent = Intent(this, SearchAddress2Activity::class.java)
            intent.putExtra("address", binding.etAddressNew.text.toString().trim())
            val point = if (oldPoint != null) oldPoint!!.latitude.toString() + "," + oldPoint!!.longitude else "0.0"
            intent.putExtra("point", point)
            startActivity(intent)
        }
        binding.tvLocation.throttleClicks {
            // The tag comes back as "longitude,latitude", so the indices are swapped when building
            // MLatLng; a tag without a comma is ignored.
            AMapTagUtil.instance.getTag(callback = { tag: String ->
                // tag is "longitude,latitude"
                if (tag.contains(",")) {
                    val lngLat = tag.split(",")
                    newPoint = MLatLng(lngLat[1].toDouble(), lngLat[0].toDouble())
                    setNewMarker("")
                }
            })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.btn_update_tag -> updateAddress()
            // Tapping the old address recentres the map on the old point at zoom 16, and does
            // nothing when no old point was parsed.
            R.id.tv_address_old -> if (oldPoint != null) {
                binding.mapView.animateCameraNewCameraPosition(MNewCameraPosition(oldPoint!!, 16f))
            }
        }
    }

    private fun initEvent() {
        // Subscribes to every object on the bus and keeps only SelectAddressEvent. Handling
        // happens on the main thread because setNewMarker touches views. The Disposable is kept so
        // onDestroy can unregister it.
        selectAddressEvent = EventBus.getInstance().toObservable(Any::class.java)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { o ->
                if (o is SelectAddressEvent) {
                    newPoint = MLatLng(o.latitude, o.longitude)
                    setNewMarker(o.address)
                }
            }
    }


    private fun updateAddress() {
        // Rejects the request only when there is neither a new point nor typed address text.
        if (newPoint.longitude == 0.0 && newPoint.latitude == 0.0 &&  binding.etAddressNew.text.toString().trim().isEmpty()) {
            CommonUtils.toast("您未填写变更信息")
            return
        }
        // When an old point exists, each coordinate is compared after scale(..., 4); a match
        // counts as an unchanged location.
        if (oldPoint!=null && (scale(newPoint.latitude, 4) == scale(oldPoint!!.latitude, 4) &&
                            scale(newPoint.longitude, 4) == scale(oldPoint!!.longitude, 4))) {
            CommonUtils.toast("变更前后地址一致，请重新输入变更后地址")
            return
        }
        if (flag == "customer") {
            // Compares the raw field text, untrimmed, with the stored address, where a null or
            // empty address counts as "".
            val newAddress = binding.etAddressNew.text.toString()
            val oldAddress = if (!TextUtils.isEmpty(order!!.customer_address)) order!!.customer_address else ""
            if (newAddress == oldAddress) {
                CommonUtils.toast("变更前后地址一致，请重新输入变更后地址")
                return
            }
            val param: HashMap<String, String> = HashMap()
            if (binding.etAddressNew.text.toString().trim().isNotEmpty())
                // Joins the trimmed main and detail text with no separator, e.g. "Road 5" + "Room
                // 2" gives "Road 5Room 2". If the main text is empty, no address is sent, even
                // when there is detail text.
                param["new_customer_address"] = binding.etAddressNew.text.toString().trim() + binding.etAddressNewDetail.text.toString().trim()
            param["order_id"] = order!!.order_id
            // Coordinates are sent only when both are non-zero. The current device tag is fetched
            // first, and the upload runs inside its callback, so the request waits for it. The new
            // tag uses the same "longitude,latitude" order as the stored tag.
            if (newPoint.latitude != 0.0 && newPoint.longitude != 0.0) {
                AMapTagUtil.instance.getTag(callback = { tag: String ->
                    param["new_customer_tag"] = newPoint.longitude.toString() + "," + newPoint.latitude
                    param["tag"] = tag
                    uploadCustomerAddress(param)
                })
            }
            else {
                // Sends only order_id and, if typed, the new address.
                uploadCustomerAddress(param)
            }
        } else if (flag == "get") {
            val newAddress = binding.etAddressNew.text.toString()
            val oldAddress = if (!TextUtils.isEmpty(order!!.get_address)) order!!.get_address else ""
            if (newAddress == oldAddress) {
                CommonUtils.toast("变更前后地址一致，请重新输入变更后地址")
                return
            }
            // Same flow as the customer branch, but with the get_* parameter names and
            // uploadGetAddress.
            val param: HashMap<String, String> = HashMap()
            param["order_id"] = order!!.order_id
            if (binding.etAddressNew.text.toString().trim().isNotEmpty())
                param["new_get_address"] = binding.etAddressNew.text.toString().trim() + binding.etAddressNewDetail.text.toString().trim()
            if (newPoint.latitude != 0.0 && newPoint.longitude != 0.0) {
                AMapTagUtil.instance.getTag(callback = { tag: String ->
                    param["new_get_tag"] = newPoint.longitude.toString() + "," + newPoint.latitude
                    param["tag"] = tag
                    uploadGetAddress(param)
                })
            } else {
                uploadGetAddress(param)
            }
        }
    }


    /**
     * Shows a progress dialog that is dismissed in both callbacks. The request is tagged with this
     * class, which OkHttpUtils can use to cancel it. A JSON "code" other than 200 shows its
     * message in an error dialog. On success, it toasts the message, posts refresh events on both
     * event buses, and opens OrderDetailNewActivity with FLAG_ACTIVITY_CLEAR_TOP and the order_id.
     */
    fun uploadGetAddress(param: HashMap<String, String>) {
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.UPDATE_GET_ADDRESS)
            .headers(CommonUtils.getHeader())
            .params(param)
            .tag(NewCorrectAddressActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    val jsonObject = JSON.parseObject(response)
                    val code = jsonObject.getIntValue("code")
                    if (code != 200) {
                        showErrorDialog(jsonObject.getString("message"))
                        return
                    }
                    CommonUtils.toast(jsonObject.getString("message"))
                    EventBus.getInstance().post(RefreshActivityEvent(OrderDetailNewActivity::class.java))
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("OrderInfoNorFragment.refreshOrderDetail"))
                    val intent = Intent(this@NewCorrectAddressActivity, OrderDetailNewActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("order_id", order!!.order_id)
                    startActivity(intent)
                }
            })
    }
    /**
     * Identical to uploadGetAddress except that it posts to the customer-address endpoint.
     */
    fun uploadCustomerAddress(param: HashMap<String, String>) {
        showProgressDialog()
        OkHttpUtils.post().url(UrlConstants.UPDATE_CUSTOMER_ADDRESS)
            .headers(CommonUtils.getHeader())
            .params(param)
            .tag(NewCorrectAddressActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: String, id: Int) {
                    dismissProgressDialog()
                    val jsonObject = JSON.parseObject(response)
                    val code = jsonObject.getIntValue("code")
                    if (code != 200) {
                        showErrorDialog(jsonObject.getString("message"))
                        return
                    }
                    CommonUtils.toast(jsonObject.getString("message"))
                    EventBus.getInstance().post(RefreshActivityEvent(OrderDetailNewActivity::class.java))
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("OrderInfoNorFragment.refreshOrderDetail"))
                    val intent = Intent(this@NewCorrectAddressActivity, OrderDetailNewActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("order_id", order!!.order_id)
                    startActivity(intent)
                }
            })
    }


    private fun showErrorDialog(message: String) {
        val builder = SimpleDialog.Builder()
        builder.setTitle("变更地址失败！")
        builder.setMessage(message)
        // The positive button dials the team's contact number from the global user via
        // CommonUtils.call, then closes the dialog.
        builder.setPositiveButton("联系团队") { dialog: DialogFragment ->
            CommonUtils.call(
                this,
                GlobalVariables.user.team.contact_tel
            )
            dialog.dismiss()
        }
        builder.setNegativeButton("取消") { dialog: DialogFragment -> dialog.dismiss() }
        builder.build().show(supportFragmentManager, "dialog")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the tag helper and the map, then disposes the bus subscription so
        // selected-address events no longer reach this destroyed activity's views.
        AMapTagUtil.instance.destroy()
        binding.mapView.onDestroy()
        EventBus.getInstance().unRegister(selectAddressEvent)
    }

    override fun onResume() {
        super.onResume()
        // The map view needs resume, pause and save-state forwarded, just as onCreate and
        // onDestroy are forwarded above.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }
}
