/*
 * Inflates or binds layout_map_select and exposes its four text views. inflate fills the layout
 * without attaching it, adds it to the parent on request, then hands the root to bind, which finds
 * each child by id in a fixed order and fails on the first one missing.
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

public final class LayoutMapSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmap;

  @NonNull
  public final TextView tvBmap;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTmap;

  private LayoutMapSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmap, @NonNull TextView tvBmap, @NonNull TextView tvCancel, @NonNull TextView tvTmap) {
    this.rootView = rootView;
    this.tvAmap = tvAmap;
    this.tvBmap = tvBmap;
    this.tvCancel = tvCancel;
    this.tvTmap = tvTmap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; attaching is done
    // below, and only on request.
    View root = inflater.inflate(R.layout.layout_map_select, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_amap, tv_bmap, tv_cancel, tv_tmap; id is set before each, so the error below
    // names the first absent one.
    missingId: {
      id = R.id.tv_amap;
      TextView tvAmap = ViewBindings.findChildViewById(rootView, id);
      if (tvAmap == null) {
        break missingId;
      }

      id = R.id.tv_bmap;
      TextView tvBmap = ViewBindings.findChildViewById(rootView, id);
      if (tvBmap == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_tmap;
      TextView tvTmap = ViewBindings.findChildViewById(rootView, id);
      if (tvTmap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutMapSelectBinding((LinearLayout) rootView, tvAmap, tvBmap, tvCancel, tvTmap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
