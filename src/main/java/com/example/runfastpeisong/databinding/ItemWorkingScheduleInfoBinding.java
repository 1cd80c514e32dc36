/*
 * Holds the ten text views of a schedule item, handed in by a subclass such as
 * ItemWorkingScheduleInfoBindingImpl after it finds them in the layout. The fields are final, so a
 * binding keeps the same views for its whole life.
 */
package com.example.runfastpeisong.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_working_schedule_info, one task of the working schedule with its
 * attendance.
 */
public abstract class ItemWorkingScheduleInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAttendanceOnline;

  @NonNull
  public final TextView tvAttendanceOrder;

  @NonNull
  public final TextView tvAttendanceTime;

  @NonNull
  public final TextView tvLateTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineTips;

  @NonNull
  public final TextView tvOrderTips;

  @NonNull
  public final TextView tvSchedulingTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTimeTips;

  /**
   * Views arrive in alphabetical order of field name, not layout order;
   * ItemWorkingScheduleInfoBindingImpl picks each from its own slot, e.g. tvAttendanceOnline from
   * slot 7.
   */
  protected ItemWorkingScheduleInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAttendanceOnline, TextView tvAttendanceOrder,
      TextView tvAttendanceTime, TextView tvLateTime, TextView tvName, TextView tvOnlineTips,
      TextView tvOrderTips, TextView tvSchedulingTime, TextView tvStatus, TextView tvTimeTips) {
    // The base class takes the root and the local field count before the views are stored as
    // given.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAttendanceOnline = tvAttendanceOnline;
    this.tvAttendanceOrder = tvAttendanceOrder;
    this.tvAttendanceTime = tvAttendanceTime;
    this.tvLateTime = tvLateTime;
    this.tvName = tvName;
    this.tvOnlineTips = tvOnlineTips;
    this.tvOrderTips = tvOrderTips;
    this.tvSchedulingTime = tvSchedulingTime;
    this.tvStatus = tvStatus;
    this.tvTimeTips = tvTimeTips;
  }
}
