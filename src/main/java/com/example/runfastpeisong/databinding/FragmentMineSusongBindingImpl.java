/*
 * Binds the mine-center screen layout. It maps 63 views from the root, passes most of them to the
 * parent binding, and wires 29 clickable views to listeners that forward to a
 * MineCenterClickHelper. Construction maps the views, clears their binding tags, builds one
 * listener for each source id from 1 to 29, and calls invalidateAll so the first executeBindings
 * pass attaches the listeners. setClickHelper stores the helper in mClickHelper, and that field is
 * read only when a click arrives, so swapping the helper changes what later clicks do without
 * reattaching anything. mDirtyFlags carries pending work from the setters to executeBindings.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.example.runfastpeisong.BR;
import com.example.runfastpeisong.R;
import com.example.runfastpeisong.generated.callback.OnClickListener;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;

/**
 * Implements OnClickListener.Listener so each listener it builds reports back to
 * _internalCallbackOnClick with its source id. Which view was clicked is told apart by that id,
 * not by the View argument.
 */
public class FragmentMineSusongBindingImpl extends FragmentMineSusongBinding implements OnClickListener.Listener {
    /**
     * Maps layout view ids to slots 30 to 62 of the bindings array; those views have no listener
     * here and are found by id. Slots 0 to 29 are found through the binding tags that the
     * constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * mCallback58 through mCallback86 are one listener each for source ids 1 to 29, the id being
     * the field number minus 57: mCallback58 carries id 1 and mCallback86 carries id 29. They are
     * final and built once, so executeBindings reattaches the same instances on every full pass.
     */
    @Nullable
    private final View.OnClickListener mCallback58;
    @Nullable
    private final View.OnClickListener mCallback59;
    @Nullable
    private final View.OnClickListener mCallback60;
    @Nullable
    private final View.OnClickListener mCallback61;
    @Nullable
    private final View.OnClickListener mCallback62;
    @Nullable
    private final View.OnClickListener mCallback63;
    @Nullable
    private final View.OnClickListener mCallback64;
    @Nullable
    private final View.OnClickListener mCallback65;
    @Nullable
    private final View.OnClickListener mCallback66;
    @Nullable
    private final View.OnClickListener mCallback67;
    @Nullable
    private final View.OnClickListener mCallback68;
    @Nullable
    private final View.OnClickListener mCallback69;
    @Nullable
    private final View.OnClickListener mCallback70;
    @Nullable
    private final View.OnClickListener mCallback71;
    @Nullable
    private final View.OnClickListener mCallback72;
    @Nullable
    private final View.OnClickListener mCallback73;
    @Nullable
    private final View.OnClickListener mCallback74;
    @Nullable
    private final View.OnClickListener mCallback75;
    @Nullable
    private final View.OnClickListener mCallback76;
    @Nullable
    private final View.OnClickListener mCallback77;
    @Nullable
    private final View.OnClickListener mCallback78;
    @Nullable
    private final View.OnClickListener mCallback79;
    @Nullable
    private final View.OnClickListener mCallback80;
    @Nullable
    private final View.OnClickListener mCallback81;
    @Nullable
    private final View.OnClickListener mCallback82;
    @Nullable
    private final View.OnClickListener mCallback83;
    @Nullable
    private final View.OnClickListener mCallback84;
    @Nullable
    private final View.OnClickListener mCallback85;
    @Nullable
    private final View.OnClickListener mCallback86;
    /**
     * Bit 1 marks a changed click helper and bit 2 marks a full rebind; zero means nothing is
     * pending, which is what hasPendingBindings reports.
     */
    private long mDirtyFlags;
    /**
     * Root RelativeLayout from slot 0, held here because the parent constructor call does not
     * receive slot 0 among its view arguments.
     */
    private final RelativeLayout mboundView0;

    static {
        // Filled once when the class loads, before any instance maps its views; each id is put
        // once, so no slot is overwritten.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_info, 30);
        sViewsWithIds.put(R.id.top_view, 31);
        sViewsWithIds.put(R.id.tv_name, 32);
        sViewsWithIds.put(R.id.ll_insurance_status, 33);
        sViewsWithIds.put(R.id.iv_insurance_status, 34);
        sViewsWithIds.put(R.id.tv_insurance_status, 35);
        sViewsWithIds.put(R.id.tv_tel, 36);
        sViewsWithIds.put(R.id.tv_role, 37);
        sViewsWithIds.put(R.id.ll_level, 38);
        sViewsWithIds.put(R.id.tv_level_name, 39);
        sViewsWithIds.put(R.id.iv_level, 40);
        sViewsWithIds.put(R.id.ll_content, 41);
        sViewsWithIds.put(R.id.ll_info_detail, 42);
        sViewsWithIds.put(R.id.tv_count, 43);
        sViewsWithIds.put(R.id.tv_money, 44);
        sViewsWithIds.put(R.id.tv_balance, 45);
        sViewsWithIds.put(R.id.ll_item, 46);
        sViewsWithIds.put(R.id.tv_location_status, 47);
        sViewsWithIds.put(R.id.v_level, 48);
        sViewsWithIds.put(R.id.v_my_appeal, 49);
        sViewsWithIds.put(R.id.v_send_statistics, 50);
        sViewsWithIds.put(R.id.v_payroll_record, 51);
        sViewsWithIds.put(R.id.v_receipt_payment, 52);
        sViewsWithIds.put(R.id.tv_deposit, 53);
        sViewsWithIds.put(R.id.v_deposit, 54);
        sViewsWithIds.put(R.id.v_ranking, 55);
        sViewsWithIds.put(R.id.tv_real_name_status, 56);
        sViewsWithIds.put(R.id.v_verified, 57);
        sViewsWithIds.put(R.id.tv_get_order, 58);
        sViewsWithIds.put(R.id.v_get_order, 59);
        sViewsWithIds.put(R.id.tv_self_entry, 60);
        sViewsWithIds.put(R.id.tv_cooperation_team, 61);
        sViewsWithIds.put(R.id.view_bottom, 62);
    }

    public FragmentMineSusongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 is the size of the bindings array, one slot for each mapped view from index 0 to 62.
        // The largest index in sViewsWithIds is 62, so a new id-mapped view would need this count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, null, sViewsWithIds));
    }

    private FragmentMineSusongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed local fields, which matches onFieldChange never
        // reporting a change. The casts fix each slot's view type, so changing a view's class in
        // the layout fails here with a ClassCastException.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (ImageButton) bindings[3], (LinearLayout) bindings[27], (ImageView) bindings[34], (ImageView) bindings[40], (LinearLayout) bindings[13], (LinearLayout) bindings[7], (LinearLayout) bindings[26], (LinearLayout) bindings[41], (LinearLayout) bindings[24], (LinearLayout) bindings[5], (LinearLayout) bindings[19], (LinearLayout) bindings[22], (ConstraintLayout) bindings[10], (LinearLayout) bindings[30], (LinearLayout) bindings[42], (LinearLayout) bindings[33], (LinearLayout) bindings[46], (RelativeLayout) bindings[38], (LinearLayout) bindings[12], (LinearLayout) bindings[6], (ConstraintLayout) bindings[8], (LinearLayout) bindings[4], (LinearLayout) bindings[28], (LinearLayout) bindings[23], (LinearLayout) bindings[25], (View) bindings[31], (TextView) bindings[45], (TextView) bindings[61], (TextView) bindings[43], (TextView) bindings[53], (TextView) bindings[58], (ConstraintLayout) bindings[9], (TextView) bindings[35], (LinearLayout) bindings[14], (TextView) bindings[39], (TextView) bindings[47], (TextView) bindings[2], (TextView) bindings[44], (LinearLayout) bindings[15], (TextView) bindings[32], (LinearLayout) bindings[29], (LinearLayout) bindings[17], (LinearLayout) bindings[20], (TextView) bindings[56], (LinearLayout) bindings[18], (ConstraintLayout) bindings[11], (TextView) bindings[37], (TextView) bindings[60], (LinearLayout) bindings[16], (TextView) bindings[36], (LinearLayout) bindings[21], (View) bindings[54], (View) bindings[59], (View) bindings[48], (View) bindings[49], (View) bindings[51], (View) bindings[55], (View) bindings[52], (View) bindings[50], (View) bindings[57], (View) bindings[62]);
        this.mDirtyFlags = -1;
        // Clearing the tags removes the binding markers that mapBindings used to find slots 0 to
        // 29, leaving those views' tags free for other uses.
        this.btnBack.setTag(null);
        this.btnSetting.setTag(null);
        this.hotMap.setTag(null);
        this.llActivity.setTag(null);
        this.llBalance.setTag(null);
        this.llCheckManager.setTag(null);
        this.llCooperationTeam.setTag(null);
        this.llCount.setTag(null);
        this.llDeposit.setTag(null);
        this.llGetOrder.setTag(null);
        this.llHistoryOrders.setTag(null);
        this.llLocationStatus.setTag(null);
        this.llMoney.setTag(null);
        this.llMyScheduling.setTag(null);
        this.llPersonalInfo.setTag(null);
        this.llScanCode.setTag(null);
        this.llSelfEntry.setTag(null);
        this.llWarning.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInsurance.setTag(null);
        this.tvLevel.setTag(null);
        this.tvMode.setTag(null);
        this.tvMyAppeal.setTag(null);
        this.tvPartner.setTag(null);
        this.tvPayrollRecord.setTag(null);
        this.tvRanking.setTag(null);
        this.tvReceiptPayment.setTag(null);
        this.tvRewardPunish.setTag(null);
        this.tvSendStatistics.setTag(null);
        this.tvVerified.setTag(null);
        // Ties the root view to this binding, so the binding can later be looked up from its view.
        setRootTag(root);
        // The order of construction does not matter. Each listener gets this binding and its
        // source id, and the pairing of id to helper method lives only in the switch of
        // _internalCallbackOnClick.
        this.mCallback59 = new OnClickListener(this, 2);
        this.mCallback67 = new OnClickListener(this, 10);
        this.mCallback79 = new OnClickListener(this, 22);
        this.mCallback74 = new OnClickListener(this, 17);
        this.mCallback86 = new OnClickListener(this, 29);
        this.mCallback62 = new OnClickListener(this, 5);
        this.mCallback70 = new OnClickListener(this, 13);
        this.mCallback82 = new OnClickListener(this, 25);
        this.mCallback68 = new OnClickListener(this, 11);
        this.mCallback76 = new OnClickListener(this, 19);
        this.mCallback63 = new OnClickListener(this, 6);
        this.mCallback75 = new OnClickListener(this, 18);
        this.mCallback83 = new OnClickListener(this, 26);
        this.mCallback71 = new OnClickListener(this, 14);
        this.mCallback69 = new OnClickListener(this, 12);
        this.mCallback65 = new OnClickListener(this, 8);
        this.mCallback77 = new OnClickListener(this, 20);
        this.mCallback64 = new OnClickListener(this, 7);
        this.mCallback72 = new OnClickListener(this, 15);
        this.mCallback84 = new OnClickListener(this, 27);
        this.mCallback60 = new OnClickListener(this, 3);
        this.mCallback80 = new OnClickListener(this, 23);
        this.mCallback58 = new OnClickListener(this, 1);
        this.mCallback78 = new OnClickListener(this, 21);
        this.mCallback66 = new OnClickListener(this, 9);
        this.mCallback85 = new OnClickListener(this, 28);
        this.mCallback61 = new OnClickListener(this, 4);
        this.mCallback73 = new OnClickListener(this, 16);
        this.mCallback81 = new OnClickListener(this, 24);
        // Sets the full-rebind flag and schedules a pass, so the listeners are attached by
        // executeBindings rather than here.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Schedules executeBindings instead of running it, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the clickHelper variable is accepted. Any other id returns false, so the caller
        // knows this binding has no such variable.
        if (BR.clickHelper != variableId) {
            return false;
        }
        // The cast throws ClassCastException if an object of another type is passed under the
        // clickHelper id; null passes the cast and clears the helper.
        setClickHelper((MineCenterClickHelper) variable);
        return true;
    }

    @Override // com.example.runfastpeisong.databinding.FragmentMineSusongBinding
    public void setClickHelper(@Nullable MineCenterClickHelper clickHelper) {
        // Stored before the lock is taken. Click handlers read this field directly, so a null here
        // makes every later click do nothing.
        this.mClickHelper = clickHelper;
        synchronized (this) {
            // Records the change even though executeBindings does not act on bit 1, since the
            // listeners look up the helper at click time.
            this.mDirtyFlags |= 1;
        }
        // Notifies property observers first, then schedules a rebind pass.
        notifyPropertyChanged(BR.clickHelper);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false every time because no observable field is registered with this binding.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setter that runs meanwhile
            // either lands before the snapshot or leaves its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full rebind attaches listeners. With flags of 1 from setClickHelper alone, 2 & 1
        // is 0 and nothing is rebound, which is enough because the listener instances never
        // change.
        if ((2 & dirtyFlags) != 0) {
            // Each view gets the listener whose source id selects its helper method. For example,
            // btnBack gets mCallback58 with id 1, which calls finished, and tvMode gets
            // mCallback59 with id 2, which calls showChangeModeDialog.
            this.btnBack.setOnClickListener(this.mCallback58);
            this.btnSetting.setOnClickListener(this.mCallback60);
            this.hotMap.setOnClickListener(this.mCallback84);
            this.llActivity.setOnClickListener(this.mCallback70);
            this.llBalance.setOnClickListener(this.mCallback64);
            this.llCheckManager.setOnClickListener(this.mCallback83);
            this.llCooperationTeam.setOnClickListener(this.mCallback81);
            this.llCount.setOnClickListener(this.mCallback62);
            this.llDeposit.setOnClickListener(this.mCallback76);
            this.llGetOrder.setOnClickListener(this.mCallback79);
            this.llHistoryOrders.setOnClickListener(this.mCallback67);
            this.llLocationStatus.setOnClickListener(this.mCallback69);
            this.llMoney.setOnClickListener(this.mCallback63);
            this.llMyScheduling.setOnClickListener(this.mCallback65);
            this.llPersonalInfo.setOnClickListener(this.mCallback61);
            this.llScanCode.setOnClickListener(this.mCallback85);
            this.llSelfEntry.setOnClickListener(this.mCallback80);
            this.llWarning.setOnClickListener(this.mCallback82);
            this.tvInsurance.setOnClickListener(this.mCallback66);
            this.tvLevel.setOnClickListener(this.mCallback71);
            this.tvMode.setOnClickListener(this.mCallback59);
            this.tvMyAppeal.setOnClickListener(this.mCallback72);
            this.tvPartner.setOnClickListener(this.mCallback86);
            this.tvPayrollRecord.setOnClickListener(this.mCallback74);
            this.tvRanking.setOnClickListener(this.mCallback77);
            this.tvReceiptPayment.setOnClickListener(this.mCallback75);
            this.tvRewardPunish.setOnClickListener(this.mCallback68);
            this.tvSendStatistics.setOnClickListener(this.mCallback73);
            this.tvVerified.setOnClickListener(this.mCallback78);
        }
    }

    @Override // com.example.runfastpeisong.generated.callback.OnClickListener.Listener
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the id given to the listener at construction, the listener's field number
        // minus 57. For example, a click on llBalance arrives through mCallback64 as id 7 and
        // calls toAccountBalanceActivity.
        switch (sourceId) {
            case 1: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.finished();
                }
                return;
            }
            case 2: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.showChangeModeDialog();
                }
                return;
            }
            // Id 3 comes from mCallback60 on btnSetting.
            case 3: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSettingActivity();
                }
                return;
            }
            // Id 4 comes from mCallback61 on llPersonalInfo.
            case 4: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toPersonalInfoActivity();
                }
                return;
            }
            // Id 5 comes from mCallback62 on llCount.
            case 5: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                return;
            }
            // Id 6 comes from mCallback63 on llMoney.
            case 6: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                return;
            }
            case 7: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toAccountBalanceActivity();
                }
                return;
            }
            // Id 8 comes from mCallback65 on llMyScheduling.
            case 8: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toWorkingTodayScheduleActivity();
                }
                return;
            }
            case 9: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toInsuranceWebActivity();
                }
                return;
            }
            // Id 10 comes from mCallback67 on llHistoryOrders.
            case 10: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toHistoryOrderActivity();
                }
                return;
            }
            case 11: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toRewardPunishCenterActivity();
                }
                return;
            }
            // Id 12 comes from mCallback69 on llLocationStatus.
            case 12: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toLocationPassBackActivity();
                }
                return;
            }
            case 13: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCourierActivitiesListActivity();
                }
                return;
            }
            case 14: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toLevelCenterActivityNew();
                }
                return;
            }
            case 15: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toMyAppealActivity();
                }
                return;
            }
            // Id 16 comes from mCallback73 on tvSendStatistics.
            case 16: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                return;
            }
            // Id 17 comes from mCallback74 on tvPayrollRecord.
            case 17: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toXinZhiJieSuanActivity();
                }
                return;
            }
            case 18: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toReceiptPaymentNewActivity();
                }
                return;
            }
            // Id 19 comes from mCallback76 on llDeposit.
            case 19: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toDepositActivity();
                }
                return;
            }
            case 20: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toRankingActivity();
                }
                return;
            }
            case 21: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toVerifiedActivity();
                }
                return;
            }
            // Id 22 comes from mCallback79 on llGetOrder.
            case 22: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toGetOrderActivity();
                }
                return;
            }
            case 23: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSelfEntryActivity();
                }
                return;
            }
            case 24: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCooperationTeamActivity();
                }
                return;
            }
            // Id 25 comes from mCallback82 on llWarning.
            case 25: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toWarningCenterActivity();
                }
                return;
            }
            case 26: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCheckManagerListActivity();
                }
                return;
            }
            // Id 27 comes from mCallback84 on hotMap.
            case 27: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toHeatMapActivity();
                }
                return;
            }
            case 28: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toScanCodeActivity();
                }
                return;
            }
            // Id 29, the highest, comes from mCallback86 on tvPartner.
            case 29: {
                MineCenterClickHelper clickHelper = this.mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toPartnerWebActivity();
                }
                return;
            }
            // Ids outside 1 to 29 are ignored; no listener built in the constructor carries such
            // an id.
            default:
                return;
        }
    }
}
