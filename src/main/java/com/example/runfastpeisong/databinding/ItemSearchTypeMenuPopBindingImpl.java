/*
 * Builds the binding for a search-type menu row. mapBindings walks the inflated tree once and puts
 * each view listed in sViewsWithIds into its array slot, and the private constructor passes slot 1
 * up as tvText. The rest of the class answers every update hook without doing any work.
 */
package com.example.runfastpeisong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.runfastpeisong.R;

/** Finds the views of item_search_type_menu_pop by id. The layout has no variables, so there is nothing to rebind. */
public class ItemSearchTypeMenuPopBindingImpl extends ItemSearchTypeMenuPopBinding {
  /**
   * Maps view ids to array slots; the static block fills it at class load, so it is complete
   * before any constructor calls mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_text, 1);
  }

  public ItemSearchTypeMenuPopBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 2 covers index 0 and the index 1 given to tv_text; a size of 1 would leave bindings[1]
    // out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemSearchTypeMenuPopBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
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
