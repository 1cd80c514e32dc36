/*
 * Gives typed access to a text screen with a LinearLayout root, holding a header bar binding and a
 * single text view. inflate creates the tree and hands it to bind. bind requires both ids to be
 * present and throws, naming the missing one, otherwise. The private constructor means only bind
 * creates instances.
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
 * Binding for activity_records_text.
 */
public final class ActivityRecordsTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final TextView tvText;

  /**
   * Only bind calls this, and only after both lookups have returned non-null views.
   */
  private ActivityRecordsTextBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeadBarBinding head, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.head = head;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordsTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding by hand keeps the returned root the inflated
    // layout itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_records_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordsTextBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share this block. If head is absent, tv_text is never searched and the error
    // names head.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The nested binding is made from the header view before tv_text is looked up.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tv_text;
      // The search covers the root's descendants, not the root itself. If the root is not a
      // ViewGroup, no lookup can succeed and head is the id reported.
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityRecordsTextBinding((LinearLayout) rootView, binding_head, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
