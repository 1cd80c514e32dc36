/*
 * Instances come only from bind, because the constructor is private; bind is called directly or
 * through either inflate overload. bind checks nine ids in a fixed sequence and stops at the first
 * one it cannot find. It then throws a NullPointerException naming that id. Otherwise it returns a
 * binding with every field set, including the nested binding of the included head bar.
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
import com.example.core_map.view.KeloopMapView;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_correct_address: the map, the old and the new address with their icons,
 * the detail field, the location and update buttons, and the included head bar.
 */
public final class ActivityCorrectAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpdateTag;

  @NonNull
  public final EditText etAddressNew;

  @NonNull
  public final EditText etAddressNewDetail;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final ImageView ivNewImage;

  @NonNull
  public final ImageView ivOldImage;

  @NonNull
  public final KeloopMapView mapView;

  @NonNull
  public final TextView tvAddressOld;

  @NonNull
  public final TextView tvLocation;

  private ActivityCorrectAddressBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpdateTag,
      @NonNull EditText etAddressNew, @NonNull EditText etAddressNewDetail,
      @NonNull LayoutHeadBarBinding head, @NonNull ImageView ivNewImage,
      @NonNull ImageView ivOldImage, @NonNull KeloopMapView mapView,
      @NonNull TextView tvAddressOld, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.btnUpdateTag = btnUpdateTag;
    this.etAddressNew = etAddressNew;
    this.etAddressNewDetail = etAddressNewDetail;
    this.head = head;
    this.ivNewImage = ivNewImage;
    this.ivOldImage = ivOldImage;
    this.mapView = mapView;
    this.tvAddressOld = tvAddressOld;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorrectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorrectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the inflated root. Attaching
    // happens afterwards through addView, so bind is handed the layout's own root in both cases.
    View root = inflater.inflate(R.layout.activity_correct_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorrectAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by field name, not in layout order. When several ids are missing,
    // the reported one is the first in this sequence: with both head and map_view absent, the
    // message names head and map_view is never searched.
    missingId: {
      id = R.id.btn_update_tag;
      Button btnUpdateTag = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateTag == null) {
        break missingId;
      }

      id = R.id.et_address_new;
      EditText etAddressNew = ViewBindings.findChildViewById(rootView, id);
      if (etAddressNew == null) {
        break missingId;
      }

      id = R.id.et_address_new_detail;
      EditText etAddressNewDetail = ViewBindings.findChildViewById(rootView, id);
      if (etAddressNewDetail == null) {
        break missingId;
      }

      id = R.id.head;
      // The head bar is an included layout, so it is first found as a plain View. That View is
      // then passed to LayoutHeadBarBinding.bind, and the nested binding that call returns is what
      // the head field stores.
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.iv_new_image;
      ImageView ivNewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewImage == null) {
        break missingId;
      }

      id = R.id.iv_old_image;
      ImageView ivOldImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOldImage == null) {
        break missingId;
      }

      id = R.id.map_view;
      // findChildViewById is generic, so the type check happens at this assignment. A view of
      // another class under map_view would fail here with ClassCastException rather than with the
      // missing-view error below.
      KeloopMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_address_old;
      TextView tvAddressOld = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressOld == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The arguments follow the constructor's
      // parameter order exactly.
      return new ActivityCorrectAddressBinding((LinearLayout) rootView, btnUpdateTag, etAddressNew, etAddressNewDetail, binding_head, ivNewImage, ivOldImage, mapView, tvAddressOld, tvLocation);
    }
    // Reached only through a break above, while id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
