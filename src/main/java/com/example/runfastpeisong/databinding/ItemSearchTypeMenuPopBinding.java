/*
 * Abstract base that exposes the menu row's text view, leaving the lookup of that view to
 * ItemSearchTypeMenuPopBindingImpl.
 */
package com.example.runfastpeisong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_search_type_menu_pop, a row of the search-type menu.
 */
public abstract class ItemSearchTypeMenuPopBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass found, and final afterwards.
   */
  @NonNull
  public final TextView tvText;

  protected ItemSearchTypeMenuPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
  }
}
