/*
 * Defines the abstract data-binding base for the fragment_mine_default layout: public final
 * references to its views plus one bindable click-helper property. This class finds no views
 * itself. Its constructor only stores the views a subclass passes in and forwards the binding
 * component, root and local field count to ViewDataBinding. Both inflate overloads and bind go
 * through the data binding library keyed by R.layout.fragment_mine_default. The library picks the
 * concrete subclass, which must implement setClickHelper.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.example.runfastpeisong.R;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;
import com.evsatro.views.BannerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.fragment_mine_default. Every field is a view of that layout, non-null once
 * bound; FragmentMineDefaultBindingImpl finds them and sends their clicks to the click helper.
 */
public abstract class FragmentMineDefaultBinding extends ViewDataBinding {
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final CircleImageView ivAvatar;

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
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llGetOrder;

  @NonNull
  public final LinearLayout llHistoryOrders;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final LinearLayout llItem;

  /**
   * Typed RelativeLayout, while the other ll fields are LinearLayout, so code treating the ll
   * fields alike must not cast it to LinearLayout.
   */
  @NonNull
  public final RelativeLayout llLevel;

  @NonNull
  public final LinearLayout llLocationStatus;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llMyScheduling;

  @NonNull
  public final LinearLayout llPersonalInfo;

  @NonNull
  public final LinearLayout llScanCode;

  @NonNull
  public final LinearLayout llSelfEntry;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCooperationTeam;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvGetOrder;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMyScheduling;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvSelfEntry;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final View vGetOrder;

  @NonNull
  public final View viewBottom;

  /**
   * A ViewPager2 from androidx, not the older ViewPager type. pagerIndicatorContainer is a
   * separate LinearLayout, and nothing in this class links the two.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /** Null until set; the clicks check it and do nothing while it is null. */
  @Bindable
  protected MineCenterClickHelper mClickHelper;

  protected FragmentMineDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView bannerView, ImageButton btnBack, ImageButton btnSetting, CircleImageView ivAvatar,
      ImageView ivInsuranceStatus, ImageView ivLevel, LinearLayout llActivity,
      LinearLayout llBalance, LinearLayout llCheckManager, LinearLayout llContent,
      LinearLayout llCooperationTeam, LinearLayout llCount, LinearLayout llDuration,
      LinearLayout llGetOrder, LinearLayout llHistoryOrders, LinearLayout llInfo,
      LinearLayout llInfoDetail, LinearLayout llItem, RelativeLayout llLevel,
      LinearLayout llLocationStatus, LinearLayout llMoney, LinearLayout llMyScheduling,
      LinearLayout llPersonalInfo, LinearLayout llScanCode, LinearLayout llSelfEntry,
      LinearLayout llWarning, LinearLayout pagerIndicatorContainer, View topView,
      TextView tvBalance, TextView tvCooperationTeam, TextView tvCount, TextView tvDuration,
      TextView tvGetOrder, TextView tvLevelName, TextView tvLocationStatus, TextView tvMode,
      TextView tvMoney, TextView tvMyScheduling, TextView tvName, TextView tvRole,
      TextView tvSelfEntry, TextView tvTel, View vGetOrder, View viewBottom, ViewPager2 viewPager) {
    // super must run first, as Java requires. The assignments that follow only copy references;
    // the views are not inspected or changed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.ivAvatar = ivAvatar;
    this.ivInsuranceStatus = ivInsuranceStatus;
    this.ivLevel = ivLevel;
    this.llActivity = llActivity;
    this.llBalance = llBalance;
    this.llCheckManager = llCheckManager;
    this.llContent = llContent;
    this.llCooperationTeam = llCooperationTeam;
    this.llCount = llCount;
    this.llDuration = llDuration;
    this.llGetOrder = llGetOrder;
    this.llHistoryOrders = llHistoryOrders;
    this.llInfo = llInfo;
    this.llInfoDetail = llInfoDetail;
    this.llItem = llItem;
    this.llLevel = llLevel;
    this.llLocationStatus = llLocationStatus;
    this.llMoney = llMoney;
    this.llMyScheduling = llMyScheduling;
    this.llPersonalInfo = llPersonalInfo;
    this.llScanCode = llScanCode;
    this.llSelfEntry = llSelfEntry;
    this.llWarning = llWarning;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.topView = topView;
    this.tvBalance = tvBalance;
    this.tvCooperationTeam = tvCooperationTeam;
    this.tvCount = tvCount;
    this.tvDuration = tvDuration;
    this.tvGetOrder = tvGetOrder;
    this.tvLevelName = tvLevelName;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMode = tvMode;
    this.tvMoney = tvMoney;
    this.tvMyScheduling = tvMyScheduling;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvSelfEntry = tvSelfEntry;
    this.tvTel = tvTel;
    this.vGetOrder = vGetOrder;
    this.viewBottom = viewBottom;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the concrete binding decides how a new helper is stored and applied to the views.
   * getClickHelper reports a helper only once that implementation writes mClickHelper.
   */
  public abstract void setClickHelper(@Nullable MineCenterClickHelper clickHelper);

  @Nullable
  public MineCenterClickHelper getClickHelper() {
    return mClickHelper;
  }

  @NonNull
  public static FragmentMineDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument only fixes the static return type. The object created is whatever the data
    // binding library maps to R.layout.fragment_mine_default for the default component.
    return ViewDataBinding.<FragmentMineDefaultBinding>inflateInternal(inflater,
        R.layout.fragment_mine_default, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form inflates without layout params from a parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineDefaultBinding bind(@NonNull View view) {
    // The cast succeeds only if the library maps this layout id to a subclass of
    // FragmentMineDefaultBinding. view should be the root of an inflated fragment_mine_default.
    return (FragmentMineDefaultBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_mine_default);
  }
}
