/*
 * Binds the face check dialog layout to typed fields: a title, a countdown text, a cancel image
 * and a check action. Both inflate overloads end in bind, which looks up the four views in that
 * order and throws naming the first one not found. The root is cast to LinearLayout, so the dialog
 * layout's root must be that type.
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
 * Binding for ali_face_check_dialog, the Alipay face check (AliFaceCheckDialog).
 */
public final class AliFaceCheckDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvCheck;

  private AliFaceCheckDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView countdown, @NonNull ImageView ivCancel, @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.countdown = countdown;
    this.ivCancel = ivCancel;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AliFaceCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliFaceCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true the view is added by addView,
    // and parent must not be null.
    View root = inflater.inflate(R.layout.ali_face_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AliFaceCheckDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_title is also used by other layouts, but each lookup searches only under this rootView,
      // so the id resolves to this dialog's own title.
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

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      return new AliFaceCheckDialogBinding((LinearLayout) rootView, tvTitle, countdown, ivCancel, tvCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if iv_cancel is absent, tv_title and countdown are found first, the block breaks
    // with id = R.id.iv_cancel, and the message names iv_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
