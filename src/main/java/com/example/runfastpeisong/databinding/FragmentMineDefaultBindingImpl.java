/*
 * Binds the "mine" screen layout to a MineCenterClickHelper, turning taps on eighteen views into
 * calls on that helper. The constructor fills the 46 view slots through mapBindings and builds one
 * callback object per clickable view, each carrying a distinct source id from 1 to 18. It then
 * calls invalidateAll so the first executeBindings attaches those callbacks. Every callback routes
 * back into _internalCallbackOnClick, which reads mClickHelper at tap time, so swapping the helper
 * needs no re-attachment. mDirtyFlags is the only shared mutable state; the setters,
 * hasPendingBindings and executeBindings all read or write it under synchronized(this).
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.runfastpeisong.BR;
import com.example.runfastpeisong.R;

public class FragmentMineDefaultBindingImpl extends FragmentMineDefaultBinding implements com.example.runfastpeisong.generated.callback.OnClickListener.Listener {

    /**
     * Null because no included layouts are bound, so mapBindings has no include slots to fill.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each plain layout id to its slot in the bindings array, covering slots 19 to 45.
        // Slots 0 to 18 are the root plus the eighteen views whose tags the constructor clears,
        // and mapBindings fills those from the views it finds by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_info, 19);
        sViewsWithIds.put(R.id.top_view, 20);
        sViewsWithIds.put(R.id.iv_avatar, 21);
        sViewsWithIds.put(R.id.tv_name, 22);
        sViewsWithIds.put(R.id.iv_insurance_status, 23);
        sViewsWithIds.put(R.id.tv_tel, 24);
        sViewsWithIds.put(R.id.tv_role, 25);
        sViewsWithIds.put(R.id.ll_level, 26);
        sViewsWithIds.put(R.id.tv_level_name, 27);
        sViewsWithIds.put(R.id.iv_level, 28);
        sViewsWithIds.put(R.id.ll_content, 29);
        sViewsWithIds.put(R.id.ll_info_detail, 30);
        sViewsWithIds.put(R.id.tv_count, 31);
        sViewsWithIds.put(R.id.tv_money, 32);
        sViewsWithIds.put(R.id.tv_balance, 33);
        sViewsWithIds.put(R.id.tv_duration, 34);
        sViewsWithIds.put(R.id.tv_location_status, 35);
        sViewsWithIds.put(R.id.bannerView, 36);
        sViewsWithIds.put(R.id.ll_item, 37);
        sViewsWithIds.put(R.id.viewPager, 38);
        sViewsWithIds.put(R.id.pagerIndicatorContainer, 39);
        sViewsWithIds.put(R.id.tv_my_scheduling, 40);
        sViewsWithIds.put(R.id.tv_get_order, 41);
        sViewsWithIds.put(R.id.v_get_order, 42);
        sViewsWithIds.put(R.id.tv_self_entry, 43);
        sViewsWithIds.put(R.id.tv_cooperation_team, 44);
        sViewsWithIds.put(R.id.view_bottom, 45);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Each mCallbackNN field is one click callback, created once in the constructor and attached
     * to exactly one view. The number in the name is not its source id: mCallback87 carries id 1
     * and mCallback104 carries id 18.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback104;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    @Nullable
    private final android.view.View.OnClickListener mCallback93;

    // dirty flags: 0x1L = clickHelper changed, 0x2L = initial binding
    private long mDirtyFlags = -1L;
    /**
     * 46 is the slot count (indices 0 to 45), matching the highest index, 45, put into
     * sViewsWithIds.
     */
    public FragmentMineDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are tracked, which is why
     * onFieldChange has no work to do. The argument order must match the superclass constructor,
     * and each cast must match the view type at that slot, or construction fails with
     * ClassCastException.
     */
    private FragmentMineDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evsatro.views.BannerView) bindings[36]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[39]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[45]
            , (androidx.viewpager2.widget.ViewPager2) bindings[38]
            );
        // Clears the tags mapBindings used to locate these views, leaving the tags free for other
        // use.
        this.btnBack.setTag(null);
        this.btnSetting.setTag(null);
        this.llActivity.setTag(null);
        this.llBalance.setTag(null);
        this.llCheckManager.setTag(null);
        this.llCooperationTeam.setTag(null);
        this.llCount.setTag(null);
        this.llDuration.setTag(null);
        this.llGetOrder.setTag(null);
        this.llHistoryOrders.setTag(null);
        this.llLocationStatus.setTag(null);
        this.llMoney.setTag(null);
        this.llMyScheduling.setTag(null);
        this.llPersonalInfo.setTag(null);
        this.llScanCode.setTag(null);
        this.llSelfEntry.setTag(null);
        this.llWarning.setTag(null);
        // Slot 0 is the layout root; setRootTag then links the root view back to this binding.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback104 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 18);
        mCallback87 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 1);
        mCallback100 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 14);
        mCallback99 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 13);
        mCallback94 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 8);
        mCallback90 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 4);
        mCallback88 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 2);
        mCallback101 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 15);
        mCallback95 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 9);
        mCallback91 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 5);
        mCallback89 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 3);
        mCallback102 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 16);
        mCallback96 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 10);
        mCallback92 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 6);
        mCallback103 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 17);
        mCallback98 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 12);
        mCallback97 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 11);
        mCallback93 = new com.example.runfastpeisong.generated.callback.OnClickListener(this, 7);
        // Sets the initial-binding flag and schedules the first executeBindings, which is where
        // the listeners created above get attached; without it no view would respond to taps.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending 0x1 bit is dropped. Nothing is lost, because the
        // 0x2 pass attaches every listener and the callbacks read the helper lazily.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until an executeBindings pass clears the flags. The field
            // starts at -1, so this is also true before the constructor reaches invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.clickHelper is accepted; any other id returns false and leaves state untouched.
        // A value of another type makes the cast throw ClassCastException, while null passes
        // through and clears the helper.
        if (BR.clickHelper == variableId) {
            setClickHelper((com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHelper(@Nullable com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper) {
        // The field is written before the flag and the rebind request, so a rebind triggered here
        // already sees the new helper. Taps route through the new helper immediately, even before
        // the rebind runs, because callbacks read mClickHelper on each click.
        this.mClickHelper = clickHelper;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding hear about the change; the following requestRebind
        // schedules executeBindings, but a pass with only 0x1 set attaches nothing.
        notifyPropertyChanged(BR.clickHelper);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset happen together under the lock. A setter running concurrently either
        // lands in this snapshot or re-marks the flags for the next pass, so its change is never
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on an initial or invalidated pass (0x2). For example,
        // setClickHelper alone yields dirtyFlags 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets its own callback. llCount, llMoney and llDuration (ids 5, 6 and 8)
            // all end in toSendStatisticsActivity.
            this.btnBack.setOnClickListener(mCallback87);
            this.btnSetting.setOnClickListener(mCallback89);
            this.llActivity.setOnClickListener(mCallback96);
            this.llBalance.setOnClickListener(mCallback93);
            this.llCheckManager.setOnClickListener(mCallback104);
            this.llCooperationTeam.setOnClickListener(mCallback101);
            this.llCount.setOnClickListener(mCallback91);
            this.llDuration.setOnClickListener(mCallback94);
            this.llGetOrder.setOnClickListener(mCallback98);
            this.llHistoryOrders.setOnClickListener(mCallback102);
            this.llLocationStatus.setOnClickListener(mCallback95);
            this.llMoney.setOnClickListener(mCallback92);
            this.llMyScheduling.setOnClickListener(mCallback97);
            this.llPersonalInfo.setOnClickListener(mCallback90);
            this.llScanCode.setOnClickListener(mCallback100);
            this.llSelfEntry.setOnClickListener(mCallback99);
            this.llWarning.setOnClickListener(mCallback103);
            this.tvMode.setOnClickListener(mCallback88);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClickHelper to a local once, so the null check and the call see the
        // same reference. With no helper set, a tap does nothing, and an id outside 1 to 18
        // matches no case and is ignored.
        switch(sourceId) {
            // Id 1 comes from btnBack via mCallback87.
            case 1: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.finished();
                }
                break;
            }
            case 14: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toScanCodeActivity();
                }
                break;
            }
            case 13: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSelfEntryActivity();
                }
                break;
            }
            case 8: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                break;
            }
            case 4: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toPersonalInfoActivity();
                }
                break;
            }
            case 2: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.showChangeModeDialog();
                }
                break;
            }
            case 15: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCooperationTeamActivity();
                }
                break;
            }
            case 9: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toLocationPassBackActivity();
                }
                break;
            }
            case 5: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                break;
            }
            case 3: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSettingActivity();
                }
                break;
            }
            case 10: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCourierActivitiesListActivity();
                }
                break;
            }
            case 6: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                break;
            }
            case 16: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toHistoryOrderActivity();
                }
                break;
            }
            case 11: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toWorkingTodayScheduleActivity();
                }
                break;
            }
            case 17: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toWarningCenterActivity();
                }
                break;
            }
            case 12: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toGetOrderActivity();
                }
                break;
            }
            case 18: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCheckManagerListActivity();
                }
                break;
            }
            case 7: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toAccountBalanceActivity();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
