/*
 * Gives typed access to the five required children of activity_normal_mode: a FrameLayout
 * container and a LinearLayout holding three TextViews. Unlike the other bindings in this package,
 * it has no head bar to look up. The inflate overloads delegate to bind. bind searches each id in
 * turn and either returns a binding with every field non-null or throws naming the first id it
 * could not find.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_normal_mode, the main screen (NormalModeActivity): the home container and the path bar.
 */
public final class ActivityNormalModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so a layout without container reports container even if other ids are missing
   * too.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Typed and looked up as a LinearLayout despite its tv prefix. A TextView under tv_path_layout
   * would fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout tvPathLayout;

  @NonNull
  public final TextView tvCancelPath;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvBatchToSite;

  private ActivityNormalModeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull LinearLayout tvPathLayout, @NonNull TextView tvCancelPath, @NonNull TextView tvPath, @NonNull TextView tvBatchToSite) {
    this.rootView = rootView;
    this.container = container;
    this.tvPathLayout = tvPathLayout;
    this.tvCancelPath = tvCancelPath;
    this.tvPath = tvPath;
    this.tvBatchToSite = tvBatchToSite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters. The root is attached separately by addView,
    // so bind is always given the root of this layout.
    View root = inflater.inflate(R.layout.activity_normal_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalModeBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block happens at the first id that findChildViewById cannot resolve. id
    // keeps that value, and the lookups after it are skipped.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_path_layout;
      LinearLayout tvPathLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPathLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_path;
      TextView tvCancelPath = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPath == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_batch_to_site;
      TextView tvBatchToSite = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchToSite == null) {
        break missingId;
      }

      return new ActivityNormalModeBinding((LinearLayout) rootView, container, tvPathLayout, tvCancelPath, tvPath, tvBatchToSite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
