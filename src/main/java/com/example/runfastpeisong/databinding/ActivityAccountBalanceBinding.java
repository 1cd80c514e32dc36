/*
 * Gives typed access to the views of the activity_account_balance layout, so callers need not look
 * each one up themselves. Callers either inflate the layout, which hands off to bind, or pass an
 * already inflated root to bind directly. bind looks up twelve child ids in a fixed order and
 * calls the private constructor only when every one is found. The first absent id stops the search
 * and is reported by resource name in a NullPointerException. All references are final and set
 * once, so a binding keeps pointing at the views found at bind time.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_account_balance.
 */
public final class ActivityAccountBalanceBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the root it was given to LinearLayout, so getRoot
   * returns that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named as a button but typed as TextView; the view bind finds under R.id.btn_withdraw is held
   * as a TextView.
   */
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final LinearLayout llFundsDetails;

  @NonNull
  public final LinearLayout llReceiptSetting;

  @NonNull
  public final LinearLayout llWithdrawHistory;

  @NonNull
  public final LinearLayout llWithdrawalRules;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCanWithdraw;

  @NonNull
  public final TextView tvFreezeMoney;

  @NonNull
  public final TextView tvSettingStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Parameters follow the alphabetical order of the field names, not bind's lookup order. Many of
   * them share a type, so swapping two here would still compile.
   */
  private ActivityAccountBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnWithdraw, @NonNull LinearLayout llFundsDetails,
      @NonNull LinearLayout llReceiptSetting, @NonNull LinearLayout llWithdrawHistory,
      @NonNull LinearLayout llWithdrawalRules, @NonNull TextView tvBack,
      @NonNull TextView tvBalance, @NonNull TextView tvCanWithdraw, @NonNull TextView tvFreezeMoney,
      @NonNull TextView tvSettingStatus, @NonNull TextView tvTitle, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.btnWithdraw = btnWithdraw;
    this.llFundsDetails = llFundsDetails;
    this.llReceiptSetting = llReceiptSetting;
    this.llWithdrawHistory = llWithdrawHistory;
    this.llWithdrawalRules = llWithdrawalRules;
    this.tvBack = tvBack;
    this.tvBalance = tvBalance;
    this.tvCanWithdraw = tvCanWithdraw;
    this.tvFreezeMoney = tvFreezeMoney;
    this.tvSettingStatus = tvSettingStatus;
    this.tvTitle = tvTitle;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAccountBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. When a parent is given, it
    // is still used to build the root's layout params. If attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_account_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBalanceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the view that was not found, and
    // that is the id the error message reports.
    int id;
    // Each lookup below breaks out of this labeled block on null, so only the first missing id is
    // reported. For example, if tv_back exists but tv_title does not, the exception names tv_title
    // and the ten remaining ids are never checked.
    missingId: {
      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_can_withdraw;
      TextView tvCanWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvCanWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_freeze_money;
      TextView tvFreezeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezeMoney == null) {
        break missingId;
      }

      id = R.id.btn_withdraw;
      TextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.ll_receipt_setting;
      LinearLayout llReceiptSetting = ViewBindings.findChildViewById(rootView, id);
      if (llReceiptSetting == null) {
        break missingId;
      }

      id = R.id.tv_setting_status;
      TextView tvSettingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingStatus == null) {
        break missingId;
      }

      id = R.id.ll_withdraw_history;
      LinearLayout llWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (llWithdrawHistory == null) {
        break missingId;
      }

      id = R.id.ll_funds_details;
      LinearLayout llFundsDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFundsDetails == null) {
        break missingId;
      }

      id = R.id.ll_withdrawal_rules;
      LinearLayout llWithdrawalRules = ViewBindings.findChildViewById(rootView, id);
      if (llWithdrawalRules == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout's root to be
      // a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityAccountBalanceBinding((LinearLayout) rootView, btnWithdraw, llFundsDetails,
          llReceiptSetting, llWithdrawHistory, llWithdrawalRules, tvBack, tvBalance, tvCanWithdraw,
          tvFreezeMoney, tvSettingStatus, tvTitle, tvWithdraw);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
