/*
 * Plain data holder for one bar tile. Fields with @SerializedName are filled from JSON keys of the
 * same name, and a key missing from the JSON leaves its field null, false or 0. The remaining
 * fields hold state that is changed through setters after loading.
 */
package de.mivevel.core.widgetMenu;

import com.google.gson.annotations.SerializedName;

/**
 * One tile of the smart element bar, read by Gson from the raw smart_elements_<locale> JSON.
 * MenuManager then sets target (through WidgetItemJsonReader), hidden, title and active; badge
 * count and progress follow the loaded data.
 */
public class WidgetItem {

    /**
     * AbstractWidgetAdapter derives the stable item id from the hashCode of this value.
     */
    @SerializedName("target")
    private String target;

    @SerializedName("title")
    private String title;

    /**
     * Plain text, or a format string for the tiles that fill in a value (e.g. PROFILE, WATCHLIST).
     */
    @SerializedName("subtitle")
    private String subtitle;

    /**
     * Name of a drawable in the app package.
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("active")
    private boolean active;

    /**
     * canBeHidden and loggedInOnly have no setters, so only deserialisation sets them.
     */
    @SerializedName("canBeHidden")
    private boolean canBeHidden;

    @SerializedName("loggedInOnly")
    private boolean loggedInOnly;

    private boolean hidden;

    /**
     * badgeCount and progress start at 0 until they are set.
     */
    private int badgeCount;

    private int progress;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCanBeHidden() {
        return canBeHidden;
    }

    public boolean isLoggedInOnly() {
        return loggedInOnly;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
