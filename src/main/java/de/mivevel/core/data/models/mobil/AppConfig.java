/*
 * Gson-mapped app configuration holding two day intervals and a list of smart element entries,
 * each with an id, target, active flag and title. Callers read the list as it was parsed, or call
 * getSmartElementConfigMap to index the entries by target.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppConfig implements Serializable {

    private static final long serialVersionUID = -8025449998920581921L;

    @SerializedName("daysBetweenAppRating")
    private int daysBetweenAppRating;

    @SerializedName("daysBetweenMTA")
    private int daysBetweenMTA;

    /**
     * The JSON key is smartElementOrder, and the order of this list becomes the iteration order of
     * the map built below.
     */
    @SerializedName("smartElementOrder")
    private List<SEConfig> smartElementConfig;

    public int getDaysBetweenAppRating() {
        return daysBetweenAppRating;
    }

    public int getDaysBetweenMTA() {
        return daysBetweenMTA;
    }

    public List<SEConfig> getSmartElementConfig() {
        return smartElementConfig;
    }

    /**
     * Builds a new LinkedHashMap on each call, keyed by each entry's target, so it iterates in
     * list order; a null list yields an empty map. If two entries share a target, the later one
     * replaces the value but the key keeps its first position, e.g. targets A, B, A give order A,
     * B with the third entry under A.
     */
    public Map<String, SEConfig> getSmartElementConfigMap() {
        Map<String, SEConfig> map = new LinkedHashMap<>();
        if (smartElementConfig == null) {
            return map;
        }
        for (SEConfig config : smartElementConfig) {
            map.put(config.target ,config);
        }
        return map;
    }

    public class SEConfig implements Serializable {

        private static final long serialVersionUID = 2073852791989675012L;
        @SerializedName("id")
        private int id;

        @SerializedName("target")
        private String target;

        @SerializedName("active")
        private boolean active;

        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        public String getTarget() {
            return target;
        }

        public boolean isActive() {
            return active;
        }
    }
}
