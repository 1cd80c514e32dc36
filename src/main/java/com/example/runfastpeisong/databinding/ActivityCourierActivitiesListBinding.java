/*
 * Binds the activity_courier_activities_list layout, whose root is a ConstraintLayout, to a back
 * button, a tab container, a SafeViewPager, a SlidingTabLayout and a money-detail text view.
 * inflate produces the tree and passes it to bind. bind resolves the five children one by one and
 * constructs the binding only if all exist; otherwise it throws naming the first one missing.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.evsatro.views.SafeViewPager;

public final class ActivityCourierActivitiesListBinding implements ViewBinding {
  /**
   * The root type differs from the LinearLayout roots of the sibling bindings, so getRoot returns
   * a ConstraintLayout here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Container around the tab strip, kept separately from tabLayout so the whole row can be handled
   * as one view.
   */
  @NonNull
  public final LinearLayout llTabLayout;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvMoneyDetail;

  private ActivityCourierActivitiesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout llTabLayout,
      @NonNull SafeViewPager pager, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView tvMoneyDetail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llTabLayout = llTabLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tvMoneyDetail = tvMoneyDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourierActivitiesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourierActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent size the root while the add happens explicitly
    // below. attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_courier_activities_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourierActivitiesListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the absent view. For example, a
    // missing pager leaves id at R.id.pager, and tabLayout and tvMoneyDetail are never looked up.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.llTabLayout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      SafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This layout names the tab strip tabLayout, whereas the other tab layouts bound in this
      // package use tab_layout. The id must match this layout's XML exactly.
      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvMoneyDetail;
      TextView tvMoneyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyDetail == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails with
      // ClassCastException.
      return new ActivityCourierActivitiesListBinding((ConstraintLayout) rootView, btnBack,
          llTabLayout, pager, tabLayout, tvMoneyDetail);
    }
    // Reports the missing view by resource name so the failing id is readable in the crash
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
