/*
 * Holds typed references to the views of the bottom_verified_dialog layout: its LinearLayout root,
 * a nested LinearLayout and three TextViews for camera, cancel and storage. The one-argument
 * inflate delegates to the three-argument one, which inflates and hands the root to bind. bind can
 * also be used on its own for a view inflated elsewhere.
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

public final class BottomVerifiedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFace;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvStorage;

  private BottomVerifiedDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFace, @NonNull TextView tvCamera, @NonNull TextView tvCancel, @NonNull TextView tvStorage) {
    this.rootView = rootView;
    this.llFace = llFace;
    this.tvCamera = tvCamera;
    this.tvCancel = tvCancel;
    this.tvStorage = tvStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomVerifiedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomVerifiedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, so the returned view is
    // the dialog root itself and not the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.bottom_verified_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomVerifiedDialogBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order ll_face, tv_camera, tv_cancel, tv_storage, and only the
    // first one missing is reported. A layout missing both tv_cancel and tv_storage fails naming
    // tv_cancel.
    missingId: {
      id = R.id.ll_face;
      LinearLayout llFace = ViewBindings.findChildViewById(rootView, id);
      if (llFace == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      return new BottomVerifiedDialogBinding((LinearLayout) rootView, llFace, tvCamera, tvCancel, tvStorage);
    }
    // getResourceName gives the package-qualified name in the form package:id/entry, so the
    // message names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
