package de.mivevel.core.events;

/**
 * Is being emitted after a successful scan. Displays scanned barcode and
 * provides type of barcode.
 * 
 */
public class BarcodeScannedEvent {

    /**
     * Values for type; the constructor does not check that type is one of them.
     */
    public static final int TYPE_QR_CODE = 1;
    public static final int TYPE_PRODUCTCODE = 2;

    private final int type;
    private final String displayValue;
    /**
     * Set by the sender; this class never inspects displayValue to derive it.
     */
    private final boolean isMivevelUrl;

    public BarcodeScannedEvent(int type, String displayValue, boolean isMivevelUrl) {
        this.type = type;
        this.displayValue = displayValue;
        this.isMivevelUrl = isMivevelUrl;
    }

    public int getType() {
        return type;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public boolean isMivevelUrl() {
        return isMivevelUrl;
    }
}
