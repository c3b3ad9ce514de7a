/*
 * Models one coupon as Gson reads it from JSON, plus a content URI that coupon loaders observe.
 * Image and rebate links arrive as nested objects with href, rel and type fields. Coupon exposes
 * only their href, through getImageUrl and getRebateUrlHref. Most fields are boxed types, so any
 * key missing from the JSON leaves its field null.
 */
package de.mivevel.core.data.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Coupon implements Serializable {

    private static final long serialVersionUID = 7803962955390863874L;

    /**
     * CouponDetailLoader and CouponsLoader register observers on this URI, and a notification on
     * it makes them reload.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.coupons");

    /**
     * This is a boxed Long. CouponDetailLoader calls equals on it with a primitive long, which is
     * autoboxed, so ids match by value.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("startDate")
    private Date startDate;

    @SerializedName("endDate")
    private Date endDate;

    @SerializedName("type")
    private String type;

    @SerializedName("used")
    private Boolean used;

    @SerializedName("wsac")
    private String wsac;

    @SerializedName("starText")
    private String starText;

    /**
     * The JSON key daysToShowExpiredCoupons is mapped to the shorter field name daysToShowExpired.
     */
    @SerializedName("daysToShowExpiredCoupons")
    private Integer daysToShowExpired;

    @SerializedName("")
    private Boolean isNew;

    @SerializedName("imageUrl")
    private ImageUrl imageUrl;

    @SerializedName("rebateUrl")
    private RebateUrl rebateUrl;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String getWsac() {
        return wsac;
    }

    public void setWsac(String wsac) {
        this.wsac = wsac;
    }

    public String getStarText() {
        return starText;
    }

    public void setStarText(String starText) {
        this.starText = starText;
    }

    public Integer getDaysToShowExpired() {
        return daysToShowExpired;
    }

    public void setDaysToShowExpired(Integer daysToShowExpired) {
        this.daysToShowExpired = daysToShowExpired;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public RebateUrl getRebateUrl() {
        return rebateUrl;
    }

    public void setRebateUrl(RebateUrl rebateUrl) {
        this.rebateUrl = rebateUrl;
    }

    /**
     * Reads href straight from the nested object without a null check, so the JSON must contain
     * imageUrl, or setImageUrl must have been given an object; otherwise this throws
     * NullPointerException.
     */
    public String getImageUrl() {
        return imageUrl.url;
    }

    public void setImageUrl(ImageUrl imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Has the same precondition as getImageUrl: if rebateUrl is null, this throws
     * NullPointerException.
     */
    public String getRebateUrlHref() {
        return rebateUrl.url;
    }

    /**
     * A link object from the JSON. Coupon reads its href through getRebateUrlHref, while rel and
     * type are reachable only through this class's getters.
     */
    private class RebateUrl implements Serializable {
        private static final long serialVersionUID = -7573648634412312342L;

        @SerializedName("href")
        private String url;
        @SerializedName("rel")
        private String relation;
        @SerializedName("type")
        private String type;

        public String getUrl() {
            return url;
        }

        public String getRelation() {
            return relation;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Has the same shape as RebateUrl; getImageUrl reads its href field directly.
     */
    private class ImageUrl implements Serializable {
        private static final long serialVersionUID = -1885575068465816519L;

        @SerializedName("href")
        private String url;
        @SerializedName("rel")
        private String relation;
        @SerializedName("type")
        private String type;

        public String getUrl() {
            return url;
        }


        public String getRelation() {
            return relation;
        }


        public String getType() {
            return type;
        }
    }
}
