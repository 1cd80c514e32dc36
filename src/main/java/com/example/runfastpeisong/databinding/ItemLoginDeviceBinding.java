package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_login_device. Only DataBinderMapperImpl names this layout, so it binds
 * no views and no variables.
 */
public abstract class ItemLoginDeviceBinding extends ViewDataBinding {
  protected ItemLoginDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
