/*
 * Holds direct references to the views of the wz_main_content_view layout, so callers can reach
 * them without looking them up again. A caller either inflates the layout with one of the two
 * inflate methods, both of which end in bind, or hands an already inflated root to bind. bind
 * looks up each required child in a fixed order. It builds an instance only when every child is
 * found, and otherwise throws, naming the first id it could not find. The root must be a
 * FrameLayout, and that same object is stored both as the root and as the frameLayout field.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.evsatro.views.slidingTabLayout.SlidingTabLayout;
import com.example.runfastpeisong.R;

/**
 * Binding for wz_main_content_view, the WZ theme's home content (WZMainContentView).
 */
public final class WzMainContentViewBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind passes this same FrameLayout to the frameLayout
   * field as well.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final LinearLayout llMainWaitOrder;

  @NonNull
  public final TextView tvMainWaitOrderTitle;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final ImageView ivScan;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has returned a view.
   */
  private WzMainContentViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout, @NonNull SlidingTabLayout tabLayout, @NonNull RelativeLayout rlWarning, @NonNull TextView tvCount, @NonNull LinearLayout llMainWaitOrder, @NonNull TextView tvMainWaitOrderTitle, @NonNull ViewPager viewpager, @NonNull ImageView ivScan) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
    this.rlWarning = rlWarning;
    this.tvCount = tvCount;
    this.llMainWaitOrder = llMainWaitOrder;
    this.tvMainWaitOrderTitle = tvMainWaitOrderTitle;
    this.viewpager = viewpager;
    this.ivScan = ivScan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzMainContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and its layout attributes are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzMainContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens by hand below. Passing parent
    // still lets the root's layout params be resolved against it. When attachToParent is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.wz_main_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzMainContentViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after any break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // The root itself serves as frameLayout. A root of another type fails here with
      // ClassCastException before any child is looked up.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.tab_layout;
      // Each lookup sets id first and then breaks on null, so the remaining lookups are skipped
      // and the exception below reports this id.
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.rl_warning;
      RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.ll_main_wait_order;
      LinearLayout llMainWaitOrder = ViewBindings.findChildViewById(rootView, id);
      if (llMainWaitOrder == null) {
        break missingId;
      }

      id = R.id.tv_main_wait_order_title;
      TextView tvMainWaitOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainWaitOrderTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the arguments are positional and must
      // follow the constructor's order.
      return new WzMainContentViewBinding((FrameLayout) rootView, frameLayout, tabLayout, rlWarning, tvCount, llMainWaitOrder, tvMainWaitOrderTitle, viewpager, ivScan);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_count is reported by
    // its entry name rather than as a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
