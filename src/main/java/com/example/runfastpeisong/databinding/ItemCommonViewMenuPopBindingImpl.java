/*
 * Data-binding implementation for item_common_view_menu_pop whose only real work happens in the
 * constructor. Every later hook is a fixed no-op or returns false.
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The binding of item_common_view_menu_pop: no views to find, no variables to bind. */
public class ItemCommonViewMenuPopBindingImpl extends ItemCommonViewMenuPopBinding {
  public ItemCommonViewMenuPopBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Zero local fields means no observable is ever registered, so onFieldChange below is never
    // given a field to handle.
    super(bindingComponent, root, 0);
    root.setTag(null);
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
