/*
 * Gives typed access to the twelve required children of activity_personal_info: the head bar
 * binding, a save button, a LinearLayout card, a nickname field, two images and six texts.
 * Instances are only made by bind, which both inflate overloads call after inflating. bind checks
 * each id in turn. It returns a binding with every field set, or throws a NullPointerException
 * naming the first id it did not find.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for activity_personal_info, the profile form: avatar, nickname, sex, tel, region, address, WeChat binding, the file card and save.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final Button btnSave;

  /**
   * A LinearLayout looked up under card_file_info; tvFileInfo is a separate required TextView.
   */
  @NonNull
  public final LinearLayout cardFileInfo;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * ivSex and tvSex are distinct required views, an ImageView and a TextView, so the layout must
   * contain both.
   */
  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final TextView tvCommonAddress;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvIsBinding;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTest;

  private ActivityPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull Button btnSave, @NonNull LinearLayout cardFileInfo, @NonNull EditText etNickName, @NonNull ImageView ivAvatar, @NonNull ImageView ivSex, @NonNull TextView tvCommonAddress, @NonNull TextView tvFileInfo, @NonNull TextView tvIsBinding, @NonNull TextView tvSex, @NonNull TextView tvTel, @NonNull TextView tvTest) {
    this.rootView = rootView;
    this.head = head;
    this.btnSave = btnSave;
    this.cardFileInfo = cardFileInfo;
    this.etNickName = etNickName;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.tvCommonAddress = tvCommonAddress;
    this.tvFileInfo = tvFileInfo;
    this.tvIsBinding = tvIsBinding;
    this.tvSex = tvSex;
    this.tvTel = tvTel;
    this.tvTest = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters. addView attaches it when asked,
    // and bind always gets the layout's root.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's order, head first and then the rest alphabetically. The
    // first id that cannot be found ends the search: with tv_tel and tv_test both gone, the
    // message names tv_tel.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.card_file_info;
      LinearLayout cardFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardFileInfo == null) {
        break missingId;
      }

      id = R.id.et_nick_name;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.tv_common_address;
      TextView tvCommonAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonAddress == null) {
        break missingId;
      }

      id = R.id.tv_file_info;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tv_is_binding;
      TextView tvIsBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvIsBinding == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The last six arguments are all TextViews, so a swap among them would compile but bind the
      // wrong views. Their order must match the constructor's parameters exactly. The cast
      // requires the layout's root to be a LinearLayout.
      return new ActivityPersonalInfoBinding((LinearLayout) rootView, binding_head, btnSave, cardFileInfo, etNickName, ivAvatar, ivSex, tvCommonAddress, tvFileInfo, tvIsBinding, tvSex, tvTel, tvTest);
    }
    // Reached only via a break; id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
