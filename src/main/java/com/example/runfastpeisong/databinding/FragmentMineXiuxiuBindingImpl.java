/*
 * Concrete binding for fragment_mine_xiuxiu that turns clicks on thirteen views into calls on the
 * current MineCenterClickHelper. The constructor collects 34 views into an array through
 * mapBindings, passes them to the base class and clears their binding tags. It then builds
 * thirteen OnClickListener wrappers, each carrying a source id from 1 to 13, and calls
 * invalidateAll. The following executeBindings pass attaches the wrappers to their views. Each
 * click lands in _internalCallbackOnClick, which switches on the source id and reads mClickHelper
 * at that moment. mDirtyFlags is the state shared between the setters and executeBindings, and it
 * is only touched inside synchronized(this).
 */
package com.example.runfastpeisong.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.runfastpeisong.BR;
import com.example.runfastpeisong.R;
import com.example.runfastpeisong.generated.callback.OnClickListener;
import com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper;

public class FragmentMineXiuxiuBindingImpl extends FragmentMineXiuxiuBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view that has an id but no binding expression to its slot in the bindings array,
     * filling indices 14 to 33. Slots 0 to 13 hold the root and the views that carry click
     * bindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_info, 14);
        sViewsWithIds.put(R.id.top_view, 15);
        sViewsWithIds.put(R.id.iv_avatar, 16);
        sViewsWithIds.put(R.id.tv_name, 17);
        sViewsWithIds.put(R.id.tv_tel, 18);
        sViewsWithIds.put(R.id.iv_insurance_status, 19);
        sViewsWithIds.put(R.id.tv_role, 20);
        sViewsWithIds.put(R.id.ll_level, 21);
        sViewsWithIds.put(R.id.tv_level_name, 22);
        sViewsWithIds.put(R.id.iv_level, 23);
        sViewsWithIds.put(R.id.ll_info_detail, 24);
        sViewsWithIds.put(R.id.tv_balance, 25);
        sViewsWithIds.put(R.id.tv_count, 26);
        sViewsWithIds.put(R.id.tv_money, 27);
        sViewsWithIds.put(R.id.tv_duration, 28);
        sViewsWithIds.put(R.id.ll_other, 29);
        sViewsWithIds.put(R.id.tv_location_status, 30);
        sViewsWithIds.put(R.id.ll_item, 31);
        sViewsWithIds.put(R.id.viewPager, 32);
        sViewsWithIds.put(R.id.pagerIndicatorContainer, 33);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Held privately because the base class exposes no field for the views in slots 9, 10 and 11;
     * each still receives a click listener in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final View.OnClickListener mCallback49;
    /**
     * Each listener field's number minus 44 is the source id passed to its OnClickListener. For
     * example, mCallback47 is built with 3, is set on llPersonalInfo, and reaches case 3,
     * toPersonalInfoActivity.
     */
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback53;
    private final View.OnClickListener mCallback51;

    /**
     * mapBindings walks root and fills a 34-slot array: the 14 tagged slots plus the 20 id-only
     * views listed in sViewsWithIds. The private constructor then unpacks it.
     */
    public FragmentMineXiuxiuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentMineXiuxiuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are cast into the base constructor in its field order. The 0 means no
        // observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[33]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[32]
            );
        // The tags used to locate bound views are cleared once those views are captured, so they
        // are not left on the views.
        this.btnBack.setTag(null);
        this.btnSetting.setTag(null);
        this.llBalance.setTag(null);
        this.llCount.setTag(null);
        this.llDuration.setTag(null);
        this.llLocationStatus.setTag(null);
        this.llMoney.setTag(null);
        this.llPersonalInfo.setTag(null);
        this.loginOut.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvMode.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding can return it from
        // the view later.
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 5);
        mCallback47 = new OnClickListener(this, 3);
        mCallback45 = new OnClickListener(this, 1);
        mCallback57 = new OnClickListener(this, 13);
        mCallback55 = new OnClickListener(this, 11);
        mCallback52 = new OnClickListener(this, 8);
        mCallback50 = new OnClickListener(this, 6);
        mCallback48 = new OnClickListener(this, 4);
        mCallback56 = new OnClickListener(this, 12);
        mCallback46 = new OnClickListener(this, 2);
        mCallback54 = new OnClickListener(this, 10);
        mCallback53 = new OnClickListener(this, 9);
        mCallback51 = new OnClickListener(this, 7);
        // Schedules the first binding pass with flag 0x2 set, which is the flag that attaches the
        // listeners.
        invalidateAll();
    }

    /**
     * Replaces whatever flags were pending with 0x2, the flag for bindings that depend on no
     * variable, then asks for a rebind. The field starts as all ones before the constructor body
     * reaches this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings; the read uses the same lock as the
     * setters.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.clickHelper is accepted; any other id returns false and changes nothing. A value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHelper == variableId) {
            setClickHelper((MineCenterClickHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1 and requests a rebind, but executeBindings acts only on 0x2, so the listeners
     * are not reattached. This still works because the callbacks read mClickHelper when clicked.
     * With null, the click handlers do nothing.
     */
    @Override
    public void setClickHelper(@Nullable MineCenterClickHelper clickHelper) {
        this.mClickHelper = clickHelper;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHelper);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then works from the copy. A setter running
     * during the pass therefore marks work for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 flag matters here: after invalidateAll each of the thirteen views gets its
        // listener, while a pass with only 0x1 set changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnBack.setOnClickListener(mCallback45);
            this.btnSetting.setOnClickListener(mCallback46);
            this.llBalance.setOnClickListener(mCallback49);
            this.llCount.setOnClickListener(mCallback50);
            this.llDuration.setOnClickListener(mCallback52);
            this.llLocationStatus.setOnClickListener(mCallback56);
            this.llMoney.setOnClickListener(mCallback51);
            this.llPersonalInfo.setOnClickListener(mCallback47);
            this.loginOut.setOnClickListener(mCallback57);
            this.mboundView10.setOnClickListener(mCallback54);
            this.mboundView11.setOnClickListener(mCallback55);
            this.mboundView9.setOnClickListener(mCallback53);
            this.tvMode.setOnClickListener(mCallback48);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes by the id fixed in each OnClickListener: 1 btnBack, 2 btnSetting, 3
        // llPersonalInfo, 4 tvMode, 5 llBalance, 6 to 8 llCount, llMoney and llDuration, 9 to 11
        // the three private image views, 12 llLocationStatus, 13 loginOut. An id outside 1 to 13
        // matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // The field is read once into a local, so the null check and the call use the same
                // helper even if setClickHelper runs in between.
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.finished();
                }
                break;
            }
            case 2: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSettingActivity();
                }
                break;
            }
            case 3: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toPersonalInfoActivity();
                }
                break;
            }
            case 4: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.showChangeModeDialog();
                }
                break;
            }
            case 5: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toAccountBalanceActivity();
                }
                break;
            }
            // Cases 6, 7 and 8 (llCount, llMoney, llDuration) all call the same
            // toSendStatisticsActivity method.
            case 6: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
                }
                break;
            }
            case 7: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toSendStatisticsActivity();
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
            case 9: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toCourierActivitiesListActivity();
                }
                break;
            }
            case 10: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toRankingActivity();
                }
                break;
            }
            case 11: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toLevelCenterActivityNew();
                }
                break;
            }
            case 12: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.toLocationPassBackActivity();
                }
                break;
            }
            case 13: {
                com.evsatro.themeUI.fragment.mine.helper.MineCenterClickHelper clickHelper = mClickHelper;
                if (clickHelper != null) {
                    clickHelper.logoOut();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHelper
        flag 1 (0x2L): null
    flag mapping end*/
}
