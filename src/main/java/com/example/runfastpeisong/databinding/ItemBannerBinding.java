/*
 * Gives typed access to the image view and text view of the item_banner layout. It follows the
 * same path as the other view bindings: inflate builds the tree and passes it to bind, and bind
 * finds both views by id before the constructor runs. Each instance therefore holds two views that
 * were present at bind time.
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

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCode;

  private ItemBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.ivQrCode = ivQrCode;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    // Attaching with a null parent would call addView on null, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    int id;
    // iv_qr_code is searched first, so when both views are absent the exception names iv_qr_code
    // and not tv_code.
    missingId: {
      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The cast makes bind fail with ClassCastException on any root that is not a LinearLayout.
      return new ItemBannerBinding((LinearLayout) rootView, ivQrCode, tvCode);
    }
    // Only a break from the block above reaches this line; id then holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
