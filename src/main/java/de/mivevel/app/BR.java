/*
 * Gives each bindable property name a fixed int id from 0 to 24. DataBinderMapperImpl's
 * InnerBrLookup maps the same ids back to the same names, so any change here must be mirrored
 * there.
 */
package de.mivevel.app;

public class BR {
  /**
   * Id 0 is _all. The other 24 properties take 1 through 24 with no gaps, and each id is used
   * once.
   */
  public static final int _all = 0;

  public static final int mandator = 1;

  public static final int headerImageUrl = 2;

  public static final int handler = 3;

  public static final int server = 4;

  public static final int mivevelMobilPushEnabled = 5;

  public static final int coupon = 6;

  public static final int frontImage = 7;

  public static final int shopSelection = 8;

  public static final int customerNumber = 9;

  public static final int pushToken = 10;

  public static final int imageUrlCouponDetail = 11;

  public static final int points = 12;

  public static final int backImage = 13;

  public static final int profilePicture = 14;

  public static final int balance = 15;

  public static final int newsItem = 16;

  public static final int name = 17;

  public static final int pushEnabled = 18;

  public static final int viewModel = 19;

  public static final int isLoggedIn = 20;

  public static final int previewShopEnabled = 21;

  public static final int newscenterEnabled = 22;

  public static final int headline = 23;

  public static final int subline = 24;
}
