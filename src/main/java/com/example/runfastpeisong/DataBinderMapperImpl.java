/*
 * Maps Android layout resource ids and root-view tags to the binding classes for 22 of the app's
 * layouts, and supplies three more mappers from libraries. When a binding is requested for a
 * layout id, INTERNAL_LAYOUT_ID_LOOKUP first turns that resource id into a small local number from
 * 1 to 22. That number selects a switch case, which checks the view's tag string before it
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string to the
 * resource id, through InnerLayoutIdLookup. All tables are static, filled once in static
 * initializers and then only read. Each layout therefore appears in four places that must stay in
 * step: a LAYOUT_ constant, a put in the first static block, a switch case and a tag entry.
 */
package com.example.runfastpeisong;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.runfastpeisong.databinding.FragmentMineDefaultBindingImpl;
import com.example.runfastpeisong.databinding.FragmentMineKdBindingImpl;
import com.example.runfastpeisong.databinding.FragmentMineSusongBindingImpl;
import com.example.runfastpeisong.databinding.FragmentMineWzBindingImpl;
import com.example.runfastpeisong.databinding.FragmentMineXiuxiuBindingImpl;
import com.example.runfastpeisong.databinding.ItemCalendarViewBindingImpl;
import com.example.runfastpeisong.databinding.ItemCommonViewMenuPopBindingImpl;
import com.example.runfastpeisong.databinding.ItemExceptionNorBindingImpl;
import com.example.runfastpeisong.databinding.ItemInsuranceRecordBindingImpl;
import com.example.runfastpeisong.databinding.ItemLoginDeviceBindingImpl;
import com.example.runfastpeisong.databinding.ItemMainViewTopPopBindingImpl;
import com.example.runfastpeisong.databinding.ItemMainWaitOrderBindingImpl;
import com.example.runfastpeisong.databinding.ItemPopCommonViewCenterBindingImpl;
import com.example.runfastpeisong.databinding.ItemSearchAddress2BindingImpl;
import com.example.runfastpeisong.databinding.ItemSearchTypeMenuPopBindingImpl;
import com.example.runfastpeisong.databinding.ItemSwitchTeamBindingImpl;
import com.example.runfastpeisong.databinding.ItemTagSingleSelectViewBindingImpl;
import com.example.runfastpeisong.databinding.ItemTagSingleSelectViewNewBindingImpl;
import com.example.runfastpeisong.databinding.ItemWorkingScheduleBindingImpl;
import com.example.runfastpeisong.databinding.ItemWorkingScheduleInfoBindingImpl;
import com.example.runfastpeisong.databinding.ItemZhuandanBindingImpl;
import com.example.runfastpeisong.databinding.PopViewMenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout id or tag this class doesn't know gives null or 0 instead of an exception, which marks
 * it as not handled here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not one of these layouts". Each constant must be distinct and have
   * exactly one switch case.
   */
  private static final int LAYOUT_FRAGMENTMINEDEFAULT = 1;

  private static final int LAYOUT_FRAGMENTMINEKD = 2;

  private static final int LAYOUT_FRAGMENTMINESUSONG = 3;

  private static final int LAYOUT_FRAGMENTMINEWZ = 4;

  private static final int LAYOUT_FRAGMENTMINEXIUXIU = 5;

  private static final int LAYOUT_ITEMCALENDARVIEW = 6;

  private static final int LAYOUT_ITEMCOMMONVIEWMENUPOP = 7;

  private static final int LAYOUT_ITEMEXCEPTIONNOR = 8;

  private static final int LAYOUT_ITEMINSURANCERECORD = 9;

  private static final int LAYOUT_ITEMLOGINDEVICE = 10;

  private static final int LAYOUT_ITEMMAINVIEWTOPPOP = 11;

  private static final int LAYOUT_ITEMMAINWAITORDER = 12;

  private static final int LAYOUT_ITEMPOPCOMMONVIEWCENTER = 13;

  private static final int LAYOUT_ITEMSEARCHADDRESS2 = 14;

  private static final int LAYOUT_ITEMSEARCHTYPEMENUPOP = 15;

  private static final int LAYOUT_ITEMSWITCHTEAM = 16;

  private static final int LAYOUT_ITEMTAGSINGLESELECTVIEW = 17;

  private static final int LAYOUT_ITEMTAGSINGLESELECTVIEWNEW = 18;

  private static final int LAYOUT_ITEMWORKINGSCHEDULE = 19;

  private static final int LAYOUT_ITEMWORKINGSCHEDULEINFO = 20;

  private static final int LAYOUT_ITEMZHUANDAN = 21;

  /**
   * The highest local id, 22, equals the number of layouts and the capacity 22 used by both lookup
   * tables.
   */
  private static final int LAYOUT_POPVIEWMENUITEM = 22;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The capacity of 22
   * equals the number of puts, so the array never has to grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // The order of the puts has no effect on lookups, because SparseIntArray keeps its keys sorted
    // by resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.fragment_mine_default, LAYOUT_FRAGMENTMINEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.fragment_mine_kd, LAYOUT_FRAGMENTMINEKD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.fragment_mine_susong, LAYOUT_FRAGMENTMINESUSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.fragment_mine_wz, LAYOUT_FRAGMENTMINEWZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.fragment_mine_xiuxiu, LAYOUT_FRAGMENTMINEXIUXIU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_calendar_view, LAYOUT_ITEMCALENDARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_common_view_menu_pop, LAYOUT_ITEMCOMMONVIEWMENUPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_exception_nor, LAYOUT_ITEMEXCEPTIONNOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_insurance_record, LAYOUT_ITEMINSURANCERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_login_device, LAYOUT_ITEMLOGINDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_main_view_top_pop, LAYOUT_ITEMMAINVIEWTOPPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_main_wait_order, LAYOUT_ITEMMAINWAITORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_pop_common_view_center, LAYOUT_ITEMPOPCOMMONVIEWCENTER);
    // item_search_address_2 maps to local id 14. Its tag below gets "_0" after the "_2", giving
    // "layout/item_search_address_2_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_search_address_2, LAYOUT_ITEMSEARCHADDRESS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_search_type_menu_pop, LAYOUT_ITEMSEARCHTYPEMENUPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_switch_team, LAYOUT_ITEMSWITCHTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_tag_single_select_view, LAYOUT_ITEMTAGSINGLESELECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_tag_single_select_view_new, LAYOUT_ITEMTAGSINGLESELECTVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_working_schedule, LAYOUT_ITEMWORKINGSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_working_schedule_info, LAYOUT_ITEMWORKINGSCHEDULEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.item_zhuandan, LAYOUT_ITEMZHUANDAN);
    // A layout that is missing here makes getDataBinder return null for it, even if it has a
    // switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.runfastpeisong.R.layout.pop_view_menu_item, LAYOUT_POPVIEWMENUITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 here, the SparseIntArray default, so the whole block is skipped
    // and the method returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper, so views of other layouts
      // may have no tag without causing an error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails hard instead of returning null, so it
        // can't be mistaken for a layout this mapper doesn't handle.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so no case falls through into the next one.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMINEDEFAULT: {
          // The comparison uses "...".equals(tag), so a tag that isn't a String, or a String with
          // any other suffix, goes to the throw in this case. The same string is a key in
          // InnerLayoutIdLookup, so the two must change together.
          if ("layout/fragment_mine_default_0".equals(tag)) {
            return new FragmentMineDefaultBindingImpl(component, view);
          }
          // The message names both the layout and the tag actually received, for example "The tag
          // for fragment_mine_default is invalid. Received: layout/item_zhuandan_0".
          throw new IllegalArgumentException("The tag for fragment_mine_default is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINEKD: {
          if ("layout/fragment_mine_kd_0".equals(tag)) {
            return new FragmentMineKdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_kd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINESUSONG: {
          if ("layout/fragment_mine_susong_0".equals(tag)) {
            return new FragmentMineSusongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_susong is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINEWZ: {
          if ("layout/fragment_mine_wz_0".equals(tag)) {
            return new FragmentMineWzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_wz is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINEXIUXIU: {
          if ("layout/fragment_mine_xiuxiu_0".equals(tag)) {
            return new FragmentMineXiuxiuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_xiuxiu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARVIEW: {
          if ("layout/item_calendar_view_0".equals(tag)) {
            return new ItemCalendarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONVIEWMENUPOP: {
          if ("layout/item_common_view_menu_pop_0".equals(tag)) {
            return new ItemCommonViewMenuPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_common_view_menu_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXCEPTIONNOR: {
          if ("layout/item_exception_nor_0".equals(tag)) {
            return new ItemExceptionNorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exception_nor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSURANCERECORD: {
          if ("layout/item_insurance_record_0".equals(tag)) {
            return new ItemInsuranceRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_insurance_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGINDEVICE: {
          if ("layout/item_login_device_0".equals(tag)) {
            return new ItemLoginDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_login_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINVIEWTOPPOP: {
          if ("layout/item_main_view_top_pop_0".equals(tag)) {
            return new ItemMainViewTopPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_view_top_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINWAITORDER: {
          if ("layout/item_main_wait_order_0".equals(tag)) {
            return new ItemMainWaitOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_main_wait_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPCOMMONVIEWCENTER: {
          if ("layout/item_pop_common_view_center_0".equals(tag)) {
            return new ItemPopCommonViewCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pop_common_view_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHADDRESS2: {
          if ("layout/item_search_address_2_0".equals(tag)) {
            return new ItemSearchAddress2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_address_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHTYPEMENUPOP: {
          if ("layout/item_search_type_menu_pop_0".equals(tag)) {
            return new ItemSearchTypeMenuPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_type_menu_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCHTEAM: {
          if ("layout/item_switch_team_0".equals(tag)) {
            return new ItemSwitchTeamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch_team is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGSINGLESELECTVIEW: {
          if ("layout/item_tag_single_select_view_0".equals(tag)) {
            return new ItemTagSingleSelectViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_single_select_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTAGSINGLESELECTVIEWNEW: {
          if ("layout/item_tag_single_select_view_new_0".equals(tag)) {
            return new ItemTagSingleSelectViewNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tag_single_select_view_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKINGSCHEDULE: {
          if ("layout/item_working_schedule_0".equals(tag)) {
            return new ItemWorkingScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_working_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWORKINGSCHEDULEINFO: {
          if ("layout/item_working_schedule_info_0".equals(tag)) {
            return new ItemWorkingScheduleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_working_schedule_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMZHUANDAN: {
          if ("layout/item_zhuandan_0".equals(tag)) {
            return new ItemZhuandanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_zhuandan is invalid. Received: " + tag);
        }
        case  LAYOUT_POPVIEWMENUITEM: {
          if ("layout/pop_view_menu_item_0".equals(tag)) {
            return new PopViewMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_view_menu_item is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because local ids 1
    // to 22 each have a case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read, which would otherwise throw for an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initializer, so this HashMap is
    // built on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is unboxed only when an entry was found, because unboxing a missing (null) entry
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable names, read only by convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 3 matches the three puts in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is mapped to "_all"; the app's own variable names follow at ids 1 and 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "clickHelper");
      sKeys.put(2, "loginDeviceBean");
    }
  }

  /**
   * Tag-to-resource-id table, used only by getLayoutId. Its keys are the same 22 strings that
   * getDataBinder's switch compares against, so the two lists must stay identical.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 22 matches the entry count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is the R.layout id
      // that is also a key in INTERNAL_LAYOUT_ID_LOOKUP. A duplicate key would silently replace
      // the earlier value, because HashMap.put overwrites.
      sKeys.put("layout/fragment_mine_default_0", com.example.runfastpeisong.R.layout.fragment_mine_default);
      sKeys.put("layout/fragment_mine_kd_0", com.example.runfastpeisong.R.layout.fragment_mine_kd);
      sKeys.put("layout/fragment_mine_susong_0", com.example.runfastpeisong.R.layout.fragment_mine_susong);
      sKeys.put("layout/fragment_mine_wz_0", com.example.runfastpeisong.R.layout.fragment_mine_wz);
      sKeys.put("layout/fragment_mine_xiuxiu_0", com.example.runfastpeisong.R.layout.fragment_mine_xiuxiu);
      sKeys.put("layout/item_calendar_view_0", com.example.runfastpeisong.R.layout.item_calendar_view);
      sKeys.put("layout/item_common_view_menu_pop_0", com.example.runfastpeisong.R.layout.item_common_view_menu_pop);
      sKeys.put("layout/item_exception_nor_0", com.example.runfastpeisong.R.layout.item_exception_nor);
      sKeys.put("layout/item_insurance_record_0", com.example.runfastpeisong.R.layout.item_insurance_record);
      sKeys.put("layout/item_login_device_0", com.example.runfastpeisong.R.layout.item_login_device);
      sKeys.put("layout/item_main_view_top_pop_0", com.example.runfastpeisong.R.layout.item_main_view_top_pop);
      sKeys.put("layout/item_main_wait_order_0", com.example.runfastpeisong.R.layout.item_main_wait_order);
      sKeys.put("layout/item_pop_common_view_center_0", com.example.runfastpeisong.R.layout.item_pop_common_view_center);
      sKeys.put("layout/item_search_address_2_0", com.example.runfastpeisong.R.layout.item_search_address_2);
      sKeys.put("layout/item_search_type_menu_pop_0", com.example.runfastpeisong.R.layout.item_search_type_menu_pop);
      sKeys.put("layout/item_switch_team_0", com.example.runfastpeisong.R.layout.item_switch_team);
      sKeys.put("layout/item_tag_single_select_view_0", com.example.runfastpeisong.R.layout.item_tag_single_select_view);
      sKeys.put("layout/item_tag_single_select_view_new_0", com.example.runfastpeisong.R.layout.item_tag_single_select_view_new);
      sKeys.put("layout/item_working_schedule_0", com.example.runfastpeisong.R.layout.item_working_schedule);
      sKeys.put("layout/item_working_schedule_info_0", com.example.runfastpeisong.R.layout.item_working_schedule_info);
      sKeys.put("layout/item_zhuandan_0", com.example.runfastpeisong.R.layout.item_zhuandan);
      // Leaving out a layout here makes getLayoutId return 0 for its tag, while getDataBinder
      // still binds it through its switch case.
      sKeys.put("layout/pop_view_menu_item_0", com.example.runfastpeisong.R.layout.pop_view_menu_item);
    }
  }
}
