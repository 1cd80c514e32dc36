package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_tag_single_select_view_new. Only DataBinderMapperImpl names this
 * layout, so it binds no views and no variables.
 */
public abstract class ItemTagSingleSelectViewNewBinding extends ViewDataBinding {
  protected ItemTagSingleSelectViewNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
