/*
 * Turns a JSON array of social media posts into SocialMediaItem objects and also builds random
 * sample lists for testing. parse walks each array element and hands single keys to small helpers
 * that log and return a fallback (null, -1, the DEFAULT type or the current date) instead of
 * throwing. Only a structural mismatch in the video, thumbnail or images parts, or a non-object
 * array entry, aborts the whole parse with null. When an item has a links array, parseLinks reads
 * offset-based tokens and the three-argument parseString merges them into HTML-escaped text with
 * anchor tags. The one instance from getInstance has no instance fields, so its methods share no
 * state and need no call order.
 */
package de.mivevel.core.utils;

import android.text.TextUtils;
import android.util.Log;

import de.mivevel.core.data.models.SocialMediaItem;
import de.mivevel.core.enums.SocialMediaType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses social media data from json string.
 */
public final class SocialMediaJSONReader {

    /**
     * Date format.
     */
    protected static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
    /**
     * Reader instance.
     */
    private static SocialMediaJSONReader instance;

    /**
     * Test item count.
     */
    private static final int TEST_ITEM_COUNT = 12;
    
    /**
     * Test images.
     */
    private static final String[] TWITTER_TEST_IMGS = {
        "https://pbs.twimg.com/media/Botnm_IIQAAdV4E.jpg:large",
        "https://pbs.twimg.com/media/BnGYx6qIgAA1N_a.jpg:large",
        "https://pbs.twimg.com/media/BT3dAC6CYAAN5Y-.jpg:large"
    };
    /**
     * Pool of image URLs the Instagram test lists pick from, one at random per item; the Twitter
     * pool above serves the same role for Twitter items.
     */
    private static final String[] INSTAGRAM_TEST_IMGS = {
        "http://photos-h.ak.instagram.com/hphotos-ak-xaf1/10249338_1462707033964575_1675811869_n.jpg",
        "http://distilleryimage4.ak.instagram.com/05b07b98e98f11e3ab0e0002c9c88978_8.jpg",
        "http://photos-g.ak.instagram.com/hphotos-ak-xfa1/916458_1470643903165678_881858339_n.jpg",
        "http://distilleryimage6.ak.instagram.com/e7faf168b42911e3ad2312bb969afd0a_8.jpg",
        "http://photos-b.ak.instagram.com/hphotos-ak-xpf1/1941143_216413778564841_1984248829_n.jpg", 
        "http://photos-a.ak.instagram.com/hphotos-ak-xaf1/1172921_217166361799280_1334207883_n.jpg", 
    };
    
    /**
     * Json keys for social media items.
     */
    private static final String TITLE_ID = "title";
    private static final String TYPE_ID = "type";
    private static final String TEXT_ID = "text";
    private static final String URL_ID = "url";
    private static final String DATE_ID = "date";
    private static final String THUMBNAIL_ID = "thumbnail";
    private static final String IMAGES_ID = "images";
    private static final String VIDEO_ID = "video";
    /**
     * Key of the plain video id string copied to the item, separate from the nested video object
     * read under VIDEO_ID.
     */
    private static final String YOUTUBE_VIDEO_ID = "id";
    /**
     * Key of the array of link entries; each entry holds text, url and an indices object.
     */
    private static final String LINKS_ID = "links";
    private static final String INDICES_ID = "indices";
    /**
     * Read from the indices object of a link entry; both must parse to non-negative integers or
     * all links of the item are dropped.
     */
    private static final String LINK_START_ID = "start";
    private static final String LINK_END_ID = "end";

    /**
     * One link span in an item's text: start and end are character offsets into the Java string,
     * with end exclusive because they are passed to substring. Being an inner class, each token
     * holds a reference to the reader instance.
     */
    private class LinkToken {

        private String name;
        private int start;
        private int end;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    /**
     * Private constructor.
     */
    private SocialMediaJSONReader() {
        // empty implementation.
    }

    /**
     * Gets an instance of the SocialMediaJSONReader.
     *
     * @return Instance of the SocialMediaJSONReader.
     */
    public static SocialMediaJSONReader getInstance() {
        // Locking on the class object makes the null check and the creation atomic, so concurrent
        // first calls still share a single reader.
        synchronized (SocialMediaJSONReader.class) {
            if (instance == null) {
                instance = new SocialMediaJSONReader();
            }
            return instance;
        }
    }

    /**
     * Parses a string value to a social media type and returns a SocialMediaType object.
     *
     * @param jsonObject Json object.
     * @param key        Identifier for social media type.
     * @return SocialMediaType object.
     */
    private SocialMediaType parseType(JSONObject jsonObject, String key) {
        String type = "";
        try {
            // An unknown type name falls to the IllegalArgumentException branch, which is why type
            // is declared outside the try: the log can then show the value that failed.
            type = jsonObject.getString(key);
            // Upper-casing with Locale.US keeps the mapping independent of the device language, so
            // "twitter" becomes TWITTER even where default case rules differ, as with the Turkish
            // dotless i.
            return SocialMediaType.valueOf(type.toUpperCase(Locale.US));
        } catch (JSONException e) {
            Log.w(getClass().getSimpleName(), "No mapping for '" + key + "' found in JSONObject!");
        } catch (IllegalArgumentException ill) {
            Log.w(getClass().getSimpleName(), "Social media type '" + type + "' does not exist!");
        }
        // Reached both when the key is absent and when no constant matches the name.
        return SocialMediaType.DEFAULT;
    }

    /**
     * Parses a string value to an integer value.
     *
     * @param jsonObject Json object.
     * @param key        Identifier for integer.
     * @return Parsed integer.
     */
    private int parseInteger(JSONObject jsonObject, String key) {
        String value = "";
        try {
            // Reading through getString lets a JSON number such as 12 arrive as "12", so both
            // numeric and quoted values parse.
            value = jsonObject.getString(key);
            return Integer.parseInt(value);
        } catch (JSONException e) {
            Log.w(getClass().getSimpleName(), "No mapping for '" + key + "' found in JSONObject!");
        } catch (NumberFormatException nfe) {
            Log.w(getClass().getSimpleName(), "Could convert '" + value + "' to integer value!");
        }
        // Callers read any negative result as missing, so a stored value of -1 cannot be told
        // apart from a failure.
        return -1;
    }

    /**
     * Parses a string for a given identifier from a JSONObject.
     *
     * @param jsonObject Json object.
     * @param key        Identifier for string.
     * @return Parsed string.
     */
    private String parseString(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            Log.w(getClass().getSimpleName(), "No mapping for '" + key + "' found in JSONObject!");
            // Callers in parse check has() first, so null here mostly comes from nested objects
            // such as an image entry without a url.
            return null;
        }
    }

    /**
     * Parses a string for a given identifier from a JSONObject and wraps
     * the given links in html anchor tags.
     * 
     * @param jsonObject Json object.
     * @param key        Identifier for string.
     * @param linkKey    Identifier for links array.
     * @return Parsed string.
     */
    private String parseString(JSONObject jsonObject, String key, String linkKey) {
        
        try {
            String text = jsonObject.getString(key);
            
            // Parse LinkTokens.
            List<LinkToken> links = parseLinks(jsonObject, linkKey);
            
            // Sort tokens.
            if (links != null) {
                // The merge loop below only moves forward through the text, so tokens must arrive
                // in ascending start order.
                Collections.sort(links, new Comparator<LinkToken>() {
                    @Override
                    public int compare(LinkToken lhs, LinkToken rhs) {
                        return Integer.valueOf(lhs.getStart()).compareTo(rhs.getStart());
                    }
                });
            }
            
            // Put html tags.
            if (text != null && links != null) {
                StringBuilder sb = new StringBuilder();
                // pos marks the end of text already copied; everything before it is in sb, escaped
                // or wrapped.
                int pos = 0;
                for (LinkToken token : links) {
                    int start = token.getStart();
                    int end = token.getEnd();
                    // Skip tokens outside the text or overlapping a previous one.
                    if (start < pos || end < start || end > text.length()) {
                        continue;
                    }
                    // Example: text "Hi #tag now" with a token 3..7 yields "Hi ", then an anchor
                    // around "#tag", then " now"; each piece is escaped separately so the inserted
                    // tags stay unescaped.
                    sb.append(TextUtils.htmlEncode(text.substring(pos, start)));
                    // String.valueOf turns a missing url into the text "null" rather than failing
                    // the format call.
                    sb.append(String.format("<a href=\"%s\">", TextUtils.htmlEncode(String.valueOf(token.getUrl()))));
                    sb.append(TextUtils.htmlEncode(text.substring(start, end)));
                    sb.append("</a>");
                    pos = end;
                }
                // Copies the rest after the last accepted token; with an empty token list this is
                // the whole escaped text.
                sb.append(TextUtils.htmlEncode(text.substring(pos)));
                return sb.toString();
            }
            // Reached when parseLinks returned null, so a single bad link entry leaves the whole
            // text without any anchors.
            return text == null ? null : TextUtils.htmlEncode(text);
        } catch (JSONException e) {
        }
        // The empty catch above falls through here, so a missing text key is logged and yields
        // null.
        Log.w(getClass().getSimpleName(), "No mapping for '" + key + "' found in JSONObject!");
        return null;
    }
    
    /**
     * Parses a date from a JSONObject.
     *
     * @param jsonObject Json object.
     * @param key        Identifier for string.
     * @return Parsed date object.
     */
    private Date parseDate(JSONObject jsonObject, String key) {
        String strDate = "";
            try {                
                strDate = jsonObject.getString(key);
                // The literal string "null" is treated like an empty value and yields the current
                // time.
                if (!TextUtils.isEmpty(strDate) && !"null".equals(strDate)) {
                    // Rewrites an offset such as "+0200" into "GMT+0200", a general time-zone form
                    // the Z pattern also accepts while parsing; every plus sign in the string is
                    // replaced, and minus offsets are left as they are.
                    strDate = strDate.replaceAll("\\+", "GMT+");
                    // A new formatter on each call avoids sharing a SimpleDateFormat, which keeps
                    // parse state between calls; Locale.US keeps the pattern fixed whatever the
                    // device language.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                    return sdf.parse(strDate);
                } else {
                    Log.w(getClass().getSimpleName(), "No date found in mapping for '" + key + "' in JSONObject!");
                    return new Date();
                }
            } catch (JSONException e) {
                Log.w(getClass().getSimpleName(), "No mapping for '" + key + "' found in JSONObject!");
            } catch (ParseException e) {
                Log.w(getClass().getSimpleName(), "Unable to parse date '" + strDate + "'!");
            }
        // Missing keys and unparseable strings both end here, so every item gets a date even when
        // the source has none.
        return new Date();
    }

    /**
     * Parses link tokens.
     * 
     * @param jsonObject JSONObject.
     * @param key Identifier for links array.
     * @return List of parsed links.
     */
    private List<LinkToken> parseLinks(JSONObject jsonObject, String key) {
        // An empty links array gives back this empty list, not null, and the caller then encodes
        // the text without anchors.
        List<LinkToken> linkList = new ArrayList<SocialMediaJSONReader.LinkToken>();
        
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(key);

            for (int i = 0; i < jsonArray.length(); i++) {
                // Parse json item.
                JSONObject jsonItem;
                try {
                    jsonItem = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), e.toString());
                    // All-or-nothing: any malformed entry discards every link of the item, not
                    // just this one.
                    return null;
                }

                JSONObject indices;
                try {
                    indices = jsonItem.getJSONObject(INDICES_ID);
                } catch (JSONException e) {
                    Log.e(getClass().getSimpleName(), "No indices specified for link!");
                    return null;
                }
                
                int start = parseInteger(indices, LINK_START_ID);
                int end = parseInteger(indices, LINK_END_ID);
                
                // Do not put link tokens, if start/end not specified.
                if (start < 0 || end < 0) {
                    // parseInteger reports failure as -1, so a missing or non-numeric offset lands
                    // here.
                    return null;
                }
                
                LinkToken token = new LinkToken();
                // Name and url may be null when the entry lacks those keys; only start and end are
                // required.
                token.setName(parseString(jsonItem, TEXT_ID));
                token.setStart(start);
                token.setEnd(end);
                token.setUrl(parseString(jsonItem, URL_ID));
                linkList.add(token);
            }            
        } catch (JSONException e) {
            Log.w(getClass().getSimpleName(), "No mapping for '" + key + "' found in JSONObject!");
            return null;
        }
        
        return linkList;
    }

    /**
     * Parses the social media json data.
     *
     * @param json Json string.
     * @return List of social media items, or null if the json could not be parsed.
     */
    public List<SocialMediaItem> parse(String json) {
        // Items are added in array order, and the result keeps that order; no sorting by date
        // happens here.
        List<SocialMediaItem> exportedData = new ArrayList<SocialMediaItem>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Parse json item.
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                SocialMediaItem exportedItem = new SocialMediaItem();
                // Type is set for every item, falling back to DEFAULT, while other fields stay
                // unset when their key is absent.
                exportedItem.setType(parseType(jsonItem, TYPE_ID));
                if (jsonItem.has(TITLE_ID)) {
                    exportedItem.setTitle(parseString(jsonItem, TITLE_ID));
                }
                if (jsonItem.has(TEXT_ID)) {
                    String text;
                    // The raw text is stored unchanged; the escaped or linked form goes to the
                    // html text below.
                    exportedItem.setText((text = parseString(jsonItem, TEXT_ID)));
                    
                    // Parse html text.
                    if (jsonItem.has(LINKS_ID)) {
                        // Reads the text key a second time so the link offsets apply to the same
                        // unescaped string.
                        text = parseString(jsonItem, TEXT_ID, LINKS_ID);
                        exportedItem.setHtmlText(text);
                    } else {
                        exportedItem.setHtmlText(text == null ? null : TextUtils.htmlEncode(text));
                    }
                }
                if (jsonItem.has(URL_ID)) {
                    exportedItem.setLinkUrl(parseString(jsonItem, URL_ID));
                }
                if (jsonItem.has(YOUTUBE_VIDEO_ID)) {
                    exportedItem.setVideoId(parseString(jsonItem, YOUTUBE_VIDEO_ID));
                }
                // Date.
                if (jsonItem.has(DATE_ID)) {
                    exportedItem.setDate(parseDate(jsonItem, DATE_ID));
                } else {
                    Log.w(getClass().getSimpleName(), "Item has no date!");
                    exportedItem.setDate(new Date());
                }
                // Images.
                List<String> images = new ArrayList<String>();
                if (jsonItem.has(VIDEO_ID)) {
                    // getJSONObject throws if video is present but not an object, and the outer
                    // catch then returns null for the whole array.
                    JSONObject videoObj = jsonItem.getJSONObject(VIDEO_ID);
                    if (videoObj.has(URL_ID)) { 
                        exportedItem.setVideoUrl(videoObj.getString(URL_ID));
                    }
                    if (videoObj.has(THUMBNAIL_ID)) {
                        JSONObject thumbnail = videoObj.getJSONObject(THUMBNAIL_ID);
                        if (thumbnail.has(URL_ID)) {
                           images.add(parseString(thumbnail, URL_ID));
                        }
                    }
                }
                if (jsonItem.has(THUMBNAIL_ID)) {
                    JSONObject thumbnail = jsonItem.getJSONObject(THUMBNAIL_ID);
                    if (thumbnail.has(URL_ID)) {
                        images.add(parseString(thumbnail, URL_ID));
                    }
                }
                if (jsonItem.has(IMAGES_ID)) {
                    JSONArray imagesJson = jsonItem.getJSONArray(IMAGES_ID);
                    for (int n = 0; n < imagesJson.length(); ++n) {
                        JSONObject imgItem = imagesJson.getJSONObject(n);
                        // An image entry without url adds a null element, because parseString
                        // returns null instead of throwing.
                        images.add(parseString(imgItem, URL_ID));
                    }
                }
                if (!images.isEmpty()) {
                    // Image URLs stay unset when none were found, rather than becoming an empty
                    // array.
                    exportedItem.setImageUrls(images.toArray(new String[images.size()]));
                }
                exportedData.add(exportedItem);
            }
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), e.toString());
            // One structural error in any item discards items already parsed; callers get null,
            // not a partial list.
            return null;
        }

        return exportedData;
    }

    /**
     * Creates a some test data for dashboard content.
     *
     * TEST METHOD!
     *
     * @return List of social media items.
     */
    public List<SocialMediaItem> testDataDashboard() {
        List<SocialMediaItem> dashboardData = new ArrayList<SocialMediaItem>();
        for (int i = 0; i < TEST_ITEM_COUNT; ++i) {
            SocialMediaItem newItem = new SocialMediaItem();
            // For n constants the random value lies in [-1, n-1); casting truncates toward zero,
            // so indices run from 0 to n-2 and the last constant is never chosen. With four
            // constants, values give 0, 1 or 2, and index 0 also takes the range -1 to 0.
            SocialMediaType type = SocialMediaType.values()[(int) (Math.random() * SocialMediaType.values().length - 1.0)];
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Calendar is lenient by default, so hours past 23 roll into the next day; item i is
            // dated i hours after now.
            cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + i);
            // Only even items may get an image, and only if the random type is Twitter or
            // Instagram.
            if (i % 2 == 0) {
                if (type == SocialMediaType.TWITTER) {
                    // Add image url.
                    int idx = (int) (Math.random() * TWITTER_TEST_IMGS.length);
                    // idx lies in 0..length-1, so copyOfRange always returns a one-element array.
                    newItem.setImageUrls(Arrays.copyOfRange(TWITTER_TEST_IMGS, idx, idx + 1));
                } else if (type == SocialMediaType.INSTAGRAM) {
                    int idx = (int) (Math.random() * INSTAGRAM_TEST_IMGS.length);
                    newItem.setImageUrls(Arrays.copyOfRange(INSTAGRAM_TEST_IMGS, idx, idx + 1));
                }
            }
            newItem.setDate(cal.getTime());
            newItem.setLinkUrl("https://www.shop.example/");
            newItem.setText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut #Example" + i);
            newItem.setHtmlText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut <a href=\"http//:www.twitter.de/hashtag/" + i + "\"> #Example" + i + "</a>");
            newItem.setType(type);
            dashboardData.add(newItem);
        }
        return dashboardData;
    }

    /**
     * Creates a some test data for twitter content.
     *
     * TEST METHOD!
     *
     * @return List of social media items.
     */
    public List<SocialMediaItem> testDataTwitter() {
        List<SocialMediaItem> twitterData = new ArrayList<SocialMediaItem>();
        for (int i = 0; i < TEST_ITEM_COUNT; ++i) {
            SocialMediaItem newItem = new SocialMediaItem();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + i);
            // Even items get one random image; odd items have none.
            if (i % 2 == 0) {
                // Add image url.
                int idx = (int) (Math.random() * TWITTER_TEST_IMGS.length);
                newItem.setImageUrls(Arrays.copyOfRange(TWITTER_TEST_IMGS, idx, idx + 1));
            }
            newItem.setDate(cal.getTime());
            newItem.setLinkUrl("http://www.twitter.de/example/");
            newItem.setText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut #Example" + i);
            newItem.setHtmlText("Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut <a href=\"http//:www.twitter.de/hashtag/" + i + "\"> #Example" + i + "</a>");
            newItem.setType(SocialMediaType.TWITTER);
            twitterData.add(newItem);
        }
        return twitterData;
    }

    /**
     * Creates a some test data for instagram content.
     *
     * TEST METHOD!
     *
     * @return List of social media items.
     */
    public List<SocialMediaItem> testDataInstagram() {
        List<SocialMediaItem> instagramData = new ArrayList<SocialMediaItem>();
        for (int i = 0; i < TEST_ITEM_COUNT; ++i) {
            SocialMediaItem newItem = new SocialMediaItem();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + i);
            // Add image url.
            int idx = (int) (Math.random() * INSTAGRAM_TEST_IMGS.length);
            // Every Instagram test item gets exactly one image, unlike the Twitter list.
            newItem.setImageUrls(Arrays.copyOfRange(INSTAGRAM_TEST_IMGS, idx, idx + 1));
            newItem.setDate(cal.getTime());
            newItem.setLinkUrl("http://instagram.com/example/");
            StringBuilder sb = new StringBuilder("Lorem ipsum dolor sit amet.");
            // With i from 0 to 11, even items get the short extra sentence, odd multiples of three
            // (3 and 9) get the long text with a hashtag, and the rest keep only the base
            // sentence.
            if (i % 2 == 0) {
                sb.append(" Consetetur sadipscing elitr.");
            } else if (i % 3 == 0) {
                sb.append(" Consetetur sadipscing elitr. Sed diam nonumy eirmod tempor invidunt ut #Example" + i);
            }
            newItem.setText(sb.toString());
            // The html text is only the escaped plain text, since these items carry no link
            // tokens.
            newItem.setHtmlText(TextUtils.htmlEncode(sb.toString()));
            newItem.setType(SocialMediaType.INSTAGRAM);
            instagramData.add(newItem);
        }
        return instagramData;
    }
}
