/*
 * Binds the activity_courier_activities_detail layout to one typed field per required view: a dash
 * view, a reward progress view, an included head bar, several row containers and many text fields.
 * inflate builds the tree and delegates to bind. bind looks up every child in the listed order,
 * stops at the first absent one and reports it by resource name. The root is taken as the main
 * field directly rather than searched for. Once the constructor runs, all twenty-five fields are
 * non-null and fixed for the life of the object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.evsatro.views.DashView;
import com.evsatro.views.EventRewardProgressView;

public final class ActivityCourierActivitiesDetailBinding implements ViewBinding {
  /**
   * The top-level LinearLayout, also exposed publicly as main. Both fields hold the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DashView dashView;

  @NonNull
  public final EventRewardProgressView eventRewardProgressView;

  /**
   * Nested binding for the included head bar. Its children are reached through this object, not
   * through fields here.
   */
  @NonNull
  public final LayoutHeadBarBinding head;

  /**
   * Typed only as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View lineRankingRewards;

  @NonNull
  public final LinearLayout llJoinTime;

  @NonNull
  public final LinearLayout llMyRankingRewards;

  @NonNull
  public final LinearLayout llRankingRewards;

  @NonNull
  public final LinearLayout llRankingRewardsRule;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * Although its name matches the LinearLayout rows, this view is a ConstraintLayout, and the
   * lookup in bind is typed the same way.
   */
  @NonNull
  public final ConstraintLayout llTeamActivity;

  @NonNull
  public final LinearLayout llTimeRemaining;

  /**
   * Same object as rootView. It comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvActivityTime;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvGoJoin;

  @NonNull
  public final TextView tvInterpretation;

  @NonNull
  public final TextView tvJoinNum;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvMyRankingRewards;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRules;

  @NonNull
  public final TextView tvStatus;

  /**
   * Despite the tv prefix this is an ImageView, and bind looks it up as one. Code calling it must
   * use image APIs, not text ones.
   */
  @NonNull
  public final ImageView tvTips;

  @NonNull
  public final TextView tvType;

  private ActivityCourierActivitiesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull DashView dashView, @NonNull EventRewardProgressView eventRewardProgressView,
      @NonNull LayoutHeadBarBinding head, @NonNull View lineRankingRewards,
      @NonNull LinearLayout llJoinTime, @NonNull LinearLayout llMyRankingRewards,
      @NonNull LinearLayout llRankingRewards, @NonNull LinearLayout llRankingRewardsRule,
      @NonNull LinearLayout llStatus, @NonNull ConstraintLayout llTeamActivity,
      @NonNull LinearLayout llTimeRemaining, @NonNull LinearLayout main,
      @NonNull TextView tvActivityTime, @NonNull TextView tvCountDown, @NonNull TextView tvGoJoin,
      @NonNull TextView tvInterpretation, @NonNull TextView tvJoinNum, @NonNull TextView tvJoinTime,
      @NonNull TextView tvMyRankingRewards, @NonNull TextView tvName, @NonNull TextView tvRules,
      @NonNull TextView tvStatus, @NonNull ImageView tvTips, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.dashView = dashView;
    this.eventRewardProgressView = eventRewardProgressView;
    this.head = head;
    this.lineRankingRewards = lineRankingRewards;
    this.llJoinTime = llJoinTime;
    this.llMyRankingRewards = llMyRankingRewards;
    this.llRankingRewards = llRankingRewards;
    this.llRankingRewardsRule = llRankingRewardsRule;
    this.llStatus = llStatus;
    this.llTeamActivity = llTeamActivity;
    this.llTimeRemaining = llTimeRemaining;
    this.main = main;
    this.tvActivityTime = tvActivityTime;
    this.tvCountDown = tvCountDown;
    this.tvGoJoin = tvGoJoin;
    this.tvInterpretation = tvInterpretation;
    this.tvJoinNum = tvJoinNum;
    this.tvJoinTime = tvJoinTime;
    this.tvMyRankingRewards = tvMyRankingRewards;
    this.tvName = tvName;
    this.tvRules = tvRules;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourierActivitiesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourierActivitiesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters to the inflater. Attaching is done by addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_courier_activities_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourierActivitiesDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so breaking out leaves id pointing at the first missing
    // view in this order. Everything after it is skipped. For example, a layout lacking tvJoinNum
    // stops after tvInterpretation, and the error names id/tvJoinNum.
    missingId: {
      id = R.id.dash_view;
      DashView dashView = ViewBindings.findChildViewById(rootView, id);
      if (dashView == null) {
        break missingId;
      }

      id = R.id.eventRewardProgressView;
      EventRewardProgressView eventRewardProgressView = ViewBindings.findChildViewById(rootView, id);
      if (eventRewardProgressView == null) {
        break missingId;
      }

      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // LayoutHeadBarBinding.bind runs as soon as the include is found. An exception from it
      // escapes before the remaining views are checked.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.lineRankingRewards;
      View lineRankingRewards = ViewBindings.findChildViewById(rootView, id);
      if (lineRankingRewards == null) {
        break missingId;
      }

      id = R.id.llJoinTime;
      LinearLayout llJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (llJoinTime == null) {
        break missingId;
      }

      id = R.id.llMyRankingRewards;
      LinearLayout llMyRankingRewards = ViewBindings.findChildViewById(rootView, id);
      if (llMyRankingRewards == null) {
        break missingId;
      }

      id = R.id.llRankingRewards;
      LinearLayout llRankingRewards = ViewBindings.findChildViewById(rootView, id);
      if (llRankingRewards == null) {
        break missingId;
      }

      id = R.id.llRankingRewardsRule;
      LinearLayout llRankingRewardsRule = ViewBindings.findChildViewById(rootView, id);
      if (llRankingRewardsRule == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.llTeamActivity;
      ConstraintLayout llTeamActivity = ViewBindings.findChildViewById(rootView, id);
      if (llTeamActivity == null) {
        break missingId;
      }

      id = R.id.llTimeRemaining;
      LinearLayout llTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (llTimeRemaining == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the children of rootView, never rootView
      // itself. The root therefore cannot be found by its own id and is obtained by casting
      // instead. That cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvActivityTime;
      TextView tvActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTime == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvGoJoin;
      TextView tvGoJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoJoin == null) {
        break missingId;
      }

      id = R.id.tvInterpretation;
      TextView tvInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpretation == null) {
        break missingId;
      }

      id = R.id.tvJoinNum;
      TextView tvJoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNum == null) {
        break missingId;
      }

      id = R.id.tvJoinTime;
      TextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tvMyRankingRewards;
      TextView tvMyRankingRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRankingRewards == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTips;
      ImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This id uses tv_type with an underscore, unlike the camel-case ids around it. Renaming it
      // in the layout must be matched here.
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. Many of them
      // share the TextView type, so swapping two would still compile but attach the wrong views to
      // the fields.
      return new ActivityCourierActivitiesDetailBinding((LinearLayout) rootView, dashView,
          eventRewardProgressView, binding_head, lineRankingRewards, llJoinTime, llMyRankingRewards,
          llRankingRewards, llRankingRewardsRule, llStatus, llTeamActivity, llTimeRemaining, main,
          tvActivityTime, tvCountDown, tvGoJoin, tvInterpretation, tvJoinNum, tvJoinTime,
          tvMyRankingRewards, tvName, tvRules, tvStatus, tvTips, tvType);
    }
    // Turns the recorded id into its package:type/entry name, so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
