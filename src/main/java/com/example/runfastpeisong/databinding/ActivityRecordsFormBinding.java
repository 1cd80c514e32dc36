/*
 * Gives typed access to a form screen whose root is a LinearLayout: a header bar binding, an info
 * text, two edit fields and a submit text. Either inflate builds the view tree and hands its root
 * to bind. bind finds each child by id in a fixed order and throws on the first one that is
 * absent. The constructor is private and every reference is final, so a binding exists only after
 * all lookups succeed and never changes target.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_records_form.
 */
public final class ActivityRecordsFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etFirst;

  @NonNull
  public final EditText etSecond;

  /**
   * Holds the binding of the included header rather than the raw view; bind builds it from the
   * view under R.id.head before any other child is checked.
   */
  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final TextView tvInfo;

  private ActivityRecordsFormBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText etFirst, @NonNull EditText etSecond, @NonNull LayoutHeadBarBinding head,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etFirst = etFirst;
    this.etSecond = etSecond;
    this.head = head;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordsFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordsFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens in the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_records_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordsFormBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id still holding the id it just tried, so the code
    // after the block reports exactly the first missing view. Example: head is found but tv_info
    // is not, so the break leaves id at R.id.tv_info and the message names that entry, in the
    // package:id/tv_info form.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.et_first;
      EditText etFirst = ViewBindings.findChildViewById(rootView, id);
      if (etFirst == null) {
        break missingId;
      }

      id = R.id.et_second;
      EditText etSecond = ViewBindings.findChildViewById(rootView, id);
      if (etSecond == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityRecordsFormBinding((LinearLayout) rootView, btnSubmit, etFirst, etSecond,
          binding_head, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
