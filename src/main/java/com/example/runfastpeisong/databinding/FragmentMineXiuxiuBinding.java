/*
 * Abstract data-binding class for the fragment_mine_xiuxiu layout. It holds one final reference
 * per widget the layout exposes, plus a single bindable variable: the MineCenterClickHelper that
 * receives the layout's clicks. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_mine_xiuxiu.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The object
 * returned is a subclass that implements setClickHelper and wires the listeners, while this class
 * only stores the views and the helper field.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Callers hold this type. The widget fields are set once in the constructor and never reassigned,
 * so they stay valid for the life of the binding.
 */
public abstract class FragmentMineXiuxiuBinding extends ViewDataBinding {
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
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final LinearLayout llItem;

  /**
   * Declared as a RelativeLayout, unlike the LinearLayout fields around it, so any cast or layout
   * params applied to it must match that type.
   */
  @NonNull
  public final RelativeLayout llLevel;

  @NonNull
  public final LinearLayout llLocationStatus;

  @NonNull
  public final LinearLayout llMoney;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llPersonalInfo;

  @NonNull
  public final LinearLayout loginOut;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDuration;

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

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected MineCenterClickHelper mClickHelper;

  /**
   * Receives views already located by the subclass and passes the component, root and
   * tracked-field count straight to ViewDataBinding. The subclass must supply the views in exactly
   * this parameter order, or fields get the wrong widgets.
   */
  protected FragmentMineXiuxiuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnSetting, CircleImageView ivAvatar,
      ImageView ivInsuranceStatus, ImageView ivLevel, LinearLayout llBalance, LinearLayout llCount,
      LinearLayout llDuration, LinearLayout llInfo, LinearLayout llInfoDetail, LinearLayout llItem,
      RelativeLayout llLevel, LinearLayout llLocationStatus, LinearLayout llMoney,
      LinearLayout llOther, LinearLayout llPersonalInfo, LinearLayout loginOut,
      LinearLayout pagerIndicatorContainer, View topView, TextView tvBalance, TextView tvCount,
      TextView tvDuration, TextView tvLevelName, TextView tvLocationStatus, TextView tvMode,
      TextView tvMoney, TextView tvName, TextView tvRole, TextView tvTel, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSetting = btnSetting;
    this.ivAvatar = ivAvatar;
    this.ivInsuranceStatus = ivInsuranceStatus;
    this.ivLevel = ivLevel;
    this.llBalance = llBalance;
    this.llCount = llCount;
    this.llDuration = llDuration;
    this.llInfo = llInfo;
    this.llInfoDetail = llInfoDetail;
    this.llItem = llItem;
    this.llLevel = llLevel;
    this.llLocationStatus = llLocationStatus;
    this.llMoney = llMoney;
    this.llOther = llOther;
    this.llPersonalInfo = llPersonalInfo;
    this.loginOut = loginOut;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.topView = topView;
    this.tvBalance = tvBalance;
    this.tvCount = tvCount;
    this.tvDuration = tvDuration;
    this.tvLevelName = tvLevelName;
    this.tvLocationStatus = tvLocationStatus;
    this.tvMode = tvMode;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvTel = tvTel;
    this.viewPager = viewPager;
  }

  /**
   * In the subclass this stores the helper and requests a rebind; passing null makes later clicks
   * do nothing rather than fail.
   */
  public abstract void setClickHelper(@Nullable MineCenterClickHelper clickHelper);

  @Nullable
  public MineCenterClickHelper getClickHelper() {
    return mClickHelper;
  }

  /**
   * Inflates a fresh view tree. When attachToRoot is true the tree is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentMineXiuxiuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit binding component; the overload above calls it with the
   * default component.
   */
  @NonNull
  @Deprecated
  public static FragmentMineXiuxiuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineXiuxiuBinding>inflateInternal(inflater, R.layout.fragment_mine_xiuxiu, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentMineXiuxiuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineXiuxiuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineXiuxiuBinding>inflateInternal(inflater, R.layout.fragment_mine_xiuxiu, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_mine_xiuxiu, using the default component.
   */
  @NonNull
  public static FragmentMineXiuxiuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineXiuxiuBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by the layout id; the cast holds as long as
    // the view came from this layout.
    return (FragmentMineXiuxiuBinding)bind(component, view, R.layout.fragment_mine_xiuxiu);
  }
}
