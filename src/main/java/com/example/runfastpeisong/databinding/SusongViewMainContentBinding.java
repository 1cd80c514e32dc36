/*
 * Inflates or wraps the susong_view_main_content layout and exposes its root ConstraintLayout and
 * six child views as final fields. The inflate overloads produce the root view and pass it to
 * bind. bind finds each child by ID and constructs the binding only when every lookup succeeds. A
 * missing view instead ends bind with a NullPointerException carrying that view's resource name.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.evsatro.views.SafeViewPager;
import com.evsatro.views.slidingTabLayout.SlidingTabLayout;

public final class SusongViewMainContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the view it received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout. The view under cl_tab_layout must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clTabLayout;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llMainWaitOrder;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TextView tvMainWaitOrderTitle;

  @NonNull
  public final SafeViewPager viewpager;

  private SusongViewMainContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clTabLayout, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llMainWaitOrder, @NonNull SlidingTabLayout tabLayout,
      @NonNull TextView tvMainWaitOrderTitle, @NonNull SafeViewPager viewpager) {
    this.rootView = rootView;
    this.clTabLayout = clTabLayout;
    this.llHistory = llHistory;
    this.llMainWaitOrder = llMainWaitOrder;
    this.tabLayout = tabLayout;
    this.tvMainWaitOrderTitle = tvMainWaitOrderTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SusongViewMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach request, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SusongViewMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is the layout's own root and not the parent. A given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.susong_view_main_content, parent, false);
    // When the flag is true, a non-null parent is required, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root whose descendants carry all six IDs. The root itself is not
   * searched.
   */
  @NonNull
  public static SusongViewMainContentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks here with id set to its resource ID. Checks run in order from
    // cl_tab_layout to viewpager, so only the first missing view is named.
    missingId: {
      id = R.id.cl_tab_layout;
      LinearLayout clTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTabLayout == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_main_wait_order;
      LinearLayout llMainWaitOrder = ViewBindings.findChildViewById(rootView, id);
      if (llMainWaitOrder == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_main_wait_order_title;
      TextView tvMainWaitOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainWaitOrderTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      SafeViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, after all lookups have passed.
      return new SusongViewMainContentBinding((ConstraintLayout) rootView, clTabLayout, llHistory,
          llMainWaitOrder, tabLayout, tvMainWaitOrderTitle, viewpager);
    }
    // Maps the ID recorded before the failed lookup to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
