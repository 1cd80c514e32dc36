/*
 * Binds the activity_history_orders layout to its LinearLayout root, a SafeViewPager and a
 * SlidingTabLayout. Either inflate overload builds the tree and calls bind. bind locates both
 * children by id, stops at the first one missing with an exception naming it, and otherwise
 * returns a binding whose fields are all set.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.evsatro.views.SafeViewPager;

public final class ActivityHistoryOrdersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view a caller would pass to setContentView or add to a
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  private ActivityHistoryOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull SafeViewPager pager, @NonNull SlidingTabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent just supplies layout parameters, and with
    // attachToParent true it must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_history_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break carries the missing view's id to the error
    // message below. If pager is absent, tab_layout is not searched.
    missingId: {
      id = R.id.pager;
      SafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException, not the missing-view error, if the root is not a
      // LinearLayout.
      return new ActivityHistoryOrdersBinding((LinearLayout) rootView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
