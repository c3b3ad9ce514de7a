/*
 * Turns inflated layout views into their generated binding objects and answers the reverse lookups
 * asked of a DataBinderMapper. getDataBinder first translates an R.layout id into a dense local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one
 * string expected for that layout before it constructs the matching binding class. getLayoutId
 * runs the other way, from such a tag string back to the R.layout id, and convertBrIdToString
 * turns a BR property id into its name, while collectDependencies returns two further mapper
 * instances. All lookup data sits in static tables that are filled once at class initialization,
 * so instances hold no state of their own.
 */
package de.mivevel.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.databinding.FragmentCoffeeCardCongratulationsBindingImpl;
import de.mivevel.app.databinding.FragmentCoffeeStampCardBindingImpl;
import de.mivevel.app.databinding.FragmentCoffeeStampInformationBindingImpl;
import de.mivevel.app.databinding.FragmentCouponDetailBindingImpl;
import de.mivevel.app.databinding.FragmentCouponListBindingImpl;
import de.mivevel.app.databinding.FragmentImageAreaSelectionBindingImpl;
import de.mivevel.app.databinding.FragmentNewscenterBindingImpl;
import de.mivevel.app.databinding.FragmentOfflineBindingImpl;
import de.mivevel.app.databinding.FragmentPrivatcardBindingImpl;
import de.mivevel.app.databinding.FragmentPrivatcardLoadingBindingImpl;
import de.mivevel.app.databinding.FragmentProfileBindingImpl;
import de.mivevel.app.databinding.FragmentProfileCameraBindingImpl;
import de.mivevel.app.databinding.FragmentPushNotificationBindingImpl;
import de.mivevel.app.databinding.FragmentRatingBindingImpl;
import de.mivevel.app.databinding.FragmentScannerBindingImpl;
import de.mivevel.app.databinding.FragmentServerSelectionBindingImpl;
import de.mivevel.app.databinding.FragmentShopSelectionBindingImpl;
import de.mivevel.app.databinding.ViewCoffeeStampArrowBindingImpl;
import de.mivevel.app.databinding.ViewCoffeeStampCouponBigBindingImpl;
import de.mivevel.app.databinding.ViewCoffeeStampCouponBindingImpl;
import de.mivevel.app.databinding.ViewCoffeeStampCupBindingImpl;
import de.mivevel.app.databinding.ViewCoffeeStampFooterBindingImpl;
import de.mivevel.app.databinding.ViewCoffeeStampHeaderBindingImpl;
import de.mivevel.app.databinding.ViewCouponListItemBindingImpl;
import de.mivevel.app.databinding.ViewMandatorItemBindingImpl;
import de.mivevel.app.databinding.ViewNewsItemBindingImpl;
import de.mivevel.app.databinding.ViewProfileLoggedInBindingImpl;
import de.mivevel.app.databinding.ViewProfileLoggedOutBindingImpl;
import de.mivevel.app.databinding.ViewServerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method reads only static tables or builds new objects, so all instances of this mapper
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants run densely from 1 to 29 and never use 0, because SparseIntArray.get
   * returns 0 for an absent key. The > 0 test in getDataBinder relies on that to tell a known
   * layout from an unknown one.
   */
  private static final int LAYOUT_FRAGMENTCOFFEECARDCONGRATULATIONS = 1;

  private static final int LAYOUT_FRAGMENTCOFFEESTAMPCARD = 2;

  private static final int LAYOUT_FRAGMENTCOFFEESTAMPINFORMATION = 3;

  private static final int LAYOUT_FRAGMENTCOUPONDETAIL = 4;

  private static final int LAYOUT_FRAGMENTCOUPONLIST = 5;

  private static final int LAYOUT_FRAGMENTIMAGEAREASELECTION = 6;

  private static final int LAYOUT_FRAGMENTNEWSCENTER = 7;

  private static final int LAYOUT_FRAGMENTOFFLINE = 8;

  private static final int LAYOUT_FRAGMENTPRIVATCARD = 9;

  private static final int LAYOUT_FRAGMENTPRIVATCARDLOADING = 10;

  private static final int LAYOUT_FRAGMENTPROFILE = 11;

  private static final int LAYOUT_FRAGMENTPROFILECAMERA = 12;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATION = 13;

  private static final int LAYOUT_FRAGMENTRATING = 14;

  private static final int LAYOUT_FRAGMENTSCANNER = 15;

  private static final int LAYOUT_FRAGMENTSERVERSELECTION = 16;

  private static final int LAYOUT_FRAGMENTSHOPSELECTION = 17;

  private static final int LAYOUT_VIEWCOFFEESTAMPARROW = 18;

  private static final int LAYOUT_VIEWCOFFEESTAMPCOUPON = 19;

  private static final int LAYOUT_VIEWCOFFEESTAMPCOUPONBIG = 20;

  private static final int LAYOUT_VIEWCOFFEESTAMPCUP = 21;

  private static final int LAYOUT_VIEWCOFFEESTAMPFOOTER = 22;

  private static final int LAYOUT_VIEWCOFFEESTAMPHEADER = 23;

  private static final int LAYOUT_VIEWCOUPONLISTITEM = 24;

  private static final int LAYOUT_VIEWMANDATORITEM = 25;

  private static final int LAYOUT_VIEWNEWSITEM = 26;

  private static final int LAYOUT_VIEWPROFILELOGGEDIN = 27;

  private static final int LAYOUT_VIEWPROFILELOGGEDOUT = 28;

  private static final int LAYOUT_VIEWSERVERITEM = 29;

  /**
   * Sized for its 29 entries, one per local constant. Its keys are R.layout ids and its values are
   * the constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Each put pairs an R.layout id with the constant of the same layout, and the switch in
    // getDataBinder has one case per constant. A new layout needs a constant, a put here, a case
    // there and a tag entry in InnerLayoutIdLookup; without the put getDataBinder returns null for
    // it, and without the tag entry getLayoutId returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coffee_card_congratulations, LAYOUT_FRAGMENTCOFFEECARDCONGRATULATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coffee_stamp_card, LAYOUT_FRAGMENTCOFFEESTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coffee_stamp_information, LAYOUT_FRAGMENTCOFFEESTAMPINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_detail, LAYOUT_FRAGMENTCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_area_selection, LAYOUT_FRAGMENTIMAGEAREASELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_newscenter, LAYOUT_FRAGMENTNEWSCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline, LAYOUT_FRAGMENTOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privatcard, LAYOUT_FRAGMENTPRIVATCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privatcard_loading, LAYOUT_FRAGMENTPRIVATCARDLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_camera, LAYOUT_FRAGMENTPROFILECAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification, LAYOUT_FRAGMENTPUSHNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rating, LAYOUT_FRAGMENTRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner, LAYOUT_FRAGMENTSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_server_selection, LAYOUT_FRAGMENTSERVERSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_selection, LAYOUT_FRAGMENTSHOPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coffee_stamp_arrow, LAYOUT_VIEWCOFFEESTAMPARROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coffee_stamp_coupon, LAYOUT_VIEWCOFFEESTAMPCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coffee_stamp_coupon_big, LAYOUT_VIEWCOFFEESTAMPCOUPONBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coffee_stamp_cup, LAYOUT_VIEWCOFFEESTAMPCUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coffee_stamp_footer, LAYOUT_VIEWCOFFEESTAMPFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coffee_stamp_header, LAYOUT_VIEWCOFFEESTAMPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coupon_list_item, LAYOUT_VIEWCOUPONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mandator_item, LAYOUT_VIEWMANDATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_item, LAYOUT_VIEWNEWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_logged_in, LAYOUT_VIEWPROFILELOGGEDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_logged_out, LAYOUT_VIEWPROFILELOGGEDOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_server_item, LAYOUT_VIEWSERVERITEM);
  }

  /**
   * Resolves a single root view. An unknown layout id yields null, and a known id with a null tag
   * throws RuntimeException. A known id with a wrong tag throws IllegalArgumentException, and only
   * a known id with its exact tag gets a new binding built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_offline maps to 8 (LAYOUT_FRAGMENTOFFLINE). Any id not put in
    // the static block maps to 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so a missing tag fails the same way for every
      // known layout. view must be non-null here, since getTag is called on it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 29 cases accepts exactly one tag, the layout name written as layout/ plus name
      // plus _0. For constant 8, only "layout/fragment_offline_0" builds a
      // FragmentOfflineBindingImpl, and any other tag throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOFFEECARDCONGRATULATIONS: {
          // String.equals returns false for any tag that is not a String with the same characters,
          // so such tags, including non-String objects, end in the IllegalArgumentException below.
          if ("layout/fragment_coffee_card_congratulations_0".equals(tag)) {
            return new FragmentCoffeeCardCongratulationsBindingImpl(component, view);
          }
          // The message names the expected layout and appends the tag actually found, which shows,
          // for example, a view tagged for a different layout.
          throw new IllegalArgumentException("The tag for fragment_coffee_card_congratulations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOFFEESTAMPCARD: {
          if ("layout/fragment_coffee_stamp_card_0".equals(tag)) {
            return new FragmentCoffeeStampCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coffee_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOFFEESTAMPINFORMATION: {
          if ("layout/fragment_coffee_stamp_information_0".equals(tag)) {
            return new FragmentCoffeeStampInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coffee_stamp_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONDETAIL: {
          if ("layout/fragment_coupon_detail_0".equals(tag)) {
            return new FragmentCouponDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPONLIST: {
          if ("layout/fragment_coupon_list_0".equals(tag)) {
            return new FragmentCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGEAREASELECTION: {
          if ("layout/fragment_image_area_selection_0".equals(tag)) {
            return new FragmentImageAreaSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_area_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSCENTER: {
          if ("layout/fragment_newscenter_0".equals(tag)) {
            return new FragmentNewscenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newscenter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFLINE: {
          if ("layout/fragment_offline_0".equals(tag)) {
            return new FragmentOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVATCARD: {
          if ("layout/fragment_privatcard_0".equals(tag)) {
            return new FragmentPrivatcardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privatcard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVATCARDLOADING: {
          if ("layout/fragment_privatcard_loading_0".equals(tag)) {
            return new FragmentPrivatcardLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privatcard_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILECAMERA: {
          if ("layout/fragment_profile_camera_0".equals(tag)) {
            return new FragmentProfileCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHNOTIFICATION: {
          if ("layout/fragment_push_notification_0".equals(tag)) {
            return new FragmentPushNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATING: {
          if ("layout/fragment_rating_0".equals(tag)) {
            return new FragmentRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANNER: {
          if ("layout/fragment_scanner_0".equals(tag)) {
            return new FragmentScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERSELECTION: {
          if ("layout/fragment_server_selection_0".equals(tag)) {
            return new FragmentServerSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPSELECTION: {
          if ("layout/fragment_shop_selection_0".equals(tag)) {
            return new FragmentShopSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOFFEESTAMPARROW: {
          if ("layout/view_coffee_stamp_arrow_0".equals(tag)) {
            return new ViewCoffeeStampArrowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coffee_stamp_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOFFEESTAMPCOUPON: {
          if ("layout/view_coffee_stamp_coupon_0".equals(tag)) {
            return new ViewCoffeeStampCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coffee_stamp_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOFFEESTAMPCOUPONBIG: {
          if ("layout/view_coffee_stamp_coupon_big_0".equals(tag)) {
            return new ViewCoffeeStampCouponBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coffee_stamp_coupon_big is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOFFEESTAMPCUP: {
          if ("layout/view_coffee_stamp_cup_0".equals(tag)) {
            return new ViewCoffeeStampCupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coffee_stamp_cup is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOFFEESTAMPFOOTER: {
          if ("layout/view_coffee_stamp_footer_0".equals(tag)) {
            return new ViewCoffeeStampFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coffee_stamp_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOFFEESTAMPHEADER: {
          if ("layout/view_coffee_stamp_header_0".equals(tag)) {
            return new ViewCoffeeStampHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coffee_stamp_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUPONLISTITEM: {
          if ("layout/view_coupon_list_item_0".equals(tag)) {
            return new ViewCouponListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coupon_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMANDATORITEM: {
          if ("layout/view_mandator_item_0".equals(tag)) {
            return new ViewMandatorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_mandator_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSITEM: {
          if ("layout/view_news_item_0".equals(tag)) {
            return new ViewNewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_news_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROFILELOGGEDIN: {
          if ("layout/view_profile_logged_in_0".equals(tag)) {
            return new ViewProfileLoggedInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_logged_in is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPROFILELOGGEDOUT: {
          if ("layout/view_profile_logged_out_0".equals(tag)) {
            return new ViewProfileLoggedOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_logged_out is invalid. Received: " + tag);
        }
        // This is the last case, value 29. Since every constant from 1 through 29 has a case that
        // returns or throws, no value found in the table falls out of the switch.
        case  LAYOUT_VIEWSERVERITEM: {
          if ("layout/view_server_item_0".equals(tag)) {
            return new ViewServerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_server_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id absent from INTERNAL_LAYOUT_ID_LOOKUP, because each found value
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Takes several root views instead of one. Null or empty input returns null, and a known layout
   * whose first view has no tag throws RuntimeException. Every other path also returns null, since
   * no binding is constructed here for any of this mapper's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // Checked before the lookup so that views[0] below is never read from a null or empty array.
      return null;
    }
    // Same translation as in the single-view method. An unknown id gives 0 and skips the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known ones whose first view carries a tag.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder. Given a tag such as "layout/fragment_rating_0" it
   * returns R.layout.fragment_rating, and it returns 0 for a null or unrecognized tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check returns 0 before sKeys is touched, so InnerLayoutIdLookup is not initialized
    // by a call with a null tag.
    if (tag == null) {
      return 0;
    }
    // The first call that reaches this line triggers InnerLayoutIdLookup's static initializer,
    // which builds the 29-entry map once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is checked before unboxing because HashMap.get returns null for an unknown tag, and
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its property name, for example 12 to "points" and 0 to "_all". An id with no
   * entry gives null, since SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call initializes the InnerBrLookup holder and its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The result always holds exactly two mappers in this order: the base-adapters mapper first,
    // then the de.mivevel.core mapper. The initial capacity of 2 matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Both dependencies share this class's simple name DataBinderMapperImpl, so they are written
    // fully qualified to keep them apart from it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.mivevel.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs only on first access to sKeys, so the BR name table is
   * not built until convertBrIdToString needs it.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by BR id. Its 25 entries, 0 through 24, must match the constants in BR one for one,
     * because convertBrIdToString reads names only from here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Each name is the BR field name with the same value; for example,
      // BR.mivevelMobilPushEnabled is 5, and 5 maps to "mivevelMobilPushEnabled".
      sKeys.put(0, "_all");
      sKeys.put(1, "mandator");
      sKeys.put(2, "headerImageUrl");
      sKeys.put(3, "handler");
      sKeys.put(4, "server");
      sKeys.put(5, "mivevelMobilPushEnabled");
      sKeys.put(6, "coupon");
      sKeys.put(7, "frontImage");
      sKeys.put(8, "shopSelection");
      sKeys.put(9, "customerNumber");
      sKeys.put(10, "pushToken");
      sKeys.put(11, "imageUrlCouponDetail");
      sKeys.put(12, "points");
      sKeys.put(13, "backImage");
      sKeys.put(14, "profilePicture");
      sKeys.put(15, "balance");
      sKeys.put(16, "newsItem");
      sKeys.put(17, "name");
      sKeys.put(18, "pushEnabled");
      sKeys.put(19, "viewModel");
      sKeys.put(20, "isLoggedIn");
      sKeys.put(21, "previewShopEnabled");
      sKeys.put(22, "newscenterEnabled");
      sKeys.put(23, "headline");
      sKeys.put(24, "subline");
    }
  }

  /**
   * Holder for the tag-to-layout map, initialized on the first getLayoutId call with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 29 entries, one per layout, matching the 29 keys of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Keys are the exact tag strings getDataBinder compares against, the layout name with a
      // "layout/" prefix and a "_0" suffix. A tag changed in one place but not the other makes the
      // two lookup directions disagree.
      sKeys.put("layout/fragment_coffee_card_congratulations_0", R.layout.fragment_coffee_card_congratulations);
      sKeys.put("layout/fragment_coffee_stamp_card_0", R.layout.fragment_coffee_stamp_card);
      sKeys.put("layout/fragment_coffee_stamp_information_0", R.layout.fragment_coffee_stamp_information);
      sKeys.put("layout/fragment_coupon_detail_0", R.layout.fragment_coupon_detail);
      sKeys.put("layout/fragment_coupon_list_0", R.layout.fragment_coupon_list);
      sKeys.put("layout/fragment_image_area_selection_0", R.layout.fragment_image_area_selection);
      sKeys.put("layout/fragment_newscenter_0", R.layout.fragment_newscenter);
      sKeys.put("layout/fragment_offline_0", R.layout.fragment_offline);
      sKeys.put("layout/fragment_privatcard_0", R.layout.fragment_privatcard);
      sKeys.put("layout/fragment_privatcard_loading_0", R.layout.fragment_privatcard_loading);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_camera_0", R.layout.fragment_profile_camera);
      sKeys.put("layout/fragment_push_notification_0", R.layout.fragment_push_notification);
      sKeys.put("layout/fragment_rating_0", R.layout.fragment_rating);
      sKeys.put("layout/fragment_scanner_0", R.layout.fragment_scanner);
      sKeys.put("layout/fragment_server_selection_0", R.layout.fragment_server_selection);
      sKeys.put("layout/fragment_shop_selection_0", R.layout.fragment_shop_selection);
      sKeys.put("layout/view_coffee_stamp_arrow_0", R.layout.view_coffee_stamp_arrow);
      sKeys.put("layout/view_coffee_stamp_coupon_0", R.layout.view_coffee_stamp_coupon);
      sKeys.put("layout/view_coffee_stamp_coupon_big_0", R.layout.view_coffee_stamp_coupon_big);
      sKeys.put("layout/view_coffee_stamp_cup_0", R.layout.view_coffee_stamp_cup);
      sKeys.put("layout/view_coffee_stamp_footer_0", R.layout.view_coffee_stamp_footer);
      sKeys.put("layout/view_coffee_stamp_header_0", R.layout.view_coffee_stamp_header);
      sKeys.put("layout/view_coupon_list_item_0", R.layout.view_coupon_list_item);
      sKeys.put("layout/view_mandator_item_0", R.layout.view_mandator_item);
      sKeys.put("layout/view_news_item_0", R.layout.view_news_item);
      sKeys.put("layout/view_profile_logged_in_0", R.layout.view_profile_logged_in);
      sKeys.put("layout/view_profile_logged_out_0", R.layout.view_profile_logged_out);
      // With this last entry the map covers every layout getDataBinder can build, and no others.
      sKeys.put("layout/view_server_item_0", R.layout.view_server_item);
    }
  }
}
