/*
 * Wraps the activity_change_address layout: a LinearLayout root with five buttons, two CardViews,
 * a countdown TextView and an included head bar. The head bar is bound separately through
 * LayoutHeadBarBinding. The inflate overloads create the tree and pass it to bind, which checks
 * every required child in a fixed order. Only when all of them are found does bind call the
 * private constructor, so callers never receive an instance with a null field.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ActivityChangeAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeCustomerAddress;

  @NonNull
  public final Button btnChangeGetAddress;

  @NonNull
  public final Button btnEditException;

  @NonNull
  public final Button btnMealReport;

  @NonNull
  public final Button btnMealSlow;

  @NonNull
  public final CardView cvMealReport;

  @NonNull
  public final CardView cvMealSlow;

  /**
   * Holds a nested binding rather than a View, so the head bar's own children are reached through
   * this object.
   */
  @NonNull
  public final LayoutHeadBarBinding head;

  @NonNull
  public final TextView tvCountDown;

  private ActivityChangeAddressBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangeCustomerAddress, @NonNull Button btnChangeGetAddress,
      @NonNull Button btnEditException, @NonNull Button btnMealReport, @NonNull Button btnMealSlow,
      @NonNull CardView cvMealReport, @NonNull CardView cvMealSlow,
      @NonNull LayoutHeadBarBinding head, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.btnChangeCustomerAddress = btnChangeCustomerAddress;
    this.btnChangeGetAddress = btnChangeGetAddress;
    this.btnEditException = btnEditException;
    this.btnMealReport = btnMealReport;
    this.btnMealSlow = btnMealSlow;
    this.cvMealReport = cvMealReport;
    this.cvMealSlow = cvMealSlow;
    this.head = head;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters. Attaching happens
    // explicitly next, and with attachToParent true a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAddressBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only error exit: a failed lookup breaks out with id still set to
    // the view being sought. For example, if btnMealReport is absent, the three buttons before it
    // are found and id becomes R.id.btnMealReport. The card views, head and countdown are then
    // never searched.
    missingId: {
      id = R.id.btn_change_customer_address;
      Button btnChangeCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCustomerAddress == null) {
        break missingId;
      }

      id = R.id.btn_change_get_address;
      Button btnChangeGetAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeGetAddress == null) {
        break missingId;
      }

      id = R.id.btn_edit_exception;
      Button btnEditException = ViewBindings.findChildViewById(rootView, id);
      if (btnEditException == null) {
        break missingId;
      }

      id = R.id.btnMealReport;
      Button btnMealReport = ViewBindings.findChildViewById(rootView, id);
      if (btnMealReport == null) {
        break missingId;
      }

      id = R.id.btnMealSlow;
      Button btnMealSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnMealSlow == null) {
        break missingId;
      }

      id = R.id.cvMealReport;
      CardView cvMealReport = ViewBindings.findChildViewById(rootView, id);
      if (cvMealReport == null) {
        break missingId;
      }

      id = R.id.cvMealSlow;
      CardView cvMealSlow = ViewBindings.findChildViewById(rootView, id);
      if (cvMealSlow == null) {
        break missingId;
      }

      // The include is found as a plain View and handed to LayoutHeadBarBinding.bind. Anything
      // that call throws surfaces here, before tvCountDown is checked.
      id = R.id.head;
      View head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }
      LayoutHeadBarBinding binding_head = LayoutHeadBarBinding.bind(head);

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type ends in
      // ClassCastException instead of the missing-view error.
      return new ActivityChangeAddressBinding((LinearLayout) rootView, btnChangeCustomerAddress,
          btnChangeGetAddress, btnEditException, btnMealReport, btnMealSlow, cvMealReport,
          cvMealSlow, binding_head, tvCountDown);
    }
    // The message carries the readable resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
