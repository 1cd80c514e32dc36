/*
 * Finds the title and line of a menu row in one tree walk and passes them to
 * PopViewMenuItemBinding; sViewsWithIds gives each id an array slot that mapBindings fills.
 */
package com.example.runfastpeisong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.runfastpeisong.R;

/** Finds the views of pop_view_menu_item by id. The layout has no variables, so there is nothing to rebind. */
public class PopViewMenuItemBindingImpl extends PopViewMenuItemBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.line, 2);
  }

  public PopViewMenuItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array length 3 covers slots 1 and 2; no id in sViewsWithIds maps to slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private PopViewMenuItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 (line) is passed before slot 1 (tv_title) because the parent constructor takes line
    // first.
    super(bindingComponent, root, 0, (View) bindings[2], (TextView) bindings[1]);
    // Clears the root tag, then setRootTag links this binding to the root view.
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
