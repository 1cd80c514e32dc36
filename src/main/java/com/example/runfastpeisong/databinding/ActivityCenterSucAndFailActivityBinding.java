/*
 * Binds the activity_center_suc_and_fail_activity layout to typed references: a LinearLayout root,
 * a SafeViewPager and a SlidingTabLayout. Both inflate overloads build the view tree and pass it
 * to bind. bind can also wrap a tree that was inflated elsewhere. bind resolves each child by id
 * and throws if one is absent, so an instance only exists when every field is non-null.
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

public final class ActivityCenterSucAndFailActivityBinding implements ViewBinding {
  /**
   * getRoot returns this field, the top-level view of the layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  private ActivityCenterSucAndFailActivityBinding(@NonNull LinearLayout rootView,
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
  public static ActivityCenterSucAndFailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCenterSucAndFailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted, so parent only supplies
    // layout parameters. The root is added by hand below, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_center_suc_and_fail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCenterSucAndFailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first missing
    // view. Lookups after it never run.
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

      return new ActivityCenterSucAndFailActivityBinding((LinearLayout) rootView, pager, tabLayout);
    }
    // getResourceName yields the package:type/entry form, so a missing pager is reported as
    // ...:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
