/*
 * Holds tracking data for one app event, filled by Gson from JSON under the keys named in the
 * annotations. Every getter turns a null or zero-length value into an empty string, so callers
 * never receive null from these accessors. The SITEGROUP constants give fixed sitegroup values for
 * page, product, basket and order events. Prices and quantities are kept as strings and are never
 * parsed by this class.
 */
package de.mivevel.core.data.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdjustAppdata implements Serializable {

    private static final long serialVersionUID = -8425124915098596425L;

    /**
     * This is one literal string that contains a pipe character, not two values split or matched
     * by this class.
     */
    public static final String SITEGROUP_PAGE_VIEW = "Homepage|Category";
    public static final String SITEGROUP_PRODUCT_VIEW = "Product View";
    public static final String SITEGROUP_ADD_TO_CART = "shopping_basket";
    public static final String SITEGROUP_ORDER = "Order Confirmation";

    @SerializedName("sitegroup")
    private String sitegroup;

    @SerializedName("subshop")
    private String subshop;

    @SerializedName("subshop_category")
    private String subshopCategory;

    @SerializedName("subshop_source")
    private String subshopSource;

    @SerializedName("subshop_category_source")
    private String subshopCategorySource;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_category1")
    private String productCategory1;

    @SerializedName("product_category2")
    private String productCategory2;

    @SerializedName("product_price")
    private String productPrice;

    /**
     * The JSON key basket_value_after_rebate is mapped to totalPrice, so the field name and the
     * key differ; getTotalPrice returns this basket value.
     */
    @SerializedName("basket_value_after_rebate")
    private String totalPrice;

    @SerializedName("product_qty")
    private String productQuantity;

    /**
     * The short keys orderid and cuid map to orderId and customerId.
     */
    @SerializedName("orderid")
    private String orderId;

    @SerializedName("cuid")
    private String customerId;

    /**
     * The same pattern holds for every getter here: TextUtils.isEmpty is true for both null and a
     * zero-length string. For example, JSON with no sitegroup key leaves the field null, and this
     * getter returns an empty string.
     */
    public String getSitegroup() {
        if (TextUtils.isEmpty(sitegroup)) {
            return "";
        }

        return sitegroup;
    }

    public String getSubshop() {
        if (TextUtils.isEmpty(subshop)) {
            return "";
        }

        return subshop;
    }

    public String getSubshopCategory() {
        if (TextUtils.isEmpty(subshopCategory)) {
            return "";
        }

        return subshopCategory;
    }

    public String getSubshopSource() {
        if (TextUtils.isEmpty(subshopSource)) {
            return "";
        }

        return subshopSource;
    }

    public String getSubshopCategorySource() {
        if (TextUtils.isEmpty(subshopCategorySource)) {
            return "";
        }

        return subshopCategorySource;
    }

    public String getProductCategory1() {
        if (TextUtils.isEmpty(productCategory1)) {
            return "";
        }

        return productCategory1;
    }

    public String getProductCategory2() {
        if (TextUtils.isEmpty(productCategory2)) {
            return "";
        }

        return productCategory2;
    }

    public String getProductId() {
        if (TextUtils.isEmpty(productId)) {
            return "";
        }

        return productId;
    }

    public String getProductPrice() {
        if (TextUtils.isEmpty(productPrice)) {
            return "";
        }

        return productPrice;
    }

    public String getProductQuantity() {
        if (TextUtils.isEmpty(productQuantity)) {
            return "";
        }

        return productQuantity;
    }

    public String getTotalPrice() {
        if (TextUtils.isEmpty(totalPrice)) {
            return "";
        }

        return totalPrice;
    }

    public String getOrderId() {
        if (TextUtils.isEmpty(orderId)) {
            return "";
        }

        return orderId;
    }

    public String getCustomerId() {
        if (TextUtils.isEmpty(customerId)) {
            return "";
        }

        return customerId;
    }
}
