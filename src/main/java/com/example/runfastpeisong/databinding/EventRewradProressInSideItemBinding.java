/*
 * Binds a LinearLayout-rooted item layout to six children: three TextViews for stage reward,
 * progress and completion status, a nested LinearLayout, an ImageView and a DashView. bind looks
 * the six up and passes them to the private constructor, which only stores them. After that the
 * instance does not change, and getRoot plus the public fields are the only way callers reach the
 * views.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evsatro.views.DashView;
import com.example.runfastpeisong.R;

/**
 * Binding for event_rewrad_proress_in_side_item.
 */
public final class EventRewradProressInSideItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completionStatus;

  @NonNull
  public final DashView dashView;

  @NonNull
  public final ImageView otherImage;

  @NonNull
  public final LinearLayout otherRoot;

  @NonNull
  public final TextView stageProgress;

  @NonNull
  public final TextView stageReward;

  private EventRewradProressInSideItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completionStatus, @NonNull DashView dashView, @NonNull ImageView otherImage,
      @NonNull LinearLayout otherRoot, @NonNull TextView stageProgress,
      @NonNull TextView stageReward) {
    this.rootView = rootView;
    this.completionStatus = completionStatus;
    this.dashView = dashView;
    this.otherImage = otherImage;
    this.otherRoot = otherRoot;
    this.stageProgress = stageProgress;
    this.stageReward = stageReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRewradProressInSideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRewradProressInSideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_rewrad_proress_in_side_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRewradProressInSideItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order stage_reward, other_root, other_image, stage_progress,
      // completion_status, dash_view, which differs from the constructor's parameter order. This
      // order decides which id the exception names when several views are missing.
      id = R.id.stage_reward;
      TextView stageReward = ViewBindings.findChildViewById(rootView, id);
      if (stageReward == null) {
        break missingId;
      }

      id = R.id.other_root;
      LinearLayout otherRoot = ViewBindings.findChildViewById(rootView, id);
      if (otherRoot == null) {
        break missingId;
      }

      id = R.id.other_image;
      ImageView otherImage = ViewBindings.findChildViewById(rootView, id);
      if (otherImage == null) {
        break missingId;
      }

      id = R.id.stage_progress;
      TextView stageProgress = ViewBindings.findChildViewById(rootView, id);
      if (stageProgress == null) {
        break missingId;
      }

      id = R.id.completion_status;
      TextView completionStatus = ViewBindings.findChildViewById(rootView, id);
      if (completionStatus == null) {
        break missingId;
      }

      id = R.id.dash_view;
      // The view's type is inferred from the assignment, so a view with this id but of another
      // class fails here with ClassCastException rather than the missing-view exception.
      DashView dashView = ViewBindings.findChildViewById(rootView, id);
      if (dashView == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor's parameters. Swapping two
      // same-typed ones, such as stageProgress and stageReward, would still compile but bind the
      // wrong TextViews.
      return new EventRewradProressInSideItemBinding((LinearLayout) rootView, completionStatus,
          dashView, otherImage, otherRoot, stageProgress, stageReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
