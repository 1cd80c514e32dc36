/*
 * Gives typed access to the children of activity_notification_content: the head bar binding, three
 * texts, a NoticePicturesView and three image controls. Both inflate overloads end in bind. bind
 * looks up eight ids in a fixed order and returns a binding only when all are found, so no field
 * is ever null on an instance; otherwise it throws naming the first missing id.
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
import com.evsatro.views.NoticePicturesView;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_notification_content.
 */
public final class ActivityNotificationContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final ImageView ivDelBtn;

  @NonNull
  public final ImageView ivNextBtn;

  /**
   * Held by its own type, NoticePicturesView. An ImageView under iv_pics would therefore fail with
   * ClassCastException at its assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final NoticePicturesView ivPics;

  @NonNull
  public final ImageView ivPreBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvTime;

  private ActivityNotificationContentBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeadBarBinding head, @NonNull ImageView ivDelBtn, @NonNull ImageView ivNextBtn,
      @NonNull NoticePicturesView ivPics, @NonNull ImageView ivPreBtn, @NonNull TextView tvContent,
      @NonNull TextView tvNotificationTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.head = head;
    this.ivDelBtn = ivDelBtn;
    this.ivNextBtn = ivNextBtn;
    this.ivPics = ivPics;
    this.ivPreBtn = ivPreBtn;
    this.tvContent = tvContent;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Attachment is done by addView
    // afterwards, so bind always works on the inflated root.
    View root = inflater.inflate(R.layout.activity_notification_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a different order from the constructor, which takes its arguments
    // alphabetically. When both tv_time and iv_next_btn are missing, the message names tv_time
    // because it is searched first.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_pics;
      NoticePicturesView ivPics = ViewBindings.findChildViewById(rootView, id);
      if (ivPics == null) {
        break missingId;
      }

      id = R.id.iv_pre_btn;
      ImageView ivPreBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPreBtn == null) {
        break missingId;
      }

      id = R.id.iv_del_btn;
      ImageView ivDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivDelBtn == null) {
        break missingId;
      }

      id = R.id.iv_next_btn;
      ImageView ivNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivNextBtn == null) {
        break missingId;
      }

      // ivDelBtn, ivNextBtn and ivPreBtn are all ImageViews, and three TextViews follow the
      // pictures view. Reordering arguments of the same type would compile but wire the wrong
      // views, so they must match the constructor parameter by parameter.
      return new ActivityNotificationContentBinding((LinearLayout) rootView, binding_head, ivDelBtn,
          ivNextBtn, ivPics, ivPreBtn, tvContent, tvNotificationTitle, tvTime);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
