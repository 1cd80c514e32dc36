/*
 * Builds the data binding for the fragment_mine_wz layout and sends taps on eight of its views to
 * the current MineCenterClickHelper. The public constructor has mapBindings fill a 24-slot array.
 * The private constructor takes the clickable views from slots 1 to 8 and the views found by id
 * from slots 9 to 23, and passes them up in the order FragmentMineWzBinding's constructor
 * declares. invalidateAll sets the initial-bind flag, so the first executeBindings attaches one
 * listener per clickable view, with source id equal to that view's slot. Each tap arrives in
 * _internalCallbackOnClick, which switches on the source id.
 */
package com.example.runfastpeisong.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.runfastpeisong.BR;
import com.example.runfastpeisong.R;
import com.example.runfastpeisong.generated.callback.OnClickListener;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;

/**
 * Finds the views of fragment_mine_wz (clickable ones by their binding_N tags, the others by id) and
 * sends each click to the matching MineCenterClickHelper method.
 */
public class FragmentMineWzBindingImpl extends FragmentMineWzBinding implements OnClickListener.Listener {
  /**
   * Slot numbers here must match the indexes the private constructor casts: R.id.ll_level goes to
   * slot 15 and must be a RelativeLayout, R.id.ll_item to slot 23.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ll_info, 9);
    sViewsWithIds.put(R.id.top_view, 10);
    sViewsWithIds.put(R.id.tv_name, 11);
    sViewsWithIds.put(R.id.iv_insurance_status, 12);
    sViewsWithIds.put(R.id.tv_tel, 13);
    sViewsWithIds.put(R.id.tv_role, 14);
    sViewsWithIds.put(R.id.ll_level, 15);
    sViewsWithIds.put(R.id.tv_level_name, 16);
    sViewsWithIds.put(R.id.iv_level, 17);
    sViewsWithIds.put(R.id.ll_info_detail, 18);
    sViewsWithIds.put(R.id.tv_count, 19);
    sViewsWithIds.put(R.id.tv_money, 20);
    sViewsWithIds.put(R.id.tv_balance, 21);
    sViewsWithIds.put(R.id.tv_location_status, 22);
    sViewsWithIds.put(R.id.ll_item, 23);
  }

  // dirty flags: 0x1L = clickHelper changed, 0x2L = initial binding (attaches the listeners)
  private long mDirtyFlags = -1L;

  /**
   * 24 slots cover indexes 0 to 23, and the null argument maps no included layouts.
   */
  public FragmentMineWzBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
  }

  /**
   * Each cast must match the view's real type, or ClassCastException is thrown; the 0 tells the
   * superclass there are no observable local fields.
   */
  private FragmentMineWzBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageButton) bindings[1], (ImageButton) bindings[3],
        (ImageView) bindings[12], (ImageView) bindings[17], (LinearLayout) bindings[7],
        (LinearLayout) bindings[5], (LinearLayout) bindings[9], (LinearLayout) bindings[18],
        (LinearLayout) bindings[23], (RelativeLayout) bindings[15], (LinearLayout) bindings[8],
        (LinearLayout) bindings[6], (LinearLayout) bindings[4], (View) bindings[10],
        (TextView) bindings[21], (TextView) bindings[19], (TextView) bindings[16],
        (TextView) bindings[22], (TextView) bindings[2], (TextView) bindings[20],
        (TextView) bindings[11], (TextView) bindings[14], (TextView) bindings[13]);
    // the binding_N tags only served to find these views
    this.btnBack.setTag(null);
    this.tvMode.setTag(null);
    this.btnSetting.setTag(null);
    this.llPersonalInfo.setTag(null);
    this.llCount.setTag(null);
    this.llMoney.setTag(null);
    this.llBalance.setTag(null);
    this.llLocationStatus.setTag(null);
    // The root loses its plain tag and setRootTag then ties it to this binding.
    root.setTag(null);
    setRootTag(root);
    // Called after every field is set, so the listeners attached on the first bind never see an
    // unassigned view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites instead of ORing, which drops the starting -1L and any 0x1L; this loses
      // nothing, because executeBindings only tests 0x2L.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true until executeBindings zeroes the flags, and becomes true again with each
      // setClickHelper.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other variable id returns false, meaning not applied; a value of the wrong type fails at
    // the cast with ClassCastException.
    if (BR.clickHelper == variableId) {
      setClickHelper((MineCenterClickHelper) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setClickHelper(@Nullable MineCenterClickHelper clickHelper) {
    // Stored before the rebind is requested, and listeners read it at tap time, so the change
    // applies to the very next tap.
    this.mClickHelper = clickHelper;
    synchronized (this) {
      // If only this bit is set, the rebind clears it and attaches no listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHelper);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no field is ever observed and this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // The locked read-and-clear lets a setter that runs during binding leave its bit for the next
    // pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // the listeners read mClickHelper at click time, so a new helper needs no new listeners
    if ((dirtyFlags & 0x2L) != 0) {
      // btnBack sits in slot 1 and gets source id 1; the other seven follow the same rule, ending
      // with llLocationStatus at 8.
      this.btnBack.setOnClickListener(new OnClickListener(this, 1));
      this.tvMode.setOnClickListener(new OnClickListener(this, 2));
      this.btnSetting.setOnClickListener(new OnClickListener(this, 3));
      this.llPersonalInfo.setOnClickListener(new OnClickListener(this, 4));
      this.llCount.setOnClickListener(new OnClickListener(this, 5));
      this.llMoney.setOnClickListener(new OnClickListener(this, 6));
      this.llBalance.setOnClickListener(new OnClickListener(this, 7));
      this.llLocationStatus.setOnClickListener(new OnClickListener(this, 8));
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Copied once so the null check and the dispatch use one helper even if it is replaced between
    // them.
    MineCenterClickHelper clickHelper = mClickHelper;
    if (clickHelper == null) {
      // With no helper set, every tap is dropped.
      return;
    }
    // Ids other than 1 to 8 fall through the switch with no effect.
    switch (sourceId) {
      case 1:
        clickHelper.finished();
        break;
      case 2:
        clickHelper.showChangeModeDialog();
        break;
      case 3:
        clickHelper.toSettingActivity();
        break;
      case 4:
        clickHelper.toPersonalInfoActivity();
        break;
      // Cases 5 and 6, for llCount and llMoney, call the same helper method.
      case 5:
        clickHelper.toSendStatisticsActivity();
        break;
      case 6:
        clickHelper.toSendStatisticsActivity();
        break;
      case 7:
        clickHelper.toAccountBalanceActivity();
        break;
      case 8:
        clickHelper.toLocationPassBackActivity();
        break;
    }
  }
}
