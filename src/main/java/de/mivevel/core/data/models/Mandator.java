/*
 * Describes one mandator: its locale, country name, flag drawable id, live and dev URL strings, an
 * exactag campaign id, and the faSite and faLanguage values. Unlike the other models it has no
 * Gson annotations. MandatorJsonReader fills each field through its setter, and MandatorLoader
 * observes CONTENT_URI so it can reload.
 */
package de.mivevel.core.data.models;

import android.net.Uri;

import java.io.Serializable;
import java.util.Locale;

public class Mandator implements Serializable {

    private static final long serialVersionUID = 7884960331506383174L;

    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.mandators");

    /**
     * Built from the languageCode and countryCode keys in the JSON.
     */
    private Locale locale;

    private String countryName;

    /**
     * An Android drawable resource id that MandatorJsonReader resolves from a resource name.
     * Resources.getIdentifier returns 0 when no drawable has that name, so 0 here means the flag
     * was not found.
     */
    private int flagId;

    private String liveUrl;

    private String devUrl;

    private String exactagCampaignID;

    private String faSite;

    private String faLanguage;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getFlagId() {
        return flagId;
    }

    public void setFlagId(int flagId) {
        this.flagId = flagId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getDevUrl() {
        return devUrl;
    }

    public void setDevUrl(String devUrl) {
        this.devUrl = devUrl;
    }

    public String getFaSite() {
        return faSite;
    }

    public void setFaSite(String faSite) {
        this.faSite = faSite;
    }

    public String getFaLanguage() {
        return faLanguage;
    }

    public void setFaLanguage(String faLanguage) {
        this.faLanguage = faLanguage;
    }

    public String getExactagCampaignID() {
        return exactagCampaignID;
    }

    public void setExactagCampaignID(String exactagCampaignID) {
        this.exactagCampaignID = exactagCampaignID;
    }
}
