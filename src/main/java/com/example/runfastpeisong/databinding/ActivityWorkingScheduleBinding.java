/*
 * Connects the working schedule layout to typed fields: a head bar, a SchedulingCalendarView, two
 * TextViews and a RecyclerView. bind resolves the head, the calendar, tv_all_day_time,
 * tv_all_day_order and then the list, and the first absent id aborts with an exception naming it.
 * The constructor takes the views in another order, so the final call matches them by name.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evsatro.views.SchedulingCalendarView;
import com.example.runfastpeisong.R;

/**
 * Binding for activity_working_schedule.
 */
public final class ActivityWorkingScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlWorkingSchedule;

  @NonNull
  public final SchedulingCalendarView schedulingView;

  @NonNull
  public final TextView tvAllDayOrder;

  @NonNull
  public final TextView tvAllDayTime;

  @NonNull
  public final LayoutHeadBarBinding vHead;

  /**
   * Here tvAllDayOrder comes before tvAllDayTime, the reverse of the lookup order; both are
   * TextViews, so swapping them at the call would compile unnoticed.
   */
  private ActivityWorkingScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlWorkingSchedule, @NonNull SchedulingCalendarView schedulingView,
      @NonNull TextView tvAllDayOrder, @NonNull TextView tvAllDayTime,
      @NonNull LayoutHeadBarBinding vHead) {
    this.rootView = rootView;
    this.rlWorkingSchedule = rlWorkingSchedule;
    this.schedulingView = schedulingView;
    this.tvAllDayOrder = tvAllDayOrder;
    this.tvAllDayTime = tvAllDayTime;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached, with parent used only for layout params; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_working_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkingScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_head;
      View vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }
      // The head bar's root is wrapped by LayoutHeadBarBinding.bind as soon as it is found, before
      // the calendar lookup.
      LayoutHeadBarBinding binding_vHead = LayoutHeadBarBinding.bind(vHead);

      id = R.id.scheduling_view;
      // The layout's scheduling_view must be a SchedulingCalendarView, or assigning the generic
      // lookup result throws ClassCastException.
      SchedulingCalendarView schedulingView = ViewBindings.findChildViewById(rootView, id);
      if (schedulingView == null) {
        break missingId;
      }

      id = R.id.tv_all_day_time;
      TextView tvAllDayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDayTime == null) {
        break missingId;
      }

      id = R.id.tv_all_day_order;
      TextView tvAllDayOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDayOrder == null) {
        break missingId;
      }

      id = R.id.rl_working_schedule;
      RecyclerView rlWorkingSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rlWorkingSchedule == null) {
        break missingId;
      }

      return new ActivityWorkingScheduleBinding((LinearLayout) rootView, rlWorkingSchedule,
          schedulingView, tvAllDayOrder, tvAllDayTime, binding_vHead);
    }
    // Example: if only rl_working_schedule is absent, four lookups succeed and the fifth breaks,
    // so the message names rl_working_schedule.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
