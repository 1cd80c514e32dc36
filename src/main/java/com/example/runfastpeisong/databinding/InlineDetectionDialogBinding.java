/*
 * Gives typed access to the eight child views of the inline_detection_dialog layout. Either
 * inflate builds the view tree and passes its root to bind, or a caller hands bind a root it
 * already has. bind looks up each child by id and calls the private constructor only after that,
 * so an instance exists only when all eight views were found. The fields never change after
 * construction, and instances share no state.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for inline_detection_dialog, the manual photo check (ManualCheckDiaLog).
 */
public final class InlineDetectionDialogBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final GridView gvPic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvUpdate;

  private InlineDetectionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tipContent, @NonNull TextView countdown, @NonNull EditText etReason, @NonNull TextView tvTips, @NonNull GridView gvPic, @NonNull TextView tvCancel, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tipContent = tipContent;
    this.countdown = countdown;
    this.etReason = etReason;
    this.tvTips = tvTips;
    this.gvPic = gvPic;
    this.tvCancel = tvCancel;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineDetectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not resolved against any
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineDetectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the parent only
    // supplies layout params; attaching happens in the next step.
    View root = inflater.inflate(R.layout.inline_detection_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineDetectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id being searched for,
    // so the exception below names the first missing view in this order; if tv_title is found but
    // tip_content is not, the message names tip_content.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.gv_pic;
      GridView gvPic = ViewBindings.findChildViewById(rootView, id);
      if (gvPic == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type fails
      // here with ClassCastException.
      return new InlineDetectionDialogBinding((LinearLayout) rootView, tvTitle, tipContent, countdown, etReason, tvTips, gvPic, tvCancel, tvUpdate);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
