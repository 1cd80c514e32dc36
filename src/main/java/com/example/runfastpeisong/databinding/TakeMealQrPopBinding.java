/*
 * Binds a popup made of a close image, a LinearLayout container and a ViewPager2, under a
 * LinearLayout root. inflate inflates detached, attaches on request and calls bind; bind finds the
 * three children in order and throws on the first one missing.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class TakeMealQrPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  /**
   * Found and exposed only; no adapter or pages are set here.
   */
  @NonNull
  public final ViewPager2 viewpager;

  private TakeMealQrPopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout pagerIndicatorContainer, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeMealQrPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeMealQrPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.take_meal_qr_pop, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeMealQrPopBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_close, pager_indicator_container, viewpager; id holds the current one so
    // a break reports it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pager_indicator_container;
      LinearLayout pagerIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All three found; ClassCastException if the root is not a LinearLayout.
      return new TakeMealQrPopBinding((LinearLayout) rootView, ivClose, pagerIndicatorContainer, viewpager);
    }
    // Names the missing view's resource in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
