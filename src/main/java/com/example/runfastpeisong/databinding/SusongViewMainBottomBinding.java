/*
 * Inflates or wraps the susong_view_main_bottom layout and exposes its root ConstraintLayout and
 * seven child views as final fields. Both inflate overloads inflate the layout and hand the root
 * to bind. bind resolves each child by ID and builds the binding only when all seven are found.
 * Otherwise it throws a NullPointerException naming the first missing view's resource.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.flyco.tablayout.widget.MsgView;

public final class SusongViewMainBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChat;

  /**
   * Typed as ConstraintLayout, unlike its LinearLayout neighbours. If the view under ll_chat is of
   * another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llChat;

  @NonNull
  public final LinearLayout llRefreshSmall;

  @NonNull
  public final LinearLayout llResting;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llWorking;

  @NonNull
  public final MsgView msgChat;

  private SusongViewMainBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChat, @NonNull ConstraintLayout llChat,
      @NonNull LinearLayout llRefreshSmall, @NonNull LinearLayout llResting,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llWorking, @NonNull MsgView msgChat) {
    this.rootView = rootView;
    this.ivChat = ivChat;
    this.llChat = llChat;
    this.llRefreshSmall = llRefreshSmall;
    this.llResting = llResting;
    this.llScan = llScan;
    this.llWorking = llWorking;
    this.msgChat = msgChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SusongViewMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SusongViewMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout's own root. A given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.susong_view_main_bottom, parent, false);
    // When the flag is true, the parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a ConstraintLayout for the final cast. All seven IDs must resolve among its
   * descendants.
   */
  @NonNull
  public static SusongViewMainBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id holding its resource ID. Lookups run in
    // order from iv_chat to msg_chat, so only the first missing view is reported.
    missingId: {
      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      ConstraintLayout llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.ll_refresh_small;
      LinearLayout llRefreshSmall = ViewBindings.findChildViewById(rootView, id);
      if (llRefreshSmall == null) {
        break missingId;
      }

      id = R.id.ll_resting;
      LinearLayout llResting = ViewBindings.findChildViewById(rootView, id);
      if (llResting == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_working;
      LinearLayout llWorking = ViewBindings.findChildViewById(rootView, id);
      if (llWorking == null) {
        break missingId;
      }

      id = R.id.msg_chat;
      MsgView msgChat = ViewBindings.findChildViewById(rootView, id);
      if (msgChat == null) {
        break missingId;
      }

      // The root is type-checked only by this cast, which runs after every lookup has succeeded. A
      // missing child is therefore reported before a wrong root type.
      return new SusongViewMainBottomBinding((ConstraintLayout) rootView, ivChat, llChat,
          llRefreshSmall, llResting, llScan, llWorking, msgChat);
    }
    // Converts the ID from the failed lookup into its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
