/*
 * Declares the view handles and the click-helper variable for the fragment_mine_susong layout,
 * along with static entry points that inflate or bind that layout. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the overloads
 * that take one. Those overloads call into ViewDataBinding with R.layout.fragment_mine_susong so
 * the matching concrete binding is built. A concrete subclass supplies every view through the
 * protected constructor and implements setClickHelper, while getClickHelper reads mClickHelper
 * back.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.runfastpeisong.R;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;

/**
 * Holds one final field per view that the layout exposes by id, each set once in the constructor.
 * The name prefixes do not always follow the view type: llHistoryOrders and tvRewardPunish are
 * ConstraintLayouts and tvPartner is a LinearLayout, so go by the declared types when casting or
 * styling.
 */
public abstract class FragmentMineSusongBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final ImageButton btnSetting;
    @NonNull
    public final LinearLayout hotMap;
    @NonNull
    public final ImageView ivInsuranceStatus;
    @NonNull
    public final ImageView ivLevel;
    @NonNull
    public final LinearLayout llActivity;
    @NonNull
    public final LinearLayout llBalance;
    @NonNull
    public final LinearLayout llCheckManager;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llCooperationTeam;
    @NonNull
    public final LinearLayout llCount;
    @NonNull
    public final LinearLayout llDeposit;
    @NonNull
    public final LinearLayout llGetOrder;
    @NonNull
    public final ConstraintLayout llHistoryOrders;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    public final LinearLayout llInfoDetail;
    @NonNull
    public final LinearLayout llInsuranceStatus;
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final RelativeLayout llLevel;
    @NonNull
    public final LinearLayout llLocationStatus;
    @NonNull
    public final LinearLayout llMoney;
    @NonNull
    public final ConstraintLayout llMyScheduling;
    @NonNull
    public final LinearLayout llPersonalInfo;
    @NonNull
    public final LinearLayout llScanCode;
    @NonNull
    public final LinearLayout llSelfEntry;
    @NonNull
    public final LinearLayout llWarning;
    @NonNull
    public final View topView;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvCooperationTeam;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvDeposit;
    @NonNull
    public final TextView tvGetOrder;
    @NonNull
    public final ConstraintLayout tvInsurance;
    @NonNull
    public final TextView tvInsuranceStatus;
    @NonNull
    public final LinearLayout tvLevel;
    @NonNull
    public final TextView tvLevelName;
    @NonNull
    public final TextView tvLocationStatus;
    @NonNull
    public final TextView tvMode;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final LinearLayout tvMyAppeal;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final LinearLayout tvPartner;
    @NonNull
    public final LinearLayout tvPayrollRecord;
    @NonNull
    public final LinearLayout tvRanking;
    @NonNull
    public final TextView tvRealNameStatus;
    @NonNull
    public final LinearLayout tvReceiptPayment;
    @NonNull
    public final ConstraintLayout tvRewardPunish;
    @NonNull
    public final TextView tvRole;
    @NonNull
    public final TextView tvSelfEntry;
    @NonNull
    public final LinearLayout tvSendStatistics;
    @NonNull
    public final TextView tvTel;
    @NonNull
    public final LinearLayout tvVerified;
    @NonNull
    public final View vDeposit;
    @NonNull
    public final View vGetOrder;
    @NonNull
    public final View vLevel;
    @NonNull
    public final View vMyAppeal;
    @NonNull
    public final View vPayrollRecord;
    @NonNull
    public final View vRanking;
    @NonNull
    public final View vReceiptPayment;
    @NonNull
    public final View vSendStatistics;
    @NonNull
    public final View vVerified;
    @NonNull
    public final View viewBottom;
    /**
     * Bindable ties this value to property-change notification. It stays null until a subclass's
     * setClickHelper stores a value, so readers must handle null.
     */
    @Bindable
    protected MineCenterClickHelper mClickHelper;

    /**
     * Every view argument is stored as given, with no null or type checks, so the subclass must
     * pass them in exactly this parameter order. Two swapped arguments of the same type would
     * compile and silently mislabel the fields. _localFieldCount is forwarded to ViewDataBinding
     * as the number of observable fields the subclass tracks.
     */
    protected FragmentMineSusongBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton btnBack, ImageButton btnSetting, LinearLayout hotMap,
        ImageView ivInsuranceStatus, ImageView ivLevel, LinearLayout llActivity,
        LinearLayout llBalance, LinearLayout llCheckManager, LinearLayout llContent,
        LinearLayout llCooperationTeam, LinearLayout llCount, LinearLayout llDeposit,
        LinearLayout llGetOrder, ConstraintLayout llHistoryOrders, LinearLayout llInfo,
        LinearLayout llInfoDetail, LinearLayout llInsuranceStatus, LinearLayout llItem,
        RelativeLayout llLevel, LinearLayout llLocationStatus, LinearLayout llMoney,
        ConstraintLayout llMyScheduling, LinearLayout llPersonalInfo, LinearLayout llScanCode,
        LinearLayout llSelfEntry, LinearLayout llWarning, View topView, TextView tvBalance,
        TextView tvCooperationTeam, TextView tvCount, TextView tvDeposit, TextView tvGetOrder,
        ConstraintLayout tvInsurance, TextView tvInsuranceStatus, LinearLayout tvLevel,
        TextView tvLevelName, TextView tvLocationStatus, TextView tvMode, TextView tvMoney,
        LinearLayout tvMyAppeal, TextView tvName, LinearLayout tvPartner,
        LinearLayout tvPayrollRecord, LinearLayout tvRanking, TextView tvRealNameStatus,
        LinearLayout tvReceiptPayment, ConstraintLayout tvRewardPunish, TextView tvRole,
        TextView tvSelfEntry, LinearLayout tvSendStatistics, TextView tvTel,
        LinearLayout tvVerified, View vDeposit, View vGetOrder, View vLevel, View vMyAppeal,
        View vPayrollRecord, View vRanking, View vReceiptPayment, View vSendStatistics,
        View vVerified, View viewBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnSetting = btnSetting;
        this.hotMap = hotMap;
        this.ivInsuranceStatus = ivInsuranceStatus;
        this.ivLevel = ivLevel;
        this.llActivity = llActivity;
        this.llBalance = llBalance;
        this.llCheckManager = llCheckManager;
        this.llContent = llContent;
        this.llCooperationTeam = llCooperationTeam;
        this.llCount = llCount;
        this.llDeposit = llDeposit;
        this.llGetOrder = llGetOrder;
        this.llHistoryOrders = llHistoryOrders;
        this.llInfo = llInfo;
        this.llInfoDetail = llInfoDetail;
        this.llInsuranceStatus = llInsuranceStatus;
        this.llItem = llItem;
        this.llLevel = llLevel;
        this.llLocationStatus = llLocationStatus;
        this.llMoney = llMoney;
        this.llMyScheduling = llMyScheduling;
        this.llPersonalInfo = llPersonalInfo;
        this.llScanCode = llScanCode;
        this.llSelfEntry = llSelfEntry;
        this.llWarning = llWarning;
        this.topView = topView;
        this.tvBalance = tvBalance;
        this.tvCooperationTeam = tvCooperationTeam;
        this.tvCount = tvCount;
        this.tvDeposit = tvDeposit;
        this.tvGetOrder = tvGetOrder;
        this.tvInsurance = tvInsurance;
        this.tvInsuranceStatus = tvInsuranceStatus;
        this.tvLevel = tvLevel;
        this.tvLevelName = tvLevelName;
        this.tvLocationStatus = tvLocationStatus;
        this.tvMode = tvMode;
        this.tvMoney = tvMoney;
        this.tvMyAppeal = tvMyAppeal;
        this.tvName = tvName;
        this.tvPartner = tvPartner;
        this.tvPayrollRecord = tvPayrollRecord;
        this.tvRanking = tvRanking;
        this.tvRealNameStatus = tvRealNameStatus;
        this.tvReceiptPayment = tvReceiptPayment;
        this.tvRewardPunish = tvRewardPunish;
        this.tvRole = tvRole;
        this.tvSelfEntry = tvSelfEntry;
        this.tvSendStatistics = tvSendStatistics;
        this.tvTel = tvTel;
        this.tvVerified = tvVerified;
        this.vDeposit = vDeposit;
        this.vGetOrder = vGetOrder;
        this.vLevel = vLevel;
        this.vMyAppeal = vMyAppeal;
        this.vPayrollRecord = vPayrollRecord;
        this.vRanking = vRanking;
        this.vReceiptPayment = vReceiptPayment;
        this.vSendStatistics = vSendStatistics;
        this.vVerified = vVerified;
        this.viewBottom = viewBottom;
    }

    /**
     * Declared abstract so callers holding this base type can set the helper without knowing which
     * implementation stores and binds it.
     */
    public abstract void setClickHelper(@Nullable MineCenterClickHelper clickHelper);

    @Nullable
    public MineCenterClickHelper getClickHelper() {
        return mClickHelper;
    }

    /**
     * Uses the default component. With attachToRoot true the inflated hierarchy is added to root;
     * with false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentMineSusongBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the fragment_mine_susong layout id straight to inflateInternal; component may be
     * null.
     */
    @NonNull
    @Deprecated
    public static FragmentMineSusongBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineSusongBinding>inflateInternal(inflater, R.layout.fragment_mine_susong, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the root view has no parent layout parameters
     * until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentMineSusongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineSusongBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with attachToRoot false matches the contract of the one-argument overload
        // above.
        return ViewDataBinding.<FragmentMineSusongBinding>inflateInternal(inflater, R.layout.fragment_mine_susong, null, false, component);
    }
    /**
     * Binds an already-inflated view using the default component instead of inflating a new one.
     */
    @NonNull
    public static FragmentMineSusongBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineSusongBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding implementation to build for the view, and
        // the cast to this type relies on that id.
        return (FragmentMineSusongBinding)bind(component, view, R.layout.fragment_mine_susong);
    }
}
