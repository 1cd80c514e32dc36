/*
 * Gives typed access to the children of activity_mine_list: the included head bar, an action
 * button, a LinearLayout container and two texts. Every path to an instance goes through bind: the
 * one-argument inflate calls the three-argument one, which inflates and then calls bind. bind
 * looks up five ids and either returns a binding with all fields set or throws naming the missing
 * id.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for activity_mine_list, the plain screens of the mine center: the head bar, a summary line, the rows (added by the screen), the empty text and one action button.
 */
public final class ActivityMineListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final Button btnAction;

  /**
   * A plain LinearLayout, not a list widget. Nothing in this class adds or removes its children.
   */
  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvInfo;

  private ActivityMineListBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull Button btnAction, @NonNull LinearLayout llList, @NonNull TextView tvEmpty, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.head = head;
    this.btnAction = btnAction;
    this.llList = llList;
    this.tvEmpty = tvEmpty;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attachment, when asked for, happens through
    // addView, so bind always sees the inflated root.
    View root = inflater.inflate(R.layout.activity_mine_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching and breaks at the first miss. The message after the
    // block then names that id, for example tv_info when only it is absent, since the four lookups
    // before it succeeded.
    missingId: {
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityMineListBinding((LinearLayout) rootView, binding_head, btnAction, llList, tvEmpty, tvInfo);
    }
    // Reached only via a break; id is the last id assigned, the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
