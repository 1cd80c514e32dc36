/*
 * Wraps a FrameLayout-rooted layout holding an order RecyclerView and an empty-state TextView.
 * bind resolves both children or throws, and the two inflate overloads are thin paths into bind.
 * The binding only holds references, so showing or hiding the empty text to match the list's
 * contents is left to the caller.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for fragment_campus_orders: a campus order list (receiving, received, station) and its
 * empty text.
 */
public final class FragmentCampusOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvEmpty;

  private FragmentCampusOrdersBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvOrders, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvOrders = rvOrders;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampusOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampusOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it even though the view
    // is not attached there yet.
    View root = inflater.inflate(R.layout.fragment_campus_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampusOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast fixes the layout's root type: a root other than FrameLayout throws
      // ClassCastException even when both children are present.
      return new FragmentCampusOrdersBinding((FrameLayout) rootView, rvOrders, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
