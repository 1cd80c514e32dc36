/*
 * Walks the inflated tree once and hands the ten text views of item_working_schedule_info to
 * ItemWorkingScheduleInfoBinding. sViewsWithIds maps each view id to a slot, mapBindings fills an
 * array by those slots, and the private constructor casts each slot into place.
 */
package com.example.runfastpeisong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.runfastpeisong.R;

/** Finds the views of item_working_schedule_info by id. The layout has no variables, so there is nothing to rebind. */
public class ItemWorkingScheduleInfoBindingImpl extends ItemWorkingScheduleInfoBinding {
  /**
   * Shared by all instances and filled once when the class loads; slot numbers run from 1 to 10.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.tv_status, 2);
    sViewsWithIds.put(R.id.tv_scheduling_time, 3);
    sViewsWithIds.put(R.id.tv_attendance_time, 4);
    sViewsWithIds.put(R.id.tv_attendance_order, 5);
    sViewsWithIds.put(R.id.tv_order_tips, 6);
    sViewsWithIds.put(R.id.tv_attendance_online, 7);
    sViewsWithIds.put(R.id.tv_time_tips, 8);
    sViewsWithIds.put(R.id.tv_late_time, 9);
    sViewsWithIds.put(R.id.tv_online_tips, 10);
  }

  public ItemWorkingScheduleInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array length 11 is one more than the highest slot, 10, so bindings[10] (tv_online_tips)
    // fits; an id not found leaves its slot null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ItemWorkingScheduleInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts each slot into the alphabetical parameter order, e.g. tv_attendance_online → slot 7 →
    // first view argument tvAttendanceOnline, and tv_name → slot 1 → fifth argument tvName.
    super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[5],
        (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[1],
        (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[3],
        (TextView) bindings[2], (TextView) bindings[8]);
    // Clears the root tag, then setRootTag links this binding to the root.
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
