/*
 * Gives typed access to the head bar binding and five TextViews of activity_push_setting. Three of
 * those TextViews are named as buttons. The one-argument inflate calls the three-argument one with
 * no parent, which inflates, optionally attaches, and hands the root to bind. bind looks up six
 * ids in order and either returns a binding with all fields set or throws naming the first missing
 * id.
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
 * Binding for activity_push_setting: the head bar, the push alias and connection states with their
 * reset and reconnect buttons, and the way to the phone settings.
 */
public final class ActivityPushSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final TextView tvAliasState;

  /**
   * Typed as TextView though named as a button, like btnReconnect and btnIntoSetting. Since Button
   * extends TextView, a Button under this id would still be accepted by bind, while a view of
   * another kind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final TextView btnResetAlias;

  @NonNull
  public final TextView tvConnectionState;

  @NonNull
  public final TextView btnReconnect;

  @NonNull
  public final TextView btnIntoSetting;

  private ActivityPushSettingBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadBarBinding head, @NonNull TextView tvAliasState, @NonNull TextView btnResetAlias, @NonNull TextView tvConnectionState, @NonNull TextView btnReconnect, @NonNull TextView btnIntoSetting) {
    this.rootView = rootView;
    this.head = head;
    this.tvAliasState = tvAliasState;
    this.btnResetAlias = btnResetAlias;
    this.tvConnectionState = tvConnectionState;
    this.btnReconnect = btnReconnect;
    this.btnIntoSetting = btnIntoSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. Attaching is left to addView, so bind works
    // on the inflated root itself.
    View root = inflater.inflate(R.layout.activity_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching and breaks at the first miss. The code after the
    // block turns that id into its resource name for the error message.
    missingId: {
      id = R.id.head;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      LayoutHeadBarBinding head = LayoutHeadBarBinding.bind(headView);

      id = R.id.tv_alias_state;
      TextView tvAliasState = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasState == null) {
        break missingId;
      }

      id = R.id.btn_reset_alias;
      TextView btnResetAlias = ViewBindings.findChildViewById(rootView, id);
      if (btnResetAlias == null) {
        break missingId;
      }

      id = R.id.tv_connection_state;
      TextView tvConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionState == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      TextView btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.btn_into_setting;
      TextView btnIntoSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnIntoSetting == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The bound root must be a LinearLayout for this
      // cast.
      return new ActivityPushSettingBinding((LinearLayout) rootView, head, tvAliasState, btnResetAlias, tvConnectionState, btnReconnect, btnIntoSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
