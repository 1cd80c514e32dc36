package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_common_view_menu_pop. Only DataBinderMapperImpl names this layout, so
 * it binds no views and no variables.
 */
public abstract class ItemCommonViewMenuPopBinding extends ViewDataBinding {
  protected ItemCommonViewMenuPopBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
