/*
 * Gives screen code typed access to the head bar, the merchant RecyclerView and the empty text of
 * activity_collect_merchant. The one-argument inflate calls the three-argument one with no parent;
 * that one inflates, optionally attaches, and returns what bind builds. bind either fills every
 * field or throws, and the constructor is private, so no instance exists with a missing view.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_collect_merchant: the head bar, the merchants with orders to collect and the
 * empty text.
 */
public final class ActivityCollectMerchantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  /**
   * Only the reference is held; no adapter or layout manager is set anywhere in this class.
   */
  @NonNull
  public final RecyclerView rvMerchants;

  @NonNull
  public final TextView tvEmpty;

  private ActivityCollectMerchantBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull RecyclerView rvMerchants, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.head = head;
    this.rvMerchants = rvMerchants;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collect_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectMerchantBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups break out of this block at the first miss. The code after the block
    // resolves the id left in id to its resource name, so a layout without tv_empty gives a
    // NullPointerException whose message ends in id/tv_empty.
    missingId: {
      id = R.id.head;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      LayoutHeadBarBinding head = LayoutHeadBarBinding.bind(headView);

      id = R.id.rv_merchants;
      RecyclerView rvMerchants = ViewBindings.findChildViewById(rootView, id);
      if (rvMerchants == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The bound root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCollectMerchantBinding((LinearLayout) rootView, head, rvMerchants, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
