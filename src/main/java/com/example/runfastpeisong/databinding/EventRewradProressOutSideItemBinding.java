/*
 * Binds the outer item layout to three references: an EventRewardProgressView, a TextView for
 * time, and itemRoot, which is the root LinearLayout itself. Only two views are searched for.
 * itemRoot is taken from the root directly, so a returned binding always has itemRoot ==
 * getRoot().
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evsatro.views.EventRewardProgressView;
import com.example.runfastpeisong.R;

/**
 * Binding for event_rewrad_proress_out_side_item.
 */
public final class EventRewradProressOutSideItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventRewardProgressView eventRewardProgressView;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView tvTime;

  private EventRewradProressOutSideItemBinding(@NonNull LinearLayout rootView,
      @NonNull EventRewardProgressView eventRewardProgressView, @NonNull LinearLayout itemRoot,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.eventRewardProgressView = eventRewardProgressView;
    this.itemRoot = itemRoot;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRewradProressOutSideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRewradProressOutSideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_rewrad_proress_out_side_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRewradProressOutSideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_time is checked before event_reward_progress_view, so a layout missing both reports
      // tv_time.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.event_reward_progress_view;
      EventRewardProgressView eventRewardProgressView = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardProgressView == null) {
        break missingId;
      }

      // The root is passed twice because findChildViewById never matches the root view itself;
      // reusing it as itemRoot replaces a search that could not find it. Both casts require the
      // root to be a LinearLayout, or ClassCastException is thrown.
      return new EventRewradProressOutSideItemBinding((LinearLayout) rootView,
          eventRewardProgressView, (LinearLayout) rootView, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
