package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_main_view_top_pop. Only DataBinderMapperImpl names this layout, so it
 * binds no views and no variables.
 */
public abstract class ItemMainViewTopPopBinding extends ViewDataBinding {
  protected ItemMainViewTopPopBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
