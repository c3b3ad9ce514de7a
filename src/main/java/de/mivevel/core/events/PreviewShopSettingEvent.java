package de.mivevel.core.events;

/**
 * Used to provide the state of preview shop setting.
 * if enabled, URLs for loading shops are using a preview server.
 * 
 */
public class PreviewShopSettingEvent {

    /**
     * Package-private and final; classes outside this package must use isEnabled.
     */
    final boolean enabled;

    public PreviewShopSettingEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
