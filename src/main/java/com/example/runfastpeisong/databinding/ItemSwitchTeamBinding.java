package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_switch_team. Only DataBinderMapperImpl names this layout, so it binds
 * no views and no variables.
 */
public abstract class ItemSwitchTeamBinding extends ViewDataBinding {
  protected ItemSwitchTeamBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
