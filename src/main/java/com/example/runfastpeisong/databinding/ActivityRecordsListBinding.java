/*
 * Gives typed access to a list screen with a LinearLayout root, holding a header bar binding, a
 * ListView and an empty-state text. inflate builds the views and passes the root to bind. bind
 * resolves the three ids in turn and fails on the first one not found. Instances come only from a
 * full, successful bind, and their fields are final.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_records_list.
 */
public final class ActivityRecordsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final ListView lvList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The parameters come in a different order from the lookups in bind, so the call in bind must
   * match them by position, not by lookup sequence.
   */
  private ActivityRecordsListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeadBarBinding head, @NonNull ListView lvList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.head = head;
    this.lvList = lvList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_records_list, parent, false);
    // Adding is left to this step so the view is attached once, and only when the caller asks for
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordsListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run head, then tv_empty, then lv_list. If tv_empty is absent, lv_list is never
    // checked, and the exception names tv_empty even when both are missing.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      // The header binding is built before the other lookups. If building it throws, the remaining
      // ids are never examined.
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.lv_list;
      // The found view is cast to ListView without a check, so a different view class under
      // lv_list fails with ClassCastException instead of the missing-id message.
      ListView lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      return new ActivityRecordsListBinding((LinearLayout) rootView, binding_head, lvList, tvEmpty);
    }
    // getResourceName turns the numeric id left by the break into a readable package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
