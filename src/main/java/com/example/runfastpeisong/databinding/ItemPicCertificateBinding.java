/*
 * Binds the three child views of item_pic_certificate, whose root is a FrameLayout. Unlike the
 * other view bindings here, it offers only the three-argument inflate, so every caller states a
 * parent, possibly null, and whether to attach. bind then finds two image views and a text view in
 * turn and throws on the first one that is missing.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ItemPicCertificateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvState;

  private ItemPicCertificateBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPic,
      @NonNull ImageView btnDelete, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.btnDelete = btnDelete;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching happens below, and only when
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pic_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicCertificateBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_pic, btn_delete, tv_state; with btn_delete and tv_state both absent, the message
    // names btn_delete.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so binding a tree whose root is some other view type throws
      // ClassCastException.
      return new ItemPicCertificateBinding((FrameLayout) rootView, ivPic, btnDelete, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
