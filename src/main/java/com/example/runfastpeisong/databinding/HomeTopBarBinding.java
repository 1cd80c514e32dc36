/*
 * Wraps the home_top_bar layout: a LinearLayout root holding seven TextViews, found by id and kept
 * as final fields. Both inflate overloads inflate without attaching, add the root to the parent
 * only when asked, and then call bind. bind looks up the seven ids in order and throws a
 * NullPointerException that names the first one missing.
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
import com.example.runfastpeisong.R;

/**
 * Binding for home_top_bar, the head of every home: mine center, work state, scan, search and notices.
 */
public final class HomeTopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorkState;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvNoticeCount;

  /**
   * Private, so bind is the only caller, and it has checked each view for null first.
   */
  private HomeTopBarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMine, @NonNull TextView tvTitle, @NonNull TextView tvWorkState, @NonNull TextView tvScan, @NonNull TextView tvSearch, @NonNull TextView tvNotice, @NonNull TextView tvNoticeCount) {
    this.rootView = rootView;
    this.tvMine = tvMine;
    this.tvTitle = tvTitle;
    this.tvWorkState = tvWorkState;
    this.tvScan = tvScan;
    this.tvSearch = tvSearch;
    this.tvNotice = tvNotice;
    this.tvNoticeCount = tvNoticeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so the returned view is the bar itself and not the parent.
    View root = inflater.inflate(R.layout.home_top_bar, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopBarBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; if tv_notice_count were missing, the first six lookups would
    // succeed and the error would name tv_notice_count.
    int id;
    missingId: {
      id = R.id.tv_mine;
      // A view with this id but another type throws ClassCastException at this assignment.
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_state;
      TextView tvWorkState = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkState == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_count;
      TextView tvNoticeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeCount == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new HomeTopBarBinding((LinearLayout) rootView, tvMine, tvTitle, tvWorkState, tvScan, tvSearch, tvNotice, tvNoticeCount);
    }
    // Reached only through a break, when id still holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
