/*
 * Gives typed access to activity_check_manager_list: an included head bar wrapped in its own
 * binding, a ListView and a TextView. bind looks up the three ids in order. It builds the nested
 * head binding from the include's view as soon as that view is found. If any id is absent, bind
 * throws a NullPointerException naming the first one it could not find.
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
 * Binding for activity_check_manager_list: the head bar and the pending online checks.
 */
public final class ActivityCheckManagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included head bar, so the bar's child views are reached through head
   * rather than through fields on this class.
   */
  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final ListView lvCheck;

  /**
   * Required like the list itself. This binding holds both views but does not set this one as the
   * list's empty view.
   */
  @NonNull
  public final TextView tvEmpty;

  private ActivityCheckManagerListBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull ListView lvCheck, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.head = head;
    this.lvCheck = lvCheck;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckManagerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found by its own id on this root; the views inside it are resolved
      // afterwards by LayoutHeadBarBinding.bind.
      id = R.id.head;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      // Anything this call throws propagates directly, not through the missing-id report below. It
      // also runs before lv_check and tv_empty are checked.
      LayoutHeadBarBinding head = LayoutHeadBarBinding.bind(headView);

      id = R.id.lv_check;
      ListView lvCheck = ViewBindings.findChildViewById(rootView, id);
      if (lvCheck == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityCheckManagerListBinding((LinearLayout) rootView, head, lvCheck, tvEmpty);
    }
    // id still holds whichever of head, lv_check or tv_empty was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
