package com.example.runfastpeisong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.pop_view_menu_item, a row of the ranking filter menu: its title and the
 * line under it.
 */
public abstract class PopViewMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  protected PopViewMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.tvTitle = tvTitle;
  }
}
