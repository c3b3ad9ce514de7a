/*
 * Deserialises one menu item from the smart elements JSON. A plain Gson pass fills the fields, and
 * then the raw target name is replaced by the key MenuManager uses. Known names map to themselves,
 * EDIT becomes EDIT_MENU, and any other name becomes null.
 */
package de.mivevel.core.widgetMenu;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class WidgetItemJsonReader implements JsonDeserializer<WidgetItem> {

    private final Context context;

    public WidgetItemJsonReader(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public WidgetItem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject itemObject = jsonElement.getAsJsonObject();
        // A fresh Gson without this adapter avoids recursing into deserialize, which handing the
        // element back through the context would do.
        WidgetItem ret = new Gson().fromJson(jsonElement, WidgetItem.class);
        ret.setTarget(getNativeScreenTarget(itemObject));
        return ret;
    }

    private String getNativeScreenTarget(JsonObject item) {
        // Each object must carry a target: get returns null for a missing one, and getAsString
        // then fails.
        String target = item.get("target").getAsString();
        switch (target) {
            case "PROFILE":
                return "PROFILE";
            case "VOUCHER":
                return "VOUCHER";
            case "WATCHLIST":
                return "WATCHLIST";
            case "PRIVATECARD":
                return "PRIVATECARD";
            case "COFFEESTAMPCARD":
                return "COFFEESTAMPCARD";
            case "SCANNER":
                return "SCANNER";
            case "MESSAGES":
                return "MESSAGES";
            case "EDIT":
                return "EDIT_MENU";
            case "LOYALTYPOINTS":
                return "LOYALTYPOINTS";
            case "TCHIBOMOBILE":
                return "TCHIBOMOBILE";
            case "COMMUNITY":
                return "COMMUNITY";
            case "HOME":
                return "HOME";
            case "STORELOCATOR":
                return "STORELOCATOR";
            default:
                return null;
        }
    }
}
