/*
 * Lets a courier complete a picture-posted order by supplying its missing delivery location and
 * real price, then marking it delivered. Each location fix goes to getWeiZhi, which stores the
 * point, reverse-geocodes it into address and a "longitude,latitude" tag, recenters the map and
 * drops a pin; the tag and the price field then drive calcOrderFee, which shows the
 * server-computed fee and distance. The confirm button decides between direct completion and a
 * photo-proof dialog before sendOrder posts the delivery. The server may answer with a relay
 * choice (site or customer) or with code 202 asking for a receipt code. Until a fix resolves,
 * address and tag stay empty strings and are sent as such.
 */
package com.evsatro.normalMode.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.core_map.entity.MLatLng;
import com.example.core_map.entity.MLocationStyle;
import com.example.core_map.entity.MLocationStyleOption;
import com.example.core_map.entity.MMarkerOptions;
import com.example.core_map.entity.MNewCameraPosition;
import com.example.core_map.factroy.KeloopMapFactory;
import com.example.core_map.interfaces.MapSearchService;
import com.example.core_map.view.KeloopMapView;
import com.example.runfastpeisong.R;
import com.evsatro.activity.OrderDetailNewActivity;
import com.evsatro.base.BaseActivity;
import com.evsatro.center.model.Site;
import com.evsatro.event.CloseActivityEvent;
import com.evsatro.event.MainRefreshEvent;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.normalMode.activities.main.MainBridgeNumHelperKt;
import com.evsatro.normalMode.fragments.OrdersFragment;
import com.evsatro.normalMode.views.PicCertificateDialog;
import com.evsatro.pop.DeliveryModelPop;
import com.evsatro.util.CommonFuncKt;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.EventBus;
import com.evsatro.util.ToastUtils;
import com.evsatro.views.ReceiptCodeDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class AddOrderInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate from the user's city name, or from the province name when the city name is
     * "市辖区" or "县".
     */
    private String city = "";
    /**
     * "longitude,latitude" of the point whose address was last resolved; sent as customer_tag and
     * used as the relay-site query.
     */
    private String tag = "";
    /**
     * Relay site picked by the courier; stays empty unless a site was chosen, so sendOrder posts
     * an empty site_id on the normal path.
     */
    private String siteId = "";
    /**
     * Reverse-geocoded address text, sent as customer_address with every completion request.
     */
    private String address = "";
    private String order_id = "";
    /**
     * Filled in initVariables; any nonzero value forces the photo-proof dialog whatever the
     * account settings say.
     */
    private int force_picture_proof = 0;
    private String order_price = "";
    /**
     * Only the value "3" matters: it makes confirm test bit value 2 of the account's picture
     * setting instead of bit value 1.
     */
    private String order_type = "";
    /**
     * Last location fix; null until the first callback, and getAddress does nothing while it is
     * null.
     */
    private MLatLng latLng;
    private String MARKER_ADD_INFO = "markerAddInfo";
    private ImageButton btnBack;
    private TextView tvTitle;
    private ImageButton btnInfo;
    private RelativeLayout rlHeader;
    private TextView tvGetAddress;
    private TextView tvAddress;
    private LinearLayout llCustomerAddress;
    private EditText etOrderRealPrice;
    private LinearLayout llOrderRealPrice;
    private EditText etOrderFirstPrice;
    private LinearLayout llOrderFirstOrder;
    private TextView tvPayFee;
    private TextView tvDistance;
    private Button btnConfirm;
    private LinearLayout llPayFee;
    /**
     * Held only while the photo upload dialog is open; cleared once the upload finishes and the
     * order is sent.
     */
    private PicCertificateDialog picCertificateDialog;
    private MapSearchService mapSearchService;
    private KeloopMapView mapView;
    private ReceiptCodeDialog receiptCodeDialog;

    /**
     * Receives the result when the site picker runs as a separate screen; result code 1002 carries
     * the chosen Site.
     */
    private ActivityResultLauncher<Intent> selectSiteLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AndroidX requires result launchers to be registered before the activity is started, so
        // this comes first in onCreate.
        selectSiteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Other result codes, a missing intent or an extra that is not a Site are ignored and
            // nothing is sent.
            if (result.getResultCode() == 1002) {
                Intent data = result.getData();
                if (data != null) {
                    Serializable extra = data.getSerializableExtra("selected_site");
                    if (extra instanceof Site) {
                        Site site = (Site) extra;
                        siteId = site.getSiteId();
                        // A site with an empty id only shows a toast, so the relay request never
                        // goes out with a blank site.
                        if (TextUtils.isEmpty(siteId)) {
                            ToastUtils.INSTANCE.toast("请选择送达到的站点");
                        } else {
                            realSendOrderBySite();
                        }
                    }
                }
            }
        });

        setContentView(R.layout.activity_add_order_info);
        mapView = findViewById(R.id.map_view);
        mapSearchService = KeloopMapFactory.INSTANCE.createMapSearchService(this);
        // The map view is attached and then given the saved state, so it can restore what
        // onSaveInstanceState stored.
        mapView.addMapView(mapView, null);
        mapView.onCreate(savedInstanceState);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        btnInfo = findViewById(R.id.btn_info);
        btnInfo.setOnClickListener(this);
        rlHeader = findViewById(R.id.rl_header);
        tvGetAddress = findViewById(R.id.tv_get_address);
        tvGetAddress.setOnClickListener(this);
        tvAddress = findViewById(R.id.tv_address);
        llCustomerAddress = findViewById(R.id.ll_customer_address);
        etOrderRealPrice = findViewById(R.id.et_order_real_price);
        llOrderRealPrice = findViewById(R.id.ll_order_real_price);
        etOrderFirstPrice = findViewById(R.id.et_order_first_price);
        llOrderFirstOrder = findViewById(R.id.ll_order_first_order);
        tvPayFee = findViewById(R.id.tv_pay_fee);
        tvDistance = findViewById(R.id.tv_distance);
        btnConfirm = findViewById(R.id.btn_confirm);
        llPayFee = findViewById(R.id.ll_pay_fee);
        // The fee row is shown only when the user's account allows the courier fee to be
        // displayed.
        if (GlobalVariables.INSTANCE.getUser().showCourierFee()) {
            llPayFee.setVisibility(View.VISIBLE);
        } else {
            llPayFee.setVisibility(View.GONE);
        }
        btnConfirm.setOnClickListener(this);
        if (GlobalVariables.INSTANCE.getUser().getCity_name().equals("市辖区") || GlobalVariables.INSTANCE.getUser().getCity_name().equals("县")) {
            city = GlobalVariables.INSTANCE.getUser().getProvince_name();
        } else {
            city = GlobalVariables.INSTANCE.getUser().getCity_name();
        }
        // Turns on location reporting without drawing the location dot; each location callback
        // runs getWeiZhi, which geocodes the point, recenters and re-pins, and requests a new fee.
        MLocationStyleOption myLocationStyle = new MLocationStyleOption();
        myLocationStyle.setShowMyLocation(false);
        myLocationStyle.setLocationType(MLocationStyle.LOCATION_TYPE_SHOW);
        mapView.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mapView.setMyLocationEnabled(true);
        mapView.setOnMyLocationChangeListener(myLatLng -> {
            getWeiZhi(new MLatLng(myLatLng.getLatitude(), myLatLng.getLongitude()));
        });
        // The intent price is put into the field before the watcher is attached, so the prefill
        // does not trigger a fee request.
        order_price = getIntent().getStringExtra("order_price");
        order_type = getIntent().getStringExtra("order_type");
        etOrderRealPrice.setText(order_price);
        etOrderRealPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field blanks the fee and distance at once and schedules no new
                // request.
                if (TextUtils.isEmpty(s.toString())) {
                    resetFeeAndDis();
                    return;
                }
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    @Override
    protected void initVariables() {
        // Both values come from the launching intent; a missing force_picture_proof reads as 0,
        // meaning photo proof is not forced.
        order_id = getIntent().getStringExtra("order_id");
        force_picture_proof = getIntent().getIntExtra("force_picture_proof", 0);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void fetchData() {
    }

    /**
     * Resolves the current point into an address; a success stores address and tag and then
     * requests the fee, while an error only shows a toast and keeps the earlier address and tag.
     */
    private void getAddress() {
        if (latLng != null) {
            mapSearchService.reverseGeocode(latLng, 500, new MapSearchService.OnReverseGeocodeResultListener() {
                @Override
                public void onReverseGeocodeResult(String address) {
                    tvAddress.setText(address);
                    AddOrderInfoActivity.this.address = address;
                    // Longitude comes first: a point at latitude 30.5, longitude 114.3 gives tag
                    // "114.3,30.5". latLng is read when the callback arrives, so a newer fix by
                    // then is what gets tagged.
                    tag = latLng.getLongitude() + "," + latLng.getLatitude();
                    calcOrderFee();
                }

                @Override
                public void onReverseGeocodeError(String error) {
                    CommonUtils.toast("获取地址失败," + error);
                }
            });
        }
    }

    /**
     * Shared by the price debounce and the delayed pin drop; onDestroy clears both through this
     * one handler.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            calcOrderFee();
        }
    };

    /**
     * Stores a fresh copy of the fix, then starts both the address lookup and the map update for
     * it.
     */
    private void getWeiZhi(MLatLng location) {
        this.latLng = new MLatLng(location.getLatitude(), location.getLongitude());
        getAddress();
        addMarkerInScreenCenter();
    }

    /**
     * Animates the camera to zoom 16 over 500 ms and drops the pin 1000 ms later, after the
     * animation has had time to finish.
     */
    private void addMarkerInScreenCenter() {
        MNewCameraPosition cameraPosition = new MNewCameraPosition();
        cameraPosition.setLatLng(latLng);
        cameraPosition.setZoom(16);
        mapView.animateCameraNewCameraPosition(cameraPosition, 500, null);
        handler.postDelayed(() -> {
            // Clears earlier screen markers first, so repeated fixes leave one pin, placed at
            // whatever latLng holds when this runs.
            mapView.removeMapScreenMarkers();
            MMarkerOptions markerOptions = new MMarkerOptions();
            markerOptions.setPosition(latLng);
            markerOptions.setIcon(R.drawable.purple_pin);
            mapView.addMarker(MARKER_ADD_INFO, markerOptions);
        }, 1000);
    }

    /**
     * Asks the server for fee and distance from order_id, tag and the current price text. Code 200
     * shows values such as "￥12.5" and "距离：3.2km". Code 202 also fills them but opens a location
     * warning first. Any other code, a null body or a network error clears both fields.
     */
    private void calcOrderFee() {
        showProgressDialog();
        OkHttpUtils.post().url(UrlConstants.CALC_IMG_ORDER).headers(CommonUtils.getHeader())
                .tag(AddOrderInfoActivity.class)
                .addParams("order_id", order_id)
                .addParams("customer_tag", tag)
                .addParams("order_price", etOrderRealPrice.getText().toString())
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        CommonUtils.toast("计算配送费失败");
                        resetFeeAndDis();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            CommonUtils.toast("计算配送费失败");
                            resetFeeAndDis();
                            return;
                        }
                        // The dialog is non-blocking, so the fee and distance below are still
                        // filled from this 202 response while it is open.
                        if (response.getIntValue("code") == 202) {
                            new AlertDialog.Builder(AddOrderInfoActivity.this)
                                    .setMessage("定位异常，请重新定位！")
                                    .setPositiveButton("确认", (dialog, which) -> {
                                        dialog.dismiss();
                                        // "Relocate" re-arms the location listener so that a new
                                        // fix runs getWeiZhi and recalculates the fee.
                                        MLocationStyleOption myLocationStyle = new MLocationStyleOption();
                                        myLocationStyle.setShowMyLocation(false);
                                        myLocationStyle.setLocationType(MLocationStyle.LOCATION_TYPE_SHOW);
                                        mapView.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
                                        mapView.setMyLocationEnabled(true);
                                        mapView.setOnMyLocationChangeListener(myLatLng -> {
                                            getWeiZhi(new MLatLng(myLatLng.getLatitude(), myLatLng.getLongitude()));
                                        });
                                    })
                                    .setNegativeButton("继续送达", (dialog, which) -> {
                                        // "Continue" records the abnormal-location reason on the
                                        // server and, only if that returns 200, goes on to the
                                        // normal confirm flow.
                                        showProgressDialog();
                                        OkHttpUtils.post()
                                                .url(UrlConstants.UPDATE_ABNORMAL_REASON)
                                                .addParams("order_id", order_id)
                                                .addParams("desc", "补全信息定位有误")
                                                .headers(CommonUtils.getHeader())
                                                .tag(AddOrderInfoActivity.class)
                                                .build()
                                                .execute(new JSONCallBack() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        dismissProgressDialog();
                                                        CommonUtils.toast("网络异常");
                                                    }

                                                    @Override
                                                    public void onResponse(JSONObject response, int id) {
                                                        dismissProgressDialog();
                                                        if (response == null) {
                                                            CommonUtils.toast("网络异常");
                                                            return;
                                                        }
                                                        int code = response.getIntValue("code");
                                                        if (code == 200) {
                                                            dialog.dismiss();
                                                            confirm();
                                                        } else {
                                                            CommonUtils.toast(response.getString("message"));
                                                        }
                                                    }
                                                });
                                    })
                                    .show();
                            JSONObject data = response.getJSONObject("data");
                            tvPayFee.setText(String.format("￥%s", data.getString("pay_fee")));
                            tvDistance.setText(String.format("距离：%skm", data.getString("distance")));
                        } else if (response.getIntValue("code") == 200) {
                            JSONObject data = response.getJSONObject("data");
                            tvPayFee.setText(String.format("￥%s", data.getString("pay_fee")));
                            tvDistance.setText(String.format("距离：%skm", data.getString("distance")));
                        } else {
                            CommonUtils.toast(response.getString("message"));
                            resetFeeAndDis();
                        }
                    }
                });
    }

    /**
     * Keeps the "距离：" label so the row reads as an empty distance rather than disappearing.
     */
    private void resetFeeAndDis() {
        tvPayFee.setText("");
        tvDistance.setText("距离：");
    }

    /**
     * Decides whether the courier must photograph proof before completion. send_picture_order_type
     * is read as bit flags: value 2 applies to order type "3", value 1 to the others. For example
     * flags 2 with type "1" gives 2 & 1 = 0, so with no forced proof the order is sent at once.
     */
    private void confirm() {
        try {
            int sendPictureOrderType = Integer.parseInt(GlobalVariables.INSTANCE.getUser().getSend_picture_order_type());
            boolean resultType = order_type != null && order_type.equals("3");
            boolean needPicture = resultType ? (sendPictureOrderType & 2) != 0 : (sendPictureOrderType & 1) != 0;
            // No picture required for this order type and no forced proof: deliver directly
            if (!needPicture && force_picture_proof == 0) {
                sendOrder("1");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when a picture is needed, proof is forced, or parsing failed; the user's
        // picture_proof still decides, so flags 3 with type "3" but picture_proof 0 and no forced
        // proof sends directly.
        int pictureProof = GlobalVariables.INSTANCE.getUser().getPicture_proof();
        if (force_picture_proof != 0) {
            pictureProof = 1;
        }
        if (pictureProof != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", order_id);
            bundle.putString("buttonName", "确认送达");
            bundle.putString("tag", tag);
            // The rule passed to the dialog is the account value, or 1 when proof is forced.
            bundle.putInt("rule", pictureProof);
            picCertificateDialog = PicCertificateDialog.Companion.newInstance(bundle);
            picCertificateDialog.setIPicCertificate(new PicCertificateDialog.IPicCertificate() {
                @Override
                public void onUploadOver() {
                    // Completion is sent only after the dialog reports the upload is over.
                    sendOrder("1");
                    picCertificateDialog = null;
                }

                @Override
                public void goToOtherPage() {

                }
            });
            picCertificateDialog.show(getSupportFragmentManager(), "PicCertificateDialog");
        } else {
            sendOrder("1");
        }
    }

    /**
     * Posts the delivery with location, price and site. confirm passes "1" and the relay dialog's
     * customer button passes "0". A 200 whose data has relay_mode "1" opens the site-or-customer
     * choice instead of finishing. A 202 also opens the receipt code dialog.
     */
    private void sendOrder(String check_relay_mode) {
        showProgressDialog();
        OkHttpUtils.post().url(UrlConstants.OVER_IMG_ORDER).headers(CommonUtils.getHeader())
                .tag(AddOrderInfoActivity.class)
                .addParams("order_id", order_id)
                .addParams("customer_address", address)
                .addParams("customer_tag", tag)
                .addParams("order_price", etOrderRealPrice.getText().toString())
                .addParams("check_relay_mode", check_relay_mode)
                .addParams("site_id", siteId)
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            CommonUtils.toast("网络异常");
                            return;
                        }
                        int code = response.getIntValue("code");
                        if (code == 200) {
                            JSONObject data = response.getJSONObject("data");
                            if (Objects.equals(data.getString("relay_mode"), "1")) {
                                showRelayModeDiaLog(tag);
                            } else {
                                // On success three events go out: counters built from the response
                                // data, a main-list refresh, and a request to close the order
                                // detail screen.
                                EventBus.Companion.getInstance().post(MainBridgeNumHelperKt.createMainMarkNumEventBean(response.getJSONObject("data")));
                                EventBus.Companion.getInstance().post(new MainRefreshEvent());
                                EventBus.Companion.getInstance().post(new CloseActivityEvent(OrderDetailNewActivity.class));
                                CommonUtils.toast("送达成功");
                                finish();
                            }
                        } else {
                            CommonUtils.toast(response.getString("message"));
                            if (response.getIntValue("code") == 202) {
                                Bundle bundle = new Bundle();
                                // The receipt code dialog sends its code through onConfirm and its
                                // voice request through onSendVoice; its call button does nothing
                                // here.
                                receiptCodeDialog = ReceiptCodeDialog.newInstance(bundle);
                                receiptCodeDialog.setIReceiptClick(new ReceiptCodeDialog.IReceiptCodeClick() {

                                    @Override
                                    public void onConfirm(String receiveCode) {
                                        AddOrderInfoActivity.this.onConfirm(receiveCode);
                                    }

                                    @Override
                                    public void onCall() {

                                    }

                                    @Override
                                    public void onSendVoice() {
                                        AddOrderInfoActivity.this.onSendVoice();
                                    }
                                });
                                receiptCodeDialog.show(getSupportFragmentManager(), "ReceiptCodeDialog");
                            }
                        }
                    }
                });
    }


    /**
     * Resends completion with the entered receipt code but without check_relay_mode or site_id. On
     * success it posts the counter and refresh events, though not the close event for the order
     * detail screen, then finishes.
     */
    public void onConfirm(String receive_code) {
        showProgressDialog();
        OkHttpUtils.post()
                .url(UrlConstants.OVER_IMG_ORDER)
                .headers(CommonUtils.getHeader())
                .tag(AddOrderInfoActivity.class)
                .addParams("order_id", order_id)
                .addParams("receive_code", receive_code)
                .addParams("customer_address", address)
                .addParams("customer_tag", tag)
                .addParams("order_price", etOrderRealPrice.getText().toString())
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            CommonUtils.toast("网络异常");
                            return;
                        }
                        int code = response.getIntValue("code");
                        if (code == 200) {
                            EventBus.Companion.getInstance().post(MainBridgeNumHelperKt.createMainMarkNumEventBean(response.getJSONObject("data")));
                            EventBus.Companion.getInstance().post(new MainRefreshEvent());
                            CommonUtils.toast("送达成功");
                            finish();
                        } else {
                            CommonUtils.toast(response.getString("message"));
                        }
                    }
                });
    }

    /**
     * Asks the server to send the receipt code by voice call for this order; only a toast reports
     * the outcome.
     */
    public void onSendVoice() {
        showProgressDialog();
        OkHttpUtils.post()
                .url(UrlConstants.SEND_RECEIVE_CODE_VOICE)
                .headers(CommonUtils.getHeader())
                .tag(OrdersFragment.class)
                .addParams("order_id", order_id)
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            CommonUtils.toast("网络异常");
                            return;
                        }
                        int code = response.getIntValue("code");
                        if (code == 200) {
                            CommonUtils.toast("发送成功");
                        } else {
                            CommonUtils.toast(response.getString("message"));
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_info:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("拍照发单的订单因缺少送达坐标，无法获取订单距离。请补全订单信息后，方可按计价方案核算应得配送费。")
                        .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                        .show();
                break;
            // Re-arms location exactly as onCreate does, so the next fix re-resolves address, pin
            // and fee.
            case R.id.tv_get_address:
                MLocationStyleOption myLocationStyle = new MLocationStyleOption();
                myLocationStyle.setShowMyLocation(false);
                myLocationStyle.setLocationType(MLocationStyle.LOCATION_TYPE_SHOW);
                mapView.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
                mapView.setMyLocationEnabled(true);
                mapView.setOnMyLocationChangeListener(myLatLng -> {
                    getWeiZhi(new MLatLng(myLatLng.getLatitude(), myLatLng.getLongitude()));
                });
                break;
            case R.id.btn_confirm:
                // confirm does not wait for a location, so confirming before any fix sends empty
                // address and tag.
                confirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause (), 实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fee request and the pin still pending go with the screen
        handler.removeCallbacksAndMessages(null);
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    /**
     * Passes map state into the bundle that onCreate later hands back to mapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Offers the two relay choices. "送达站点" fetches the relay sites for this tag and opens the
     * picker, and a non-200 answer there shows nothing. "送达顾客" resends the order with
     * check_relay_mode "0". Each lambda returns null because it implements a Kotlin callback
     * returning Unit.
     */
    private void showRelayModeDiaLog(String tag) {
        new DeliveryModelPop(this, "提示", "该订单为接力配送订单\n请确认订单送达至站点或者顾客!",
                "送达站点", R.color.color_333333, Typeface.DEFAULT_BOLD,
                "送达顾客", R.color.color_333333, Typeface.DEFAULT_BOLD,
                view -> {
                    view.dismiss();
                    showProgressDialog();
                    OkHttpUtils.get()
                            .url(UrlConstants.CAMPUS_GET_ALL_RELAY_SITES)
                            .headers(CommonUtils.getHeader())
                            .tag(AddOrderInfoActivity.class)
                            .addParams("tag", tag)
                            .build()
                            .execute(new JSONCallBack() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissProgressDialog();
                                    CommonUtils.toast("网络异常");
                                }

                                @Override
                                public void onResponse(JSONObject response, int id) {
                                    dismissProgressDialog();
                                    if (response == null) {
                                        CommonUtils.toast("网络异常");
                                        return;
                                    }

                                    int code = response.getIntValue("code");
                                    if (code == 200) {
                                        String data = response.getString("data");
                                        // The data field is a JSON array string, parsed into Site
                                        // objects for the picker.
                                        List<Site> list = JSON.parseArray(data, Site.class);
                                        showDeliverySite(list);
                                    }
                                }
                            });
                    return null;
                }, view -> {
            sendOrder("0");
            return null;
        }
        ).show(true, Gravity.CENTER);
    }


    /**
     * The picker either reports a site through this callback or, when it uses selectSiteLauncher,
     * through the result handler in onCreate; both paths set siteId and then call
     * realSendOrderBySite. A null site gives an empty id and only a toast.
     */
    private void showDeliverySite(List<Site> siteList) {
        CommonFuncKt.showSelectDeliverySiteDialog(this, siteList, selectSiteLauncher, site -> {
            siteId = site != null ? site.getSiteId() : "";
            if (TextUtils.isEmpty(siteId)) {
                ToastUtils.INSTANCE.toast("请选择送达到的站点");
            } else {
                realSendOrderBySite();
            }
            return null;
        });
    }

    /**
     * Posts the delivery to the relay-site endpoint with check_relay_mode "0" and the chosen
     * siteId. The response is handled as in sendOrder, except that success sends no close event
     * for the order detail screen. If the answer again has relay_mode "1", the choice dialog
     * reopens.
     */
    private void realSendOrderBySite(){
        showProgressDialog();
        OkHttpUtils.post()
                .url(UrlConstants.RELAY_MODE_SEND_SITE)
                .headers(CommonUtils.getHeader())
                .tag(AddOrderInfoActivity.class)
                .addParams("order_id", order_id)
                .addParams("customer_address", address)
                .addParams("customer_tag", tag)
                .addParams("order_price", etOrderRealPrice.getText().toString())
                .addParams("check_relay_mode", "0")
                .addParams("site_id", siteId)//站点id
                .build()
                .execute(new JSONCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        dismissProgressDialog();
                        if (response == null) {
                            CommonUtils.toast("网络异常");
                            return;
                        }

                        int code = response.getIntValue("code");
                        if (code == 200) {
                            JSONObject data = response.getJSONObject("data");
                            if (Objects.equals(data.getString("relay_mode"), "1")) {
                                showRelayModeDiaLog(tag);
                            } else {
                                EventBus.Companion.getInstance().post(MainBridgeNumHelperKt.createMainMarkNumEventBean(response.getJSONObject("data")));
                                EventBus.Companion.getInstance().post(new MainRefreshEvent());
                                CommonUtils.toast("送达成功");
                                finish();
                            }
                        } else {
                            CommonUtils.toast(response.getString("message"));
                            if (response.getIntValue("code") == 202) {
                                Bundle bundle = new Bundle();
                                receiptCodeDialog = ReceiptCodeDialog.newInstance(bundle);
                                receiptCodeDialog.setIReceiptClick(new ReceiptCodeDialog.IReceiptCodeClick() {

                                    @Override
                                    public void onConfirm(String receiveCode) {
                                        AddOrderInfoActivity.this.onConfirm(receiveCode);
                                    }

                                    @Override
                                    public void onCall() {

                                    }

                                    @Override
                                    public void onSendVoice() {
                                        AddOrderInfoActivity.this.onSendVoice();
                                    }
                                });
                                receiptCodeDialog.show(getSupportFragmentManager(), "ReceiptCodeDialog");
                            }
                        }
                    }
                });
    }

}
