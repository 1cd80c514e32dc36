/*
 * Wraps a row of three image views and eight text views found under a LinearLayout root. Callers
 * either inflate the layout, which inflates without attaching, adds the root to a parent on
 * request and then calls bind, or pass an existing root straight to bind. bind searches for the
 * eleven children one after another and builds the binding only when all are found; otherwise it
 * throws at the first gap.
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

/**
 * Binding for path_planning_item, one stop of the route planning list.
 */
public final class PathPlanningItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as the LinearLayout that bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeliveryModel;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivSendTimeType;

  @NonNull
  public final TextView tvAdditionTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderStatusNum;

  @NonNull
  public final TextView tvOutTime;

  @NonNull
  public final TextView tvSendTime;

  /**
   * Only bind calls this, after every view has been found, so no argument is null here.
   */
  private PathPlanningItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDeliveryModel,
      @NonNull ImageView ivNavigation, @NonNull ImageView ivSendTimeType,
      @NonNull TextView tvAdditionTime, @NonNull TextView tvAddress,
      @NonNull TextView tvFrom, @NonNull TextView tvMark, @NonNull TextView tvName,
      @NonNull TextView tvOrderStatusNum, @NonNull TextView tvOutTime,
      @NonNull TextView tvSendTime) {
    this.rootView = rootView;
    this.ivDeliveryModel = ivDeliveryModel;
    this.ivNavigation = ivNavigation;
    this.ivSendTimeType = ivSendTimeType;
    this.tvAdditionTime = tvAdditionTime;
    this.tvAddress = tvAddress;
    this.tvFrom = tvFrom;
    this.tvMark = tvMark;
    this.tvName = tvName;
    this.tvOrderStatusNum = tvOrderStatusNum;
    this.tvOutTime = tvOutTime;
    this.tvSendTime = tvSendTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathPlanningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the row gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathPlanningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params without adding the
    // view yet.
    View root = inflater.inflate(R.layout.path_planning_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathPlanningItemBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so it still names the failed lookup after a break.
    int id;
    missingId: {
      // Order is fixed, images first then texts; if both iv_navigation and tv_mark are absent, the
      // error names iv_navigation because it is checked earlier.
      id = R.id.iv_delivery_model;
      ImageView ivDeliveryModel = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryModel == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.iv_send_time_type;
      ImageView ivSendTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivSendTimeType == null) {
        break missingId;
      }

      id = R.id.tv_addition_time;
      TextView tvAdditionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionTime == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_status_num;
      TextView tvOrderStatusNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusNum == null) {
        break missingId;
      }

      id = R.id.tv_out_time;
      TextView tvOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutTime == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PathPlanningItemBinding((LinearLayout) rootView, ivDeliveryModel, ivNavigation, ivSendTimeType, tvAdditionTime, tvAddress, tvFrom, tvMark, tvName, tvOrderStatusNum, tvOutTime, tvSendTime);
    }
    // getResourceName turns the int id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
