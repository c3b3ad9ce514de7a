package com.adjust.sdk.plugin;

import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Adjust Criteo plugin (com.adjust.sdk.plugin.AdjustCriteo), which no registry
 * serves. It only writes the Criteo data into the given event as partner parameters; the caller
 * tracks the event with the real Adjust SDK.
 */
public final class AdjustCriteo {

    private AdjustCriteo() {
    }

    public static void injectViewProductIntoEvent(AdjustEvent event, String productId) {
        event.addPartnerParameter("criteo_p", productId);
    }

    public static void injectCartIntoEvent(AdjustEvent event, List<CriteoProduct> products) {
        event.addPartnerParameter("criteo_p", toJson(products));
    }

    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products, String transactionId, String customerId) {
        event.addPartnerParameter("criteo_p", toJson(products));
        event.addPartnerParameter("transaction_id", transactionId);
        event.addPartnerParameter("customer_id", customerId);
    }

    /**
     * A JSON array with one {"i": id, "pr": price, "q": quantity} object per product.
     */
    private static String toJson(List<CriteoProduct> products) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (CriteoProduct product : products) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("i", product.productId);
            entry.put("pr", product.price);
            entry.put("q", product.quantity);
            list.add(entry);
        }
        return new Gson().toJson(list);
    }
}
