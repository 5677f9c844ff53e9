/*
 * Turns an inflated root view and a layout resource id into the binding object for one of 32
 * layouts, and answers the reverse lookups: tag string to layout id, and variable id to name.
 * getDataBinder maps the layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to
 * 32, switches on it, and checks the view's tag against that layout's expected string before
 * building the binding. Two lazily built tables serve getLayoutId and convertBrIdToString, and
 * collectDependencies names two further mappers. The switch and both layout tables list the same
 * 32 layouts and must change together.
 */
package com.brilalio.distribution;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brilalio.distribution.databinding.ActivityFindPwdBindingImpl;
import com.brilalio.distribution.databinding.ActivityJcVideoPlayerBindingImpl;
import com.brilalio.distribution.databinding.ActivityLoadingGuideBindingImpl;
import com.brilalio.distribution.databinding.ActivityLoadingGuideDetailBindingImpl;
import com.brilalio.distribution.databinding.ActivityMainBindingImpl;
import com.brilalio.distribution.databinding.ActivityMyOrdersBindingImpl;
import com.brilalio.distribution.databinding.ActivityOrderInfoBindingImpl;
import com.brilalio.distribution.databinding.ActivityPersonalizedRecommendationBindingImpl;
import com.brilalio.distribution.databinding.ActivityPhoneBindBindingImpl;
import com.brilalio.distribution.databinding.ActivityPrintTallySheetBindingImpl;
import com.brilalio.distribution.databinding.ActivityPrivacyManageBindingImpl;
import com.brilalio.distribution.databinding.ActivityRouteSequenceAdjustBindingImpl;
import com.brilalio.distribution.databinding.ActivitySortOrderBindingImpl;
import com.brilalio.distribution.databinding.ActivitySourceCodeBindingImpl;
import com.brilalio.distribution.databinding.ActivitySwitchEnvironmentBindingImpl;
import com.brilalio.distribution.databinding.ActivityUpdateAddressBindingImpl;
import com.brilalio.distribution.databinding.ActivityUploadOrderinfoBindingImpl;
import com.brilalio.distribution.databinding.CommonTitleViewBindingImpl;
import com.brilalio.distribution.databinding.FragmentHomeBindingImpl;
import com.brilalio.distribution.databinding.FragmentOrderPrintBindingImpl;
import com.brilalio.distribution.databinding.FragmentPersonalBindingImpl;
import com.brilalio.distribution.databinding.FragmentRefundPickupBindingImpl;
import com.brilalio.distribution.databinding.FragmentSupplementPaymentBindingImpl;
import com.brilalio.distribution.databinding.ItemOrderInfoBindingImpl;
import com.brilalio.distribution.databinding.ItemPutPlaceBindingImpl;
import com.brilalio.distribution.databinding.ItemRefundProductBlockBindingImpl;
import com.brilalio.distribution.databinding.ItemRefundTaskBindingImpl;
import com.brilalio.distribution.databinding.ItemSortOrderlistBindingImpl;
import com.brilalio.distribution.databinding.ItemSupplementOrderBindingImpl;
import com.brilalio.distribution.databinding.ItemSupplementProductBindingImpl;
import com.brilalio.distribution.databinding.ItemTaskListBindingImpl;
import com.brilalio.distribution.databinding.LoginActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance state; every lookup reads static tables that are filled once, during class or
 * nested-class initialization, so all instances share the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, never 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as meaning the layout is not one of this module's. Each
   * number must appear exactly once, both as a value in INTERNAL_LAYOUT_ID_LOOKUP and as a case
   * label in the switch.
   */
  private static final int LAYOUT_ACTIVITYFINDPWD = 1;

  private static final int LAYOUT_ACTIVITYJCVIDEOPLAYER = 2;

  private static final int LAYOUT_ACTIVITYLOADINGGUIDE = 3;

  private static final int LAYOUT_ACTIVITYLOADINGGUIDEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMYORDERS = 6;

  private static final int LAYOUT_ACTIVITYORDERINFO = 7;

  private static final int LAYOUT_ACTIVITYPERSONALIZEDRECOMMENDATION = 8;

  private static final int LAYOUT_ACTIVITYPHONEBIND = 9;

  private static final int LAYOUT_ACTIVITYPRINTTALLYSHEET = 10;

  private static final int LAYOUT_ACTIVITYPRIVACYMANAGE = 11;

  private static final int LAYOUT_ACTIVITYROUTESEQUENCEADJUST = 12;

  private static final int LAYOUT_ACTIVITYSORTORDER = 13;

  private static final int LAYOUT_ACTIVITYSOURCECODE = 14;

  private static final int LAYOUT_ACTIVITYSWITCHENVIRONMENT = 15;

  private static final int LAYOUT_ACTIVITYUPDATEADDRESS = 16;

  private static final int LAYOUT_ACTIVITYUPLOADORDERINFO = 17;

  private static final int LAYOUT_COMMONTITLEVIEW = 18;

  private static final int LAYOUT_FRAGMENTHOME = 19;

  private static final int LAYOUT_FRAGMENTORDERPRINT = 20;

  private static final int LAYOUT_FRAGMENTPERSONAL = 21;

  private static final int LAYOUT_FRAGMENTREFUNDPICKUP = 22;

  private static final int LAYOUT_FRAGMENTSUPPLEMENTPAYMENT = 23;

  private static final int LAYOUT_ITEMORDERINFO = 24;

  private static final int LAYOUT_ITEMPUTPLACE = 25;

  private static final int LAYOUT_ITEMREFUNDPRODUCTBLOCK = 26;

  private static final int LAYOUT_ITEMREFUNDTASK = 27;

  private static final int LAYOUT_ITEMSORTORDERLIST = 28;

  private static final int LAYOUT_ITEMSUPPLEMENTORDER = 29;

  private static final int LAYOUT_ITEMSUPPLEMENTPRODUCT = 30;

  private static final int LAYOUT_ITEMTASKLIST = 31;

  /**
   * The highest local number, 32, equals the layout count and the initial capacity given to both
   * layout tables.
   */
  private static final int LAYOUT_LOGINACTIVITY = 32;

  /**
   * Maps an R.layout resource id to the local number above, so the switch can branch on the fixed
   * numbers 1 to 32. A resource id with no entry yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Filled when the class is first initialized, before any getDataBinder call can read it. A
    // layout left out here makes getDataBinder return null for it, even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_pwd, LAYOUT_ACTIVITYFINDPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jc_video_player, LAYOUT_ACTIVITYJCVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading_guide, LAYOUT_ACTIVITYLOADINGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading_guide_detail, LAYOUT_ACTIVITYLOADINGGUIDEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_orders, LAYOUT_ACTIVITYMYORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_info, LAYOUT_ACTIVITYORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personalized_recommendation, LAYOUT_ACTIVITYPERSONALIZEDRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_bind, LAYOUT_ACTIVITYPHONEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_print_tally_sheet, LAYOUT_ACTIVITYPRINTTALLYSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_manage, LAYOUT_ACTIVITYPRIVACYMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route_sequence_adjust, LAYOUT_ACTIVITYROUTESEQUENCEADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sort_order, LAYOUT_ACTIVITYSORTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_source_code, LAYOUT_ACTIVITYSOURCECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_environment, LAYOUT_ACTIVITYSWITCHENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_address, LAYOUT_ACTIVITYUPDATEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_orderinfo, LAYOUT_ACTIVITYUPLOADORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_title_view, LAYOUT_COMMONTITLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_print, LAYOUT_FRAGMENTORDERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refund_pickup, LAYOUT_FRAGMENTREFUNDPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_supplement_payment, LAYOUT_FRAGMENTSUPPLEMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_info, LAYOUT_ITEMORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_put_place, LAYOUT_ITEMPUTPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_product_block, LAYOUT_ITEMREFUNDPRODUCTBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_task, LAYOUT_ITEMREFUNDTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sort_orderlist, LAYOUT_ITEMSORTORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_supplement_order, LAYOUT_ITEMSUPPLEMENTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_supplement_product, LAYOUT_ITEMSUPPLEMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_list, LAYOUT_ITEMTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
  }

  /**
   * Builds the binding for a single root view in three steps: resource id to local number, local
   * number to switch case, then an exact tag check. Example: R.layout.fragment_home gives 19, case
   * LAYOUT_FRAGMENTHOME runs, and a tag equal to "layout/fragment_home_0" yields a new
   * FragmentHomeBindingImpl, while any other tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Done before the view is touched, so for a resource id this module does not know, the method
    // returns null without reading the tag or dereferencing the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to a case, so this throws
      // a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, and none falls through. Once the tag is
      // non-null, this method returns null only for a local number that has no case here.
      switch(localizedLayoutId) {
        // The tag must equal the literal exactly, checked with equals. A tag of another type or a
        // different string, such as "layout/activity_main_0" for this layout, goes to the throw
        // below.
        case  LAYOUT_ACTIVITYFINDPWD: {
          if ("layout/activity_find_pwd_0".equals(tag)) {
            return new ActivityFindPwdBindingImpl(component, view);
          }
          // The message names the expected layout and appends the received tag by string
          // concatenation, so a non-String tag is printed through its toString.
          throw new IllegalArgumentException("The tag for activity_find_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJCVIDEOPLAYER: {
          if ("layout/activity_jc_video_player_0".equals(tag)) {
            return new ActivityJcVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jc_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADINGGUIDE: {
          if ("layout/activity_loading_guide_0".equals(tag)) {
            return new ActivityLoadingGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADINGGUIDEDETAIL: {
          if ("layout/activity_loading_guide_detail_0".equals(tag)) {
            return new ActivityLoadingGuideDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading_guide_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYORDERS: {
          if ("layout/activity_my_orders_0".equals(tag)) {
            return new ActivityMyOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERINFO: {
          if ("layout/activity_order_info_0".equals(tag)) {
            return new ActivityOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALIZEDRECOMMENDATION: {
          if ("layout/activity_personalized_recommendation_0".equals(tag)) {
            return new ActivityPersonalizedRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personalized_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONEBIND: {
          if ("layout/activity_phone_bind_0".equals(tag)) {
            return new ActivityPhoneBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINTTALLYSHEET: {
          if ("layout/activity_print_tally_sheet_0".equals(tag)) {
            return new ActivityPrintTallySheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print_tally_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYMANAGE: {
          if ("layout/activity_privacy_manage_0".equals(tag)) {
            return new ActivityPrivacyManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROUTESEQUENCEADJUST: {
          if ("layout/activity_route_sequence_adjust_0".equals(tag)) {
            return new ActivityRouteSequenceAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_route_sequence_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSORTORDER: {
          if ("layout/activity_sort_order_0".equals(tag)) {
            return new ActivitySortOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sort_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOURCECODE: {
          if ("layout/activity_source_code_0".equals(tag)) {
            return new ActivitySourceCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_source_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWITCHENVIRONMENT: {
          if ("layout/activity_switch_environment_0".equals(tag)) {
            return new ActivitySwitchEnvironmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_switch_environment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEADDRESS: {
          if ("layout/activity_update_address_0".equals(tag)) {
            return new ActivityUpdateAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOADORDERINFO: {
          if ("layout/activity_upload_orderinfo_0".equals(tag)) {
            return new ActivityUploadOrderinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_orderinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONTITLEVIEW: {
          if ("layout/common_title_view_0".equals(tag)) {
            return new CommonTitleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERPRINT: {
          if ("layout/fragment_order_print_0".equals(tag)) {
            return new FragmentOrderPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_print is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONAL: {
          if ("layout/fragment_personal_0".equals(tag)) {
            return new FragmentPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFUNDPICKUP: {
          if ("layout/fragment_refund_pickup_0".equals(tag)) {
            return new FragmentRefundPickupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refund_pickup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPLEMENTPAYMENT: {
          if ("layout/fragment_supplement_payment_0".equals(tag)) {
            return new FragmentSupplementPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_supplement_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERINFO: {
          if ("layout/item_order_info_0".equals(tag)) {
            return new ItemOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUTPLACE: {
          if ("layout/item_put_place_0".equals(tag)) {
            return new ItemPutPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_put_place is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFUNDPRODUCTBLOCK: {
          if ("layout/item_refund_product_block_0".equals(tag)) {
            return new ItemRefundProductBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_product_block is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFUNDTASK: {
          if ("layout/item_refund_task_0".equals(tag)) {
            return new ItemRefundTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSORTORDERLIST: {
          if ("layout/item_sort_orderlist_0".equals(tag)) {
            return new ItemSortOrderlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sort_orderlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPPLEMENTORDER: {
          if ("layout/item_supplement_order_0".equals(tag)) {
            return new ItemSupplementOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_supplement_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPPLEMENTPRODUCT: {
          if ("layout/item_supplement_product_0".equals(tag)) {
            return new ItemSupplementProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_supplement_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKLIST: {
          if ("layout/item_task_list_0".equals(tag)) {
            return new ItemTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_list is invalid. Received: " + tag);
        }
        // This is the last case. The order of the cases has no effect on behaviour, because switch
        // selection does not depend on it.
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP, so an unknown layout
    // yields null rather than an exception.
    return null;
  }

  /**
   * Overload for a layout whose root is a set of views; only the first view's tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view has no tag throws rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For every layout, once the first view has a non-null tag, control
      // falls through to return null, so this overload builds no binding for any layout in this
      // module.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: the tag "layout/item_task_list_0" returns
   * R.layout.item_task_list. Null and unknown tags both give 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for "none".
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap allows a lookup with a null key, and no null key is stored here. Returning 0 early
    // gives the same result and skips initializing InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the table is built on the
    // first call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null; unboxing a missing entry directly would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a variable id to its name, the inverse of the constants in BR: 1 gives "bean" and 6 gives
   * "onImgRightClick". Ids outside 0 to 6 give null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call initializes InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call. It holds two more mappers, the androidx base adapters one and
   * the one from the com.brilalio.zdkworklib package, so layouts and variable ids missing from
   * this module's tables can be resolved through them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brilalio.zdkworklib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is created only when convertBrIdToString first reads sKeys, because a
   * nested class is initialized on first use. Its keys and names must match the BR constants one
   * for one.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 7 covers ids 0 to 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is the name _all, matching BR._all.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "eventHandler");
      sKeys.put(3, "isEditSort");
      sKeys.put(4, "myClick");
      sKeys.put(5, "onImgLeftClick");
      sKeys.put(6, "onImgRightClick");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId, built on first use. Its keys are the
   * same tag strings getDataBinder compares against, so a layout added to the switch needs an
   * entry here too.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 32 matches the layout count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // Each key is the exact string expected in the root view's tag, and each value is the
      // R.layout id whose switch case checks that same string.
      sKeys.put("layout/activity_find_pwd_0", R.layout.activity_find_pwd);
      sKeys.put("layout/activity_jc_video_player_0", R.layout.activity_jc_video_player);
      sKeys.put("layout/activity_loading_guide_0", R.layout.activity_loading_guide);
      sKeys.put("layout/activity_loading_guide_detail_0", R.layout.activity_loading_guide_detail);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_orders_0", R.layout.activity_my_orders);
      sKeys.put("layout/activity_order_info_0", R.layout.activity_order_info);
      sKeys.put("layout/activity_personalized_recommendation_0", R.layout.activity_personalized_recommendation);
      sKeys.put("layout/activity_phone_bind_0", R.layout.activity_phone_bind);
      sKeys.put("layout/activity_print_tally_sheet_0", R.layout.activity_print_tally_sheet);
      sKeys.put("layout/activity_privacy_manage_0", R.layout.activity_privacy_manage);
      sKeys.put("layout/activity_route_sequence_adjust_0", R.layout.activity_route_sequence_adjust);
      sKeys.put("layout/activity_sort_order_0", R.layout.activity_sort_order);
      sKeys.put("layout/activity_source_code_0", R.layout.activity_source_code);
      sKeys.put("layout/activity_switch_environment_0", R.layout.activity_switch_environment);
      sKeys.put("layout/activity_update_address_0", R.layout.activity_update_address);
      sKeys.put("layout/activity_upload_orderinfo_0", R.layout.activity_upload_orderinfo);
      sKeys.put("layout/common_title_view_0", R.layout.common_title_view);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_order_print_0", R.layout.fragment_order_print);
      sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
      sKeys.put("layout/fragment_refund_pickup_0", R.layout.fragment_refund_pickup);
      sKeys.put("layout/fragment_supplement_payment_0", R.layout.fragment_supplement_payment);
      sKeys.put("layout/item_order_info_0", R.layout.item_order_info);
      sKeys.put("layout/item_put_place_0", R.layout.item_put_place);
      sKeys.put("layout/item_refund_product_block_0", R.layout.item_refund_product_block);
      sKeys.put("layout/item_refund_task_0", R.layout.item_refund_task);
      sKeys.put("layout/item_sort_orderlist_0", R.layout.item_sort_orderlist);
      sKeys.put("layout/item_supplement_order_0", R.layout.item_supplement_order);
      sKeys.put("layout/item_supplement_product_0", R.layout.item_supplement_product);
      sKeys.put("layout/item_task_list_0", R.layout.item_task_list);
      // This is the last of 32 entries; getLayoutId returns 0 for any tag not listed.
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
    }
  }
}
