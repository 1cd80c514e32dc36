/*
 * Resolves the withdrawal settings views: a head bar, the tvType and tvFast labels, name, account
 * and SMS code inputs, a QR code image with update and save actions, a send-code action and the
 * submit control. bind finds them in an order unlike the constructor's parameter list and stops at
 * the first id not found, throwing with its name. The head bar root is wrapped by
 * LayoutHeadBarBinding.bind and kept as rlHeader.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_withdraw_setting.
 */
public final class ActivityWithdrawSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout's btn_submit may be a TextView or any subclass such as
   * Button.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LayoutHeadBarBinding rlHeader;

  @NonNull
  public final TextView tvFast;

  @NonNull
  public final TextView tvSaveAlipayQrcode;

  @NonNull
  public final TextView tvSaveWxQrcode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUpdateQrcode;

  /**
   * Parameters are in alphabetical order of field name, not lookup order, so the call in bind must
   * match each argument by position.
   */
  private ActivityWithdrawSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull EditText etAccount, @NonNull EditText etName,
      @NonNull EditText etSmsCode, @NonNull ImageView ivQrcode,
      @NonNull LayoutHeadBarBinding rlHeader, @NonNull TextView tvFast,
      @NonNull TextView tvSaveAlipayQrcode, @NonNull TextView tvSaveWxQrcode,
      @NonNull TextView tvSendCode, @NonNull TextView tvType, @NonNull TextView tvUpdateQrcode) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAccount = etAccount;
    this.etName = etName;
    this.etSmsCode = etSmsCode;
    this.ivQrcode = ivQrcode;
    this.rlHeader = rlHeader;
    this.tvFast = tvFast;
    this.tvSaveAlipayQrcode = tvSaveAlipayQrcode;
    this.tvSaveWxQrcode = tvSaveWxQrcode;
    this.tvSendCode = tvSendCode;
    this.tvType = tvType;
    this.tvUpdateQrcode = tvUpdateQrcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdraw_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The head is looked up first, so a layout without rl_header reports that id even if other
      // views are absent too.
      id = R.id.rl_header;
      View rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }
      // Only the head bar's root was checked above; its inner views are resolved here by
      // LayoutHeadBarBinding.bind, before tv_type is looked up.
      LayoutHeadBarBinding binding_rlHeader = LayoutHeadBarBinding.bind(rlHeader);

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_fast;
      TextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.tv_update_qrcode;
      TextView tvUpdateQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateQrcode == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The two save actions come last, so their absence is reported only after every input field
      // and the submit control were found.
      id = R.id.tv_save_wx_qrcode;
      TextView tvSaveWxQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveWxQrcode == null) {
        break missingId;
      }

      id = R.id.tv_save_alipay_qrcode;
      TextView tvSaveAlipayQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAlipayQrcode == null) {
        break missingId;
      }

      // Arguments follow the constructor's alphabetical order, not the lookup order; swapping two
      // same-typed ones such as tvFast and tvType would still compile but bind the wrong views.
      return new ActivityWithdrawSettingBinding((LinearLayout) rootView, btnSubmit, etAccount,
          etName, etSmsCode, ivQrcode, binding_rlHeader, tvFast, tvSaveAlipayQrcode, tvSaveWxQrcode,
          tvSendCode, tvType, tvUpdateQrcode);
    }
    // Example: with et_sms_code absent, seven views from rl_header to iv_qrcode are found first,
    // then the block breaks with id = R.id.et_sms_code and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
