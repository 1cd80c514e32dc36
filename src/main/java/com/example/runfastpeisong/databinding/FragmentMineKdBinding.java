/*
 * Defines the abstract data-binding base for the fragment_mine_kd layout: public final references
 * to its views plus a bindable click-helper property. The protected constructor forwards
 * component, root and local field count to ViewDataBinding, then stores the views a subclass
 * supplies; it looks nothing up and checks nothing. Instances come from the static inflate and
 * bind methods, which route through the data binding library by R.layout.fragment_mine_kd. The
 * concrete class they return must implement setClickHelper.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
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

import com.example.runfastpeisong.R;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;

/**
 * Binding for R.layout.fragment_mine_kd. Every field is a view of that layout, non-null once
 * bound; FragmentMineKdBindingImpl finds them and sends their clicks to the click helper.
 */
public abstract class FragmentMineKdBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final ImageView ivInsuranceStatus;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final LinearLayout llItem;

  /**
   * Typed RelativeLayout while the other ll fields are LinearLayout, so it cannot be handled as
   * one of them.
   */
  @NonNull
  public final RelativeLayout llLevel;

  @NonNull
  public final LinearLayout llLocationStatus;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llPersonalInfo;

  /**
   * Typed only as View; anything subclass-specific needs a cast.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvTel;

  /** Null until set; the clicks check it and do nothing while it is null. */
  @Bindable
  protected MineCenterClickHelper mClickHelper;

  protected FragmentMineKdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnSetting, ImageView ivInsuranceStatus, ImageView ivLevel,
      LinearLayout llBalance, LinearLayout llCount, LinearLayout llInfo, LinearLayout llInfoDetail,
      LinearLayout llItem, RelativeLayout llLevel, LinearLayout llLocationStatus,
      LinearLayout llMoney, LinearLayout llPersonalInfo, View topView, TextView tvBalance,
      TextView tvCount, TextView tvLevelName, TextView tvLocationStatus, TextView tvMode,
      TextView tvMoney, TextView tvName, TextView tvRole, TextView tvTel) {
    // super runs before the assignments, so ViewDataBinding is set up with this root before any
    // view field is filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.ivInsuranceStatus = ivInsuranceStatus;
    this.ivLevel = ivLevel;
    this.llBalance = llBalance;
    this.llCount = llCount;
    this.llInfo = llInfo;
    this.llInfoDetail = llInfoDetail;
    this.llItem = llItem;
    this.llLevel = llLevel;
    this.llLocationStatus = llLocationStatus;
    this.llMoney = llMoney;
    this.llPersonalInfo = llPersonalInfo;
    this.topView = topView;
    this.tvBalance = tvBalance;
    this.tvCount = tvCount;
    this.tvLevelName = tvLevelName;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMode = tvMode;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvTel = tvTel;
  }

  /**
   * Declared abstract because storing the helper and refreshing the bound views is the concrete
   * binding's job; getClickHelper just reads the protected field.
   */
  public abstract void setClickHelper(@Nullable MineCenterClickHelper clickHelper);

  @Nullable
  public MineCenterClickHelper getClickHelper() {
    return mClickHelper;
  }

  @NonNull
  public static FragmentMineKdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so any component set as the default is used for
    // this layout too.
    return ViewDataBinding.<FragmentMineKdBinding>inflateInternal(inflater,
        R.layout.fragment_mine_kd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineKdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineKdBinding bind(@NonNull View view) {
    // The cast assumes the library maps R.layout.fragment_mine_kd to a subclass of this type. view
    // should be the root of that inflated layout.
    return (FragmentMineKdBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_mine_kd);
  }
}
