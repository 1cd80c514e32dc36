/*
 * Holds typed references to the twelve required children of activity_location_pass_back. These are
 * a status text, a cause box with its text, upload-time, service and permission texts with their
 * action texts, an upload-log text, and the included head bar under the id v_head. bind finds them
 * one by one and either builds the binding or throws. Both inflate overloads funnel into bind, so
 * every public field is non-null on any instance.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_location_pass_back.
 */
public final class ActivityLocationPassBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this ConstraintLayout and tvCause are required ids, so bind fails if either one is
   * dropped from the layout.
   */
  @NonNull
  public final ConstraintLayout clCause;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvLastUploadTime;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final TextView tvPermissionStatus;

  @NonNull
  public final TextView tvRequestPermission;

  @NonNull
  public final TextView tvServiceStatus;

  @NonNull
  public final TextView tvStartService;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUpdateLastTime;

  @NonNull
  public final TextView tvUploadLog;

  /**
   * Nested binding of the included head bar. Its id is v_head, unlike the head id looked up by the
   * other bindings in this package.
   */
  @NonNull
  public final LayoutHeadBarBinding vHead;

  private ActivityLocationPassBackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCause, @NonNull TextView tvCause,
      @NonNull TextView tvLastUploadTime, @NonNull TextView tvOpenPermission,
      @NonNull TextView tvPermissionStatus, @NonNull TextView tvRequestPermission,
      @NonNull TextView tvServiceStatus, @NonNull TextView tvStartService,
      @NonNull TextView tvStatus, @NonNull TextView tvUpdateLastTime, @NonNull TextView tvUploadLog,
      @NonNull LayoutHeadBarBinding vHead) {
    this.rootView = rootView;
    this.clCause = clCause;
    this.tvCause = tvCause;
    this.tvLastUploadTime = tvLastUploadTime;
    this.tvOpenPermission = tvOpenPermission;
    this.tvPermissionStatus = tvPermissionStatus;
    this.tvRequestPermission = tvRequestPermission;
    this.tvServiceStatus = tvServiceStatus;
    this.tvStartService = tvStartService;
    this.tvStatus = tvStatus;
    this.tvUpdateLastTime = tvUpdateLastTime;
    this.tvUploadLog = tvUploadLog;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPassBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPassBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for the root's layout parameters during inflation. Attaching is done
    // separately by addView, which keeps bind working on the layout's root.
    View root = inflater.inflate(R.layout.activity_location_pass_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPassBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a different order from the constructor's parameters, which are alphabetical
    // with vHead last, so the two lists must be matched by name when a view is added. The first
    // missing id in this sequence is the one reported: with tv_cause and tv_upload_log both gone,
    // the message names tv_cause.
    missingId: {
      id = R.id.v_head;
      View vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_vHead = LayoutHeadBarBinding.bind(vHead);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.cl_cause;
      ConstraintLayout clCause = ViewBindings.findChildViewById(rootView, id);
      if (clCause == null) {
        break missingId;
      }

      id = R.id.tv_cause;
      TextView tvCause = ViewBindings.findChildViewById(rootView, id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tv_last_upload_time;
      TextView tvLastUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUploadTime == null) {
        break missingId;
      }

      id = R.id.tv_update_last_time;
      TextView tvUpdateLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLastTime == null) {
        break missingId;
      }

      id = R.id.tv_service_status;
      TextView tvServiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceStatus == null) {
        break missingId;
      }

      id = R.id.tv_start_service;
      TextView tvStartService = ViewBindings.findChildViewById(rootView, id);
      if (tvStartService == null) {
        break missingId;
      }

      id = R.id.tv_permission_status;
      TextView tvPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionStatus == null) {
        break missingId;
      }

      id = R.id.tv_request_permission;
      TextView tvRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestPermission == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      TextView tvOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      // Ten of these arguments are TextViews, so swapping two of them would still compile yet wire
      // the wrong views. The order must match the constructor parameter by parameter.
      return new ActivityLocationPassBackBinding((LinearLayout) rootView, clCause, tvCause,
          tvLastUploadTime, tvOpenPermission, tvPermissionStatus, tvRequestPermission,
          tvServiceStatus, tvStartService, tvStatus, tvUpdateLastTime, tvUploadLog, binding_vHead);
    }
    // Only reached through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
