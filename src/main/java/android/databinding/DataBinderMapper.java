/*
 * Maps layout resource ids and root-view tag strings to data binding classes, and binding property
 * ids to property names. getLayoutId turns a tag such as "layout/fragment_rating_0" into the
 * matching R.layout id. getDataBinder takes that id together with the inflated view and returns
 * the result of the matching binding class's static bind call. convertBrIdToString reads a name
 * from a static array that the code here never writes, so the three lookups share no mutable state
 * and can be called in any order. Unknown or out-of-range input yields null or 0 instead of an
 * exception.
 */
package android.databinding;

import android.view.View;

import de.mivevel.app.databinding.FragmentCoffeeCardCongratulationsBinding;
import de.mivevel.app.databinding.FragmentCoffeeStampCardBinding;
import de.mivevel.app.databinding.FragmentCoffeeStampInformationBinding;
import de.mivevel.app.databinding.FragmentCouponDetailBinding;
import de.mivevel.app.databinding.FragmentCouponListBinding;
import de.mivevel.app.databinding.FragmentImageAreaSelectionBinding;
import de.mivevel.app.databinding.FragmentNewscenterBinding;
import de.mivevel.app.databinding.FragmentOfflineBinding;
import de.mivevel.app.databinding.FragmentPrivatcardBinding;
import de.mivevel.app.databinding.FragmentPrivatcardLoadingBinding;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.app.databinding.FragmentProfileCameraBinding;
import de.mivevel.app.databinding.FragmentPushNotificationBinding;
import de.mivevel.app.databinding.FragmentRatingBinding;
import de.mivevel.app.databinding.FragmentScannerBinding;
import de.mivevel.app.databinding.FragmentServerSelectionBinding;
import de.mivevel.app.databinding.FragmentShopSelectionBinding;
import de.mivevel.app.databinding.ViewCoffeeStampArrowBinding;
import de.mivevel.app.databinding.ViewCoffeeStampCouponBinding;
import de.mivevel.app.databinding.ViewCoffeeStampCupBinding;
import de.mivevel.app.databinding.ViewCoffeeStampFooterBinding;
import de.mivevel.app.databinding.ViewCoffeeStampHeaderBinding;
import de.mivevel.app.databinding.ViewCouponListItemBinding;
import de.mivevel.app.databinding.ViewMandatorItemBinding;
import de.mivevel.app.databinding.ViewNewsItemBinding;
import de.mivevel.app.databinding.ViewProfileLoggedInBinding;
import de.mivevel.app.databinding.ViewProfileLoggedOutBinding;
import de.mivevel.app.databinding.ViewServerItemBinding;

class DataBinderMapper  {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Matches layoutId against each listed layout resource and returns the result of that layout's
   * binding class bind(view, bindingComponent), passing bindingComponent through unchanged. The
   * case labels must be compile-time constants for the switch to compile, so layout ids are
   * referenced directly from R.layout. A new layout only becomes bindable here once it gets its
   * own case, and its binding class must also be imported.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
        case de.mivevel.app.R.layout.fragment_coffee_card_congratulations:
          return FragmentCoffeeCardCongratulationsBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_coffee_stamp_card:
          return FragmentCoffeeStampCardBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_coffee_stamp_information:
          return FragmentCoffeeStampInformationBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_coupon_detail:
          return FragmentCouponDetailBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_coupon_list:
          return FragmentCouponListBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_image_area_selection:
          return FragmentImageAreaSelectionBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_newscenter:
          return FragmentNewscenterBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_offline:
          return FragmentOfflineBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_privatcard:
          return FragmentPrivatcardBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_privatcard_loading:
          return FragmentPrivatcardLoadingBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_profile:
          return FragmentProfileBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_profile_camera:
          return FragmentProfileCameraBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_push_notification:
          return FragmentPushNotificationBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_rating:
          return FragmentRatingBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_scanner:
          return FragmentScannerBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_server_selection:
          return FragmentServerSelectionBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.fragment_shop_selection:
          return FragmentShopSelectionBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_coffee_stamp_arrow:
          return ViewCoffeeStampArrowBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_coffee_stamp_coupon:
          return ViewCoffeeStampCouponBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_coffee_stamp_cup:
          return ViewCoffeeStampCupBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_coffee_stamp_footer:
          return ViewCoffeeStampFooterBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_coffee_stamp_header:
          return ViewCoffeeStampHeaderBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_coupon_list_item:
          return ViewCouponListItemBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_mandator_item:
          return ViewMandatorItemBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_news_item:
          return ViewNewsItemBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_profile_logged_in:
          return ViewProfileLoggedInBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_profile_logged_out:
          return ViewProfileLoggedOutBinding.bind(view, bindingComponent);
        case de.mivevel.app.R.layout.view_server_item:
          return ViewServerItemBinding.bind(view, bindingComponent);
    }
    // Any id without a case, including the 0 that getLayoutId returns for an unrecognised tag,
    // ends here, so callers must treat null as "not a data-bound layout" rather than as a failure
    // to bind.
    return null;
  }
  /**
   * Returns null for every layout id, so none of the layouts listed above can be bound from an
   * array of root views; only the single-view overload produces a binding.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
    /**
     * Turns a tag read from a layout's root view back into its layout resource id, which can then
     * be passed to getDataBinder. A null tag and any unrecognised tag both yield 0, which acts as
     * the not-found value.
     */
    int getLayoutId(String tag) {
        // Checked first because calling hashCode on a null tag would throw a NullPointerException.
        if (tag == null) {
            return 0;
        }
        // The switch on hashCode picks at most one candidate branch. Each branch then confirms
        // with equals, because two different strings can share a hash. When the hash matches but
        // the string does not, the branch breaks to the shared return 0. When adding a layout, the
        // case constant must be the hashCode of exactly the string tested inside that branch, or
        // the lookup silently fails.
        switch(tag.hashCode()) {
            // Every recognised tag ends in "_0". A tag with any other suffix, such as
            // "layout/view_news_item_1", matches no branch and yields 0.
            case -2144516453: {
                if(tag.equals("layout/view_news_item_0")) {
                    return de.mivevel.app.R.layout.view_news_item;
                }
                // Breaks instead of returning so that a hash collision with an unlisted string
                // falls through to the common not-found result.
                break;
            }
            case -2110620808: {
                if(tag.equals("layout/fragment_rating_0")) {
                    return de.mivevel.app.R.layout.fragment_rating;
                }
                break;
            }
            case -2069486408: {
                if(tag.equals("layout/view_coffee_stamp_header_0")) {
                    return de.mivevel.app.R.layout.view_coffee_stamp_header;
                }
                break;
            }
            case -2011734912: {
                if(tag.equals("layout/view_coffee_stamp_arrow_0")) {
                    return de.mivevel.app.R.layout.view_coffee_stamp_arrow;
                }
                break;
            }
            case -1748630165: {
                if(tag.equals("layout/view_server_item_0")) {
                    return de.mivevel.app.R.layout.view_server_item;
                }
                break;
            }
            case -1396569567: {
                if(tag.equals("layout/view_coupon_list_item_0")) {
                    return de.mivevel.app.R.layout.view_coupon_list_item;
                }
                break;
            }
            case -1324541935: {
                if(tag.equals("layout/view_coffee_stamp_coupon_0")) {
                    return de.mivevel.app.R.layout.view_coffee_stamp_coupon;
                }
                break;
            }
            case -786335232: {
                if(tag.equals("layout/fragment_coffee_card_congratulations_0")) {
                    return de.mivevel.app.R.layout.fragment_coffee_card_congratulations;
                }
                break;
            }
            case -564625365: {
                if(tag.equals("layout/fragment_server_selection_0")) {
                    return de.mivevel.app.R.layout.fragment_server_selection;
                }
                break;
            }
            case -559453114: {
                if(tag.equals("layout/view_coffee_stamp_footer_0")) {
                    return de.mivevel.app.R.layout.view_coffee_stamp_footer;
                }
                break;
            }
            case -478351990: {
                if(tag.equals("layout/fragment_privatcard_loading_0")) {
                    return de.mivevel.app.R.layout.fragment_privatcard_loading;
                }
                break;
            }
            case -25556221: {
                if(tag.equals("layout/fragment_newscenter_0")) {
                    return de.mivevel.app.R.layout.fragment_newscenter;
                }
                break;
            }
            case 20326728: {
                if(tag.equals("layout/view_profile_logged_in_0")) {
                    return de.mivevel.app.R.layout.view_profile_logged_in;
                }
                break;
            }
            case 129853614: {
                if(tag.equals("layout/view_mandator_item_0")) {
                    return de.mivevel.app.R.layout.view_mandator_item;
                }
                break;
            }
            case 518300760: {
                if(tag.equals("layout/fragment_coffee_stamp_information_0")) {
                    return de.mivevel.app.R.layout.fragment_coffee_stamp_information;
                }
                break;
            }
            case 622040567: {
                if(tag.equals("layout/fragment_push_notification_0")) {
                    return de.mivevel.app.R.layout.fragment_push_notification;
                }
                break;
            }
            case 625097489: {
                if(tag.equals("layout/fragment_coupon_detail_0")) {
                    return de.mivevel.app.R.layout.fragment_coupon_detail;
                }
                break;
            }
            case 635899917: {
                if(tag.equals("layout/view_profile_logged_out_0")) {
                    return de.mivevel.app.R.layout.view_profile_logged_out;
                }
                break;
            }
            case 660261030: {
                if(tag.equals("layout/fragment_coffee_stamp_card_0")) {
                    return de.mivevel.app.R.layout.fragment_coffee_stamp_card;
                }
                break;
            }
            case 788113578: {
                if(tag.equals("layout/fragment_offline_0")) {
                    return de.mivevel.app.R.layout.fragment_offline;
                }
                break;
            }
            case 875777229: {
                if(tag.equals("layout/fragment_privatcard_0")) {
                    return de.mivevel.app.R.layout.fragment_privatcard;
                }
                break;
            }
            case 1015658198: {
                if(tag.equals("layout/fragment_profile_camera_0")) {
                    return de.mivevel.app.R.layout.fragment_profile_camera;
                }
                break;
            }
            case 1098069977: {
                if(tag.equals("layout/fragment_image_area_selection_0")) {
                    return de.mivevel.app.R.layout.fragment_image_area_selection;
                }
                break;
            }
            case 1112369630: {
                if(tag.equals("layout/fragment_shop_selection_0")) {
                    return de.mivevel.app.R.layout.fragment_shop_selection;
                }
                break;
            }
            case 1133835781: {
                if(tag.equals("layout/fragment_scanner_0")) {
                    return de.mivevel.app.R.layout.fragment_scanner;
                }
                break;
            }
            case 1252359134: {
                if(tag.equals("layout/fragment_coupon_list_0")) {
                    return de.mivevel.app.R.layout.fragment_coupon_list;
                }
                break;
            }
            case 1940278000: {
                if(tag.equals("layout/fragment_profile_0")) {
                    return de.mivevel.app.R.layout.fragment_profile;
                }
                break;
            }
            case 2082519797: {
                if(tag.equals("layout/view_coffee_stamp_cup_0")) {
                    return de.mivevel.app.R.layout.view_coffee_stamp_cup;
                }
                break;
            }
        }
        // Reached for a tag whose hash has no case, or whose hash matched a case whose equals
        // check failed.
        return 0;
    }
  /**
   * Uses id directly as an index into InnerBrLookup.sKeys, so a name's position in that array is
   * its id. With the 24 entries below, id 0 gives "_all", id 2 gives "balance" and id 23 gives
   * "viewModel".
   */
  String convertBrIdToString(int id) {
    // Guards both ends of the array, so -1 and 24 return null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    /**
     * As a nested holder class, it is initialised by the JVM only on first access. The name array
     * is therefore built when convertBrIdToString first reads sKeys, not when DataBinderMapper is
     * loaded.
     */
    private static class InnerBrLookup {
        /**
         * Order is significant because each string's index is the numeric id that
         * convertBrIdToString accepts. Inserting or removing an entry shifts the id of every later
         * name, while appending at the end leaves existing ids intact.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"backImage"
            ,"balance"
            ,"coupon"
            ,"customerNumber"
            ,"frontImage"
            ,"handler"
            ,"headerImageUrl"
            ,"headline"
            ,"imageUrlCouponDetail"
            ,"isLoggedIn"
            ,"mandator"
            ,"name"
            ,"newsItem"
            ,"newscenterEnabled"
            ,"points"
            ,"previewShopEnabled"
            ,"profilePicture"
            ,"pushEnabled"
            ,"server"
            ,"shopSelection"
            ,"subline"
            ,"mivevelMobilPushEnabled"
            ,"viewModel"};
    }
}
