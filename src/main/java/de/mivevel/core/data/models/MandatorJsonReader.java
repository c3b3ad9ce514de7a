/*
 * Turns a JSON array of mandator objects into a list of Mandator. readContent registers this
 * instance as Gson's type adapter for Mandator, so Gson calls deserialize once for each array
 * element. The stored Context is used in deserialize to look up flag drawables by name in the
 * app's own package.
 */
package de.mivevel.core.data.models;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class MandatorJsonReader implements JsonDeserializer<Mandator> {

    private final Context context;

    public MandatorJsonReader(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public Mandator deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        Mandator mandator = new Mandator();
        String languageCode = jsonObject.get("languageCode").getAsString();
        String countryCode = jsonObject.get("countryCode").getAsString();
        // For example, languageCode "de" and countryCode "AT" give the Locale de_AT.
        mandator.setLocale(new Locale(languageCode, countryCode));

        // resolve the flag drawable by its resource name
        mandator.setFlagId(this.context.getResources().getIdentifier(jsonObject.get("flag").getAsString(), "drawable", this.context.getPackageName()));

        mandator.setCountryName(jsonObject.get("countryName").getAsString());
        mandator.setLiveUrl(jsonObject.get("liveUrl").getAsString());
        mandator.setDevUrl(jsonObject.get("devUrl").getAsString());
        mandator.setExactagCampaignID(jsonObject.get("exactagCampaignID").getAsString());
        mandator.setFaSite(jsonObject.get("faSite").getAsString());
        mandator.setFaLanguage(jsonObject.get("faLanguage").getAsString());

        return mandator;
    }

    /**
     * Builds a new Gson instance on each call and reads through an InputStreamReader that uses the
     * platform default charset. Gson returns null for an empty stream, so the result can be null
     * rather than an empty list.
     */
    public List<Mandator> readContent(InputStream inputStream) throws JsonParseException, IOException {
        Gson gson = new GsonBuilder().registerTypeAdapter(Mandator.class, this).create();
        return gson.fromJson(new InputStreamReader(inputStream), new TypeToken<List<Mandator>>() {
        }.getType());
    }

}
