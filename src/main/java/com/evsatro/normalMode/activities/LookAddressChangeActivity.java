/*
 * Shows a pickup or delivery address before and after a correction, both on a map and as two text
 * rows. initVariables reads the order log and the "flag" extra, then picks the marker and row
 * icons that match the flag. fetchData parses the old and new coordinate tags, adds a marker for
 * each tag that is present, moves the camera to the new point and fills in the two address texts.
 * Each lifecycle callback of the activity is passed on to the map view.
 */
package com.evsatro.normalMode.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.core_map.entity.MLatLng;
import com.example.core_map.entity.MMarkerOptions;
import com.example.core_map.entity.MNewCameraPosition;
import com.example.core_map.view.KeloopMapView;
import com.example.runfastpeisong.R;
import com.evsatro.base.BaseActivity;
import com.evsatro.normalMode.model.Abnormal_order_log;
import com.evsatro.util.CommonFuncKt;

public class LookAddressChangeActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btnBack;
    private TextView tvTitle;
    private KeloopMapView mapView;
    private TextView tvAddressOld;
    private TextView tvAddressNew;

    /**
     * Order log passed under "abnormal_order_log"; every address and coordinate tag shown here is
     * read from it.
     */
    private Abnormal_order_log data;
    private MLatLng oldPoint = null;
    private MLatLng newPoint = null;
    /**
     * "customer" selects the delivery-address fields and end-point icons, and "get" selects the
     * pickup fields and start-point icons; every comparison on it assumes it is non-null.
     */
    private String flag = "";
    /**
     * Keys handed to addMarker so that the old and new markers are added under distinct names.
     */
    private String markerOldFlag = "markerOld";
    private String markerNewFlag = "markerNew";
    /**
     * Drawable resource ids decoded into the map marker bitmaps, separate from
     * drawableOld/drawableNew, which decorate the text rows.
     */
    private int markerOld;
    private int markerNew;
    private Drawable drawableOld;
    private Drawable drawableNew;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned only in initView, so initView must already have run within
        // super.onCreate when this line executes; the map view receives the saved state so it can
        // restore itself.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_look_address_change);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        mapView = findViewById(R.id.map_view);
        mapView.addMapView(mapView, null);
        mapView.setZoomControlsEnabled(false);
        mapView.set3DMapEnabled(false);
        tvAddressOld = findViewById(R.id.tv_address_old);
        tvAddressNew = findViewById(R.id.tv_address_new);
        tvTitle.setText("纠正地址");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void initVariables() {
        data = (Abnormal_order_log)getIntent().getSerializableExtra("abnormal_order_log");
        flag = getIntent().getStringExtra("flag");
        // Precondition: flag is "customer" or "get", so that both row drawables are assigned
        // before the setBounds calls below.
        if (flag.equals("customer")){  //送达地址
            markerOld = R.drawable.end_marker_old;
            markerNew = R.drawable.end_marker_new;
            drawableOld = CommonFuncKt.drawableResources(R.drawable.end_point);
            drawableNew = CommonFuncKt.drawableResources(R.drawable.end_point_red);
        }else if (flag.equals("get")){  //取货地址
            markerOld = R.drawable.start_marker_old;
            markerNew = R.drawable.start_marker_new;
            drawableOld = CommonFuncKt.drawableResources(R.drawable.start_point);
            drawableNew = CommonFuncKt.drawableResources(R.drawable.start_point_red);
        }

        // setCompoundDrawables draws a drawable only within its bounds, so each drawable gets
        // bounds of its minimum size before it is attached as a left icon.
        drawableOld.setBounds(0, 0, drawableOld.getMinimumWidth(), drawableOld.getMinimumHeight());
        drawableNew.setBounds(0, 0, drawableNew.getMinimumWidth(), drawableNew.getMinimumHeight());
        tvAddressOld.setCompoundDrawables(drawableOld, null, null, null);
        tvAddressNew.setCompoundDrawables(drawableNew, null, null, null);

    }

    @Override
    protected void fetchData() {
        // Only the new point moves the camera; the old point just adds a marker, so the view ends
        // centred on the corrected location.
        getOldPoint();
        getNewPoint();
        if (flag.equals("customer")){  //送达地址
            tvAddressOld.setText(data.getOld_customer_address());
            tvAddressNew.setText(data.getNew_customer_address());
        }else if (flag.equals("get")){  //取货地址
            tvAddressOld.setText(data.getOld_get_address());
            tvAddressNew.setText(data.getNew_get_address());
        }

    }

    private void getOldPoint(){
        String tag = "";
        if (flag.equals("customer")){  //送达坐标
            tag = data.getOld_customer_tag();
        }else if (flag.equals("get")){  //取货坐标
            tag = data.getOld_get_tag();
        }
        // A tag that is missing, empty or has no comma leaves the point null, and no marker is
        // added for it.
        if (tag != null && !tag.isEmpty() && tag.contains(",")){
            // Tags read as "longitude,latitude": for example "120.15,30.28" gives latitude 30.28
            // and longitude 120.15.
            oldPoint = new MLatLng(Double.parseDouble(tag.split(",")[1]), Double.parseDouble(tag.split(",")[0]));
            markOldPoint();
        }
    }

    private void markOldPoint(){
        MLatLng latLng = new MLatLng(oldPoint.getLatitude(), oldPoint.getLongitude());
        MMarkerOptions markerOptions = new MMarkerOptions();
        markerOptions.setPosition(latLng);
        // markerOld was set in initVariables according to flag, so the icon matches the address
        // type.
        Bitmap icons = BitmapFactory.decodeResource(getResources(), markerOld);
        markerOptions.setBitmap(icons);
        mapView.addMarker(markerOldFlag, markerOptions);
    }

    private void getNewPoint(){
        String tag = "";
        if (flag.equals("customer")){  //送达坐标
            tag = data.getNew_customer_tag();
        }else if (flag.equals("get")){  //取货坐标
            tag = data.getNew_get_tag();
        }
        if (tag != null && !tag.isEmpty() && tag.contains(",")){
            newPoint = new MLatLng(Double.parseDouble(tag.split(",")[1]), Double.parseDouble(tag.split(",")[0]));
            markNewPoint();
        }
    }

    private void markNewPoint(){
        MLatLng latLng = new MLatLng(newPoint.getLatitude(), newPoint.getLongitude());
        MNewCameraPosition position = new MNewCameraPosition();
        position.setLatLng(latLng);
        // The camera zooms to level 16 over 500 ms; the marker is added right after the animation
        // starts, without waiting for it to finish.
        position.setZoom(16.0F);
        mapView.animateCameraNewCameraPosition(position, 500L, null);
        MMarkerOptions markerOptions = new MMarkerOptions();
        markerOptions.setPosition(latLng);
        Bitmap icons = BitmapFactory.decodeResource(getResources(), markerNew);
        markerOptions.setBitmap(icons);
        mapView.addMarker(markerNewFlag, markerOptions);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
