/*
 * Hosts two tabbed pages for collecting orders, one by scanning a code and one by entering it,
 * plus a button that opens the list of orders already collected. initView builds a pager adapter
 * over the two fragment classes and links the tab strip to the pager. onDestroy detaches the
 * adapter and drops these references before the base class tears down.
 */
package com.evsatro.normalMode.activities;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.runfastpeisong.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.evsatro.base.BaseActivity;
import com.evsatro.normalMode.fragments.GetOrderByTelFragment;
import com.evsatro.normalMode.fragments.ScanFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

/**
 * @description：扫描收单
 */
public class ScanGetOrdersActivity extends BaseActivity {

    private ImageButton btnBack;
    private TextView tvTitle;
    private Button btnReceivedOrder;
    private SlidingTabLayout tabLayout;
    private ViewPager pager;
    private FragmentPagerItemAdapter adapter;

    /**
     * Weak reference to this activity, used as the context when the page list is built.
     */
    WeakReference<ScanGetOrdersActivity> activityRef = new WeakReference<ScanGetOrdersActivity>(ScanGetOrdersActivity.this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scan_get_order);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(view -> finish());
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("扫码收单");
        btnReceivedOrder = findViewById(R.id.btn_received_order);
        btnReceivedOrder.setOnClickListener(view -> {
            startActivity(new Intent(this, ReceivedGetOrderActivity.class));
        });
        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.pager);
        // Tabs appear in the order they are added: scanning first, manual entry second.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(activityRef.get())
                        .add("扫码收单", ScanFragment.class)
                        .add("录码收单", GetOrderByTelFragment.class)
                        .create()
        );
        pager.setAdapter(adapter);
        tabLayout.setViewPager(pager);
        tabLayout.setTabPadding(0f);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void onDestroy() {
        if (pager != null) {
            // The adapter is detached from the pager before super.onDestroy runs, while the
            // fragment manager it was built with still exists.
            pager.setAdapter(null);
            pager = null;
        }
        if (tabLayout != null) {
            tabLayout = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }
}
