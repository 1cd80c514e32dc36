/*
 * Binds the order note display screen's layout to typed fields: a back button, title, save button,
 * preview image and option group. The two inflate overloads share one path that ends in bind. bind
 * either returns a binding with all five views set or throws naming the first absent id.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for activity_show_order_note_setting, the choice of the order note display: the head bar's back and title, the options, a preview and save.
 */
public final class ActivityShowOrderNoteSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioGroup rgSetting;

  /**
   * Fields are assigned once here and never change, which ties the binding to a single view tree.
   */
  private ActivityShowOrderNoteSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull TextView tvTitle, @NonNull Button btnSave, @NonNull ImageView imageView, @NonNull RadioGroup rgSetting) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.btnSave = btnSave;
    this.imageView = imageView;
    this.rgSetting = rgSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowOrderNoteSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowOrderNoteSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The tree is built detached, with parent used
    // only for layout params, and attached by addView; a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.activity_show_order_note_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowOrderNoteSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null jumps past the return; e.g. a missing tv_title
    // ends the block before btn_save is ever looked up, and the message names tv_title.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rg_setting;
      RadioGroup rgSetting = ViewBindings.findChildViewById(rootView, id);
      if (rgSetting == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityShowOrderNoteSettingBinding((LinearLayout) rootView, btnBack, tvTitle, btnSave, imageView, rgSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
