/*
 * Binds the views of a tips popup: two images, a LinearLayout, four text views and a plain View,
 * all under a LinearLayout root. inflate inflates without attaching, adds the root to the parent
 * only on request, and passes it to bind; bind looks up the eight children in a fixed order and
 * throws on the first one it cannot find.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class PopCommonTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llNeedTips;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so any kind of view with the v_line id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private PopCommonTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg, @NonNull ImageView ivSelect, @NonNull LinearLayout llNeedTips, @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOk, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivSelect = ivSelect;
    this.llNeedTips = llNeedTips;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCommonTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup root is detached and has no container-supplied layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCommonTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent only shapes layout params until the optional addView
    // below.
    View root = inflater.inflate(R.layout.pop_common_tips, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCommonTipsBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the message below can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Typed as LinearLayout, so a view with this id of another class fails the implicit cast
      // with ClassCastException.
      id = R.id.ll_need_tips;
      LinearLayout llNeedTips = ViewBindings.findChildViewById(rootView, id);
      if (llNeedTips == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast fails with ClassCastException if the popup root
      // is not a LinearLayout.
      return new PopCommonTipsBinding((LinearLayout) rootView, ivImg, ivSelect, llNeedTips, tvCancel, tvContent, tvOk, tvTitle, vLine);
    }
    // Converts the failed id to its resource name, e.g. the v_line entry if only the line is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
