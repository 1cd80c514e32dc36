/*
 * Gives the settings screen typed access to its head bar, logout button and eight setting rows.
 * bind looks the children up by id in a fixed order and stops at the first one not found, throwing
 * with that view's resource name. The head bar is not kept as a raw view: its root is found and
 * handed to LayoutHeadBarBinding.bind, so its own views are reached through the nested binding in
 * head.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for activity_setting, the settings menu: the head bar, one row per setting and the logout button.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView llAboutUs;

  @NonNull
  public final TextView llAccountAndSecurity;

  @NonNull
  public final TextView llChooseTeam;

  @NonNull
  public final TextView llClear;

  @NonNull
  public final TextView llMsgRingSetting;

  @NonNull
  public final TextView llOrderSetting;

  @NonNull
  public final TextView llPhoneSetting;

  @NonNull
  public final TextView llPushSetting;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull Button btnLogout, @NonNull TextView llAboutUs, @NonNull TextView llAccountAndSecurity, @NonNull TextView llChooseTeam, @NonNull TextView llClear, @NonNull TextView llMsgRingSetting, @NonNull TextView llOrderSetting, @NonNull TextView llPhoneSetting, @NonNull TextView llPushSetting) {
    this.rootView = rootView;
    this.head = head;
    this.btnLogout = btnLogout;
    this.llAboutUs = llAboutUs;
    this.llAccountAndSecurity = llAccountAndSecurity;
    this.llChooseTeam = llChooseTeam;
    this.llClear = llClear;
    this.llMsgRingSetting = llMsgRingSetting;
    this.llOrderSetting = llOrderSetting;
    this.llPhoneSetting = llPhoneSetting;
    this.llPushSetting = llPushSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater take layout params from parent without attaching
    // it. Attaching happens only in the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, with id still holding the id
    // that failed.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The head bar's own children are resolved by LayoutHeadBarBinding.bind here, before any of
      // the remaining rows is looked up.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      TextView llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_account_and_security;
      TextView llAccountAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llAccountAndSecurity == null) {
        break missingId;
      }

      id = R.id.ll_choose_team;
      TextView llChooseTeam = ViewBindings.findChildViewById(rootView, id);
      if (llChooseTeam == null) {
        break missingId;
      }

      // Unlike the other row ids this one is camel case, so the layout must declare it exactly as
      // llClear for R.id.llClear to exist.
      id = R.id.llClear;
      TextView llClear = ViewBindings.findChildViewById(rootView, id);
      if (llClear == null) {
        break missingId;
      }

      id = R.id.ll_msg_ring_setting;
      TextView llMsgRingSetting = ViewBindings.findChildViewById(rootView, id);
      if (llMsgRingSetting == null) {
        break missingId;
      }

      id = R.id.ll_order_setting;
      TextView llOrderSetting = ViewBindings.findChildViewById(rootView, id);
      if (llOrderSetting == null) {
        break missingId;
      }

      id = R.id.ll_phone_setting;
      TextView llPhoneSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneSetting == null) {
        break missingId;
      }

      id = R.id.ll_push_setting;
      TextView llPushSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPushSetting == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself must also be a LinearLayout
      // or the cast throws.
      return new ActivitySettingBinding((LinearLayout) rootView, binding_head, btnLogout, llAboutUs, llAccountAndSecurity, llChooseTeam, llClear, llMsgRingSetting, llOrderSetting, llPhoneSetting, llPushSetting);
    }
    // Example: a layout without ll_push_setting passes the first nine checks and breaks with id
    // set to R.id.ll_push_setting, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
