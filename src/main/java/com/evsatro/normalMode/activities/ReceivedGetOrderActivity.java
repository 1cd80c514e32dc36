/*
 * Lists the orders the courier has already collected, lets the user tick some or all of them, and
 * reports the ticked ones as delivered in a single request. onRefresh shows the spinner and calls
 * getOrders, which replaces the shared orders list with the server's data and recomputes the
 * selection summary. Each order's isSelected value (1 ticked, 0 not) is the only selection state:
 * the row toggle, the select-all row and confirm all read or write it. changeSelect derives the
 * checkbox, isSelectAll and the count label from it. A successful batch submission triggers a
 * fresh load.
 */
package com.evsatro.normalMode.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.runfastpeisong.R;
import com.evsatro.activity.OrderDetailNewActivity;
import com.evsatro.base.BaseActivity;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.model.Order;
import com.evsatro.util.CommonFuncKt;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import kale.ui.view.dialog.EasyDialog;

import okhttp3.Call;

/**
 * @description：收拣-已收订单
 */
public class ReceivedGetOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageButton btnBack;
    private TextView tvTitle;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Adapter adapter;
    private LinearLayout llNoOrder;
    private CheckBox cbAllSelect;
    private TextView tvNum;
    private Button btnConfirm;
    private LinearLayout llSelectAll;
    /**
     * Mirrors the checkbox as changeSelect last set it, and decides whether the select-all row
     * ticks or clears every order.
     */
    private boolean isSelectAll = false;

    /**
     * Backing list read directly by the adapter; it is cleared and refilled in place, so the
     * adapter always sees the same list object.
     */
    private List<Order> orders = new ArrayList<>();

    /**
     * Reset to 1 at the start of each changeSelect, and set to 0 when any order is unticked or the
     * list is empty.
     */
    private int allSelect = 1;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_received_get_order);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(view -> finish());
        tvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW);
        mRefreshLayout.measure(0, 0);
        llNoOrder = findViewById(R.id.ll_no_order);
        // Tapping the empty-state view reloads the list.
        llNoOrder.setOnClickListener(view -> onRefresh());
        cbAllSelect = findViewById(R.id.cb_all_select);
        tvNum = findViewById(R.id.tv_num);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(view -> confirm());
        llSelectAll = findViewById(R.id.ll_select_all);
        llSelectAll.setOnClickListener(view -> {
            // When everything is already ticked this clears every order; otherwise, including a
            // partial selection, it ticks every order.
            if (!isSelectAll) {
                for (Order order : orders) {
                    order.setIsSelected(1);
                }
            } else {
                for (Order order : orders) {
                    order.setIsSelected(0);
                }
            }
            // Row backgrounds and the summary both depend on isSelected, so both are refreshed
            // after the bulk change.
            adapter.notifyDataSetChanged();
            changeSelect();
        });
        tvTitle.setText("已收订单");


    }

    @Override
    protected void initVariables() {
        adapter = new Adapter();
        // The adapter holds no data of its own and reads the activity's orders list.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void fetchData() {
        onRefresh();
    }

    private void getOrders() {
        OkHttpUtils.get()
                .url(UrlConstants.LIST_COLLECT_ORDERS)
                .headers(CommonUtils.getHeader())
                .tag(ReceivedGetOrderActivity.class)
                .build()
                .execute(new JSONCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRefreshLayout.setRefreshing(false);
                        CommonUtils.toast("网络异常");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // The spinner is stopped before the response is examined, so it is
                        // switched off whatever the outcome.
                        mRefreshLayout.setRefreshing(false);
                        if (response == null) {
                            CommonUtils.toast("网络异常");
                            return;
                        }
                        // Any code other than 200 shows the server's message and leaves the
                        // current list and its ticks unchanged.
                        if (response.getInteger("code") != 200) {
                            CommonUtils.toast(response.getString("message"));
                        } else {
                            // The list is emptied and the adapter notified before the new items
                            // are added, so the view is never left bound to positions from the old
                            // list.
                            orders.clear();
                            adapter.notifyDataSetChanged();
                            // Orders are parsed from the "data" string as a JSON array; their
                            // selection starts from whatever isSelected value each parsed Order
                            // carries.
                            orders.addAll(JSON.parseArray(response.getString("data"), Order.class));
                            adapter.notifyDataSetChanged();
                            if (orders.size() == 0) {
                                llNoOrder.setVisibility(View.VISIBLE);
                            } else {
                                llNoOrder.setVisibility(View.GONE);
                            }
                            // The summary is recomputed because the previous selection was dropped
                            // along with the old list.
                            changeSelect();
                        }
                    }
                });
    }

    private void confirm() {
        // Ids of ticked orders are joined with commas: if orders 11 and 15 are ticked the builder
        // holds "11,15,", and the last character is removed to give "11,15".
        StringBuilder orderIds = new StringBuilder();
        for (Order order : orders) {
            if (order.getIsSelected() == 1) {
                orderIds.append(order.getOrder_id());
                orderIds.append(",");
            }
        }
        // An empty builder means nothing is ticked, so no dialog opens and no request is sent.
        if (TextUtils.isEmpty(orderIds)) {
            CommonUtils.toast("请选择订单");
            return;
        }
        orderIds.deleteCharAt(orderIds.length() - 1);
        String ids = orderIds.toString();

        EasyDialog.Builder dialog = new EasyDialog.Builder(this)
                .setTitle("送达订单")
                .setMessage("确认送达所选订单么？")
                .setPositiveButton("确认送达", (di, i) -> {
                    di.dismiss();
                    showProgressDialog();
                    // The list is reloaded only on success; after a failure it stays as it was,
                    // with its ticks intact.
                    OkHttpUtils.post()
                            .url(UrlConstants.BATCH_OVER_ORDERS)
                            .headers(CommonUtils.getHeader())
                            .tag(ReceivedGetOrderActivity.class)
                            .addParams("order_ids", ids)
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
                                    if (response.getIntValue("code") != 200) {
                                        CommonUtils.toast(response.getString("message"));
                                    } else {
                                        CommonUtils.toast("送达成功");
                                        onRefresh();
                                    }
                                }
                            });
                }).setNegativeButton("放弃", (di, i) -> di.dismiss());
        // The dialog is widened after it is shown, to 90% of the screen width: a 1080-pixel-wide
        // screen gives a 972-pixel dialog.
        Dialog d = dialog.show();
        Window window = d.getWindow();
        if (window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            window.setAttributes(params);
        }


    }


    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        getOrders();
    }

    /**
     * position is the adapter position captured when the row was bound; every change to orders in
     * this class is followed by notifyDataSetChanged, so rows are rebound and the captured
     * positions stay current.
     */
    public void onItemClick(int position) {
        Intent intent = new Intent(this, OrderDetailNewActivity.class);
        intent.putExtra("order_id", orders.get(position).getOrder_id());
        startActivity(intent);
    }

    public void onSelect(int position) {
        // Turns 0 into 1 and any other value into 0.
        orders.get(position).setIsSelected(orders.get(position).getIsSelected() == 0 ? 1 : 0);
        adapter.notifyDataSetChanged();
        changeSelect();
    }

    /**
     * Example: with three orders and two ticked, orderNum is 2 and allSelect is 0, so the checkbox
     * is cleared and the label reads "（已勾选：2单）"; with all three ticked, the checkbox is checked.
     */
    private void changeSelect() {
        allSelect = 1;
        int orderNum = 0;
        for (Order order : orders) {
            if (order.getIsSelected() == 1) {
                orderNum++;
            } else {
                allSelect = 0;
            }
        }
        // An empty list would otherwise leave allSelect at 1; this forces it to 0.
        if (orders.size() == 0) {
            allSelect = 0;
        }
        if (allSelect != 0 && orderNum != 0) {
            cbAllSelect.setChecked(true);
            isSelectAll = true;
        } else {
            cbAllSelect.setChecked(false);
            isSelectAll = false;
        }
        tvNum.setText("（已勾选：" + String.valueOf(orderNum) + "单）");
    }


    /**
     * Binds rows straight from the activity's orders list and passes row taps to onItemClick and
     * tick taps to onSelect.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @Override
        public ReceivedGetOrderActivity.Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReceivedGetOrderActivity.Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_received, parent, false));
        }

        @Override
        public void onBindViewHolder(ReceivedGetOrderActivity.Adapter.ViewHolder holder, int position) {
            Order order = orders.get(position);
            // The mark label is hidden when the order has no mark.
            holder.tvOrderMark.setVisibility(TextUtils.isEmpty(order.getOrder_mark()) ? View.GONE : View.VISIBLE);
            holder.tvOrderMark.setText(TextUtils.isEmpty(order.getOrder_mark()) ? "-" : order.getOrder_mark());
            holder.tvOrderFrom.setVisibility(TextUtils.isEmpty(order.getOrder_from()) ? View.GONE : View.VISIBLE);
            holder.tvOrderFrom.setText(order.getOrder_from());
            holder.tvMerchantName.setText(order.getGet_name());
            // Only the phone number is shown when the customer name is empty; otherwise the name,
            // three spaces and the phone number.
            holder.tvNameAndTel.setText(TextUtils.isEmpty(order.getCustomer_name()) ? order.getCustomer_tel() : order.getCustomer_name() + "   " + order.getCustomer_tel());
            holder.tvAddress.setText(order.getCustomer_address());
            holder.itemView.setOnClickListener(view -> {
                onItemClick(position);
            });
            holder.rlSelect.setOnClickListener(view -> {
                onSelect(position);
            });
            // The tick state is drawn as the background of ivSelect: the main-colour shape when
            // ticked, grey otherwise.
            if (order.getIsSelected() == 1) {
                holder.ivSelect.setBackground(CommonFuncKt.drawableResources(R.drawable.bg_corner_25dp_main));
            } else {
                holder.ivSelect.setBackground(CommonFuncKt.drawableResources(R.drawable.bg_corner_25dp_grey));
            }
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        /**
         * Looks up each row's child views once when the row is inflated, so rebinding does not
         * search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvOrderMark;
            TextView tvOrderFrom;
            TextView tvMerchantName;
            LinearLayout ll1;
            TextView tvNameAndTel;
            TextView tvStationName;
            TextView tvKepName;
            TextView tvAddress;
            TextView tvAbnormalDesc;
            ImageView ivSelect;
            RelativeLayout rlSelect;
            ImageView ivException;

            public ViewHolder(View itemView) {
                super(itemView);
                tvOrderMark = itemView.findViewById(R.id.tv_order_mark);
                tvOrderFrom = itemView.findViewById(R.id.tv_order_from);
                tvMerchantName = itemView.findViewById(R.id.tv_merchant_name);
                ll1 = itemView.findViewById(R.id.ll_1);
                tvNameAndTel = itemView.findViewById(R.id.tv_name_and_tel);
                tvStationName = itemView.findViewById(R.id.tv_station_name);
                tvKepName = itemView.findViewById(R.id.tv_kep_name);
                tvAddress = itemView.findViewById(R.id.tv_address);
                tvAbnormalDesc = itemView.findViewById(R.id.tv_abnormal_desc);
                ivSelect = itemView.findViewById(R.id.iv_select);
                rlSelect = itemView.findViewById(R.id.rl_select);
                ivException = itemView.findViewById(R.id.iv_exception);
            }
        }
    }
}
