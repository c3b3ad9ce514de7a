/*
 * String ids of native app screens, with a static list of fourteen of them that
 * getNativeScreensCookieValue joins into one comma-separated string. Several constants hold a
 * value unlike their name, such as COUPONS holding VOUCHER, and the list and the cookie use the
 * values.
 */
package de.mivevel.core.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class NativeScreen
{
	public static final String SCANNER = "SCANNER";
	public static final String COUPONS = "VOUCHER";
	public static final String PRIVATECARD = "PRIVATECARD";
	public static final String COFFEESTAMPCARD = "COFFEESTAMPCARD";
	public static final String NEWSCENTER = "MESSAGES";
	public static final String TCHIBOEXPERIENCE = "TCHIBOEXPERIENCE";
	public static final String PROFILE = "PROFILE";
	public static final String EDIT_MENU = "EDIT_MENU";
	public static final String LOYALTYPOINTS = "LOYALTYPOINTS";
	public static final String TCHIBOMOBILE = "TCHIBOMOBILE";
	public static final String WISHLIST = "WATCHLIST";
	public static final String COMMUNITY = "COMMUNITY";
	public static final String HOME = "HOME";
	public static final String STORELOCATOR = "STORELOCATOR";
	public static final String SETTINGS = "SETTINGS";

	@Retention(RetentionPolicy.SOURCE)
	public @interface NativeScreenName
	{
	}

	private static List<String> values = new ArrayList<String>();

	/**
	 * The order here sets the cookie order. SETTINGS is declared above but is not added, so it
	 * appears in neither getValues nor the cookie value.
	 */
	static
	{
		values.add(SCANNER);
		values.add(COUPONS);
		values.add(PRIVATECARD);
		values.add(COFFEESTAMPCARD);
		values.add(NEWSCENTER);
		values.add(TCHIBOEXPERIENCE);
		values.add(PROFILE);
		values.add(EDIT_MENU);
		values.add(LOYALTYPOINTS);

		values.add(TCHIBOMOBILE);
		values.add(WISHLIST);
		values.add(COMMUNITY);
		values.add(HOME);
		values.add(STORELOCATOR);
	}

	/**
	 * Returns the shared list itself, so a caller's change to it also alters the cookie value.
	 */
	public static List<String> getValues()
	{
		return values;
	}

	/**
	 * Returns all native screen names as a comma-separated cookie value.
	 **/
	public static String getNativeScreensCookieValue()
	{
		final StringBuilder valueList = new StringBuilder();
		for(final String target : NativeScreen.getValues())
		{
			valueList.append(target);
			valueList.append(",");
		}
		// Each name is followed by a comma and the substring drops the last one, giving
		// SCANNER,VOUCHER,...,STORELOCATOR. This needs a non-empty list: with none, the length
		// minus one is -1 and substring throws StringIndexOutOfBoundsException.
		return valueList.toString().substring(0, valueList.length() - 1);

	}
}
