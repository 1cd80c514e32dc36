/*
 * Binds a layout whose only view is a RecyclerView root, so recyclerView and getRoot() are the
 * same object.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for fragment_delivery_route: the order log list, which is the root itself.
 */
public final class FragmentDeliveryRouteBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDeliveryRouteBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the RecyclerView itself, which bind requires; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_delivery_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No lookup is done and nothing can be missing: the root is cast twice and stored in both
   * fields. bind therefore never throws the missing-view NullPointerException, only
   * ClassCastException when the root is not a RecyclerView.
   */
  @NonNull
  public static FragmentDeliveryRouteBinding bind(@NonNull View rootView) {
    return new FragmentDeliveryRouteBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
