package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_working_schedule. Only DataBinderMapperImpl names this layout, so it
 * binds no views and no variables.
 */
public abstract class ItemWorkingScheduleBinding extends ViewDataBinding {
  protected ItemWorkingScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
