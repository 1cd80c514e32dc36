/*
 * Binds the activity_level_leaderboard layout to a LinearLayout root, a SafeViewPager and a
 * SlidingTabLayout. The inflate overloads create the views and defer to bind, which finds both
 * children by id. A missing child makes bind throw with that child's resource name, so a returned
 * instance always has both fields filled.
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

public final class ActivityLevelLeaderboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Pages shown under the tab strip. The two are bound here but connected elsewhere.
   */
  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  private ActivityLevelLeaderboardBinding(@NonNull LinearLayout rootView,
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
  public static ActivityLevelLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLevelLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. The explicit addView below runs only for
    // attachToParent true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_level_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLevelLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // The label gives one shared exit: whichever lookup fails first leaves its id in id. For
    // example, a missing tab_layout produces an error naming id/tab_layout.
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

      return new ActivityLevelLeaderboardBinding((LinearLayout) rootView, pager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the integer id into its resource name so the message shows which view the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
