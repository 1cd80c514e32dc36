/*
 * Holds typed references to the required children of the activity_check_multi_team layout, built
 * either by inflating that layout or by binding a root that is already inflated. Both inflate
 * overloads end in bind. bind looks up the head bar and the team container by id, wraps the head
 * bar in its own nested binding, and throws if either id is absent. Every field is therefore set
 * on any instance that exists.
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

/**
 * Binding for activity_check_multi_team, the team choice: the head bar and the list of teams.
 */
public final class ActivityCheckMultiTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final LinearLayout llTeams;

  private ActivityCheckMultiTeamBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeadBarBinding head, @NonNull LinearLayout llTeams) {
    this.rootView = rootView;
    this.head = head;
    this.llTeams = llTeams;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckMultiTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckMultiTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. Attaching is done by
    // addView below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_check_multi_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckMultiTeamBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break therefore leaves id naming the first view
    // not found, and the later lookups never run.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.ll_teams;
      LinearLayout llTeams = ViewBindings.findChildViewById(rootView, id);
      if (llTeams == null) {
        break missingId;
      }

      return new ActivityCheckMultiTeamBinding((LinearLayout) rootView, binding_head, llTeams);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
