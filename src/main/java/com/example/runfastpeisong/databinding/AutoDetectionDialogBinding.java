/*
 * Wraps the inflated dialog layout: a LinearLayout root plus four required children, a title, a
 * countdown text, a cancel image and a take-photo text. Both inflate overloads end in bind. bind
 * either returns an instance with every field set or throws, so callers never see a null field.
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
 * Binding for auto_detection_dialog, the camera photo check (AutoCheckDiaLog).
 */
public final class AutoDetectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvTakePhoto;

  private AutoDetectionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView countdown, @NonNull ImageView ivCancel, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.countdown = countdown;
    this.ivCancel = ivCancel;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoDetectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoDetectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; with
    // true, LayoutInflater would return the parent instead. Attaching is then done by hand, and a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.auto_detection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoDetectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the first missing
    // view. For example, if tv_title is found but countdown is not, the message carries the
    // resource name of R.id.countdown.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      return new AutoDetectionDialogBinding((LinearLayout) rootView, tvTitle, countdown, ivCancel, tvTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
