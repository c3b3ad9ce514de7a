/*
 * Turns each barcode detection update from the vision tracker into one event on the default
 * EventBus. onUpdate sorts the item by whether it carries a URL payload or has product format. URL
 * codes are first checked against a q-r.to pattern with a page range; any other URL code is passed
 * to URLManager for validation, and the result becomes the event's boolean flag.
 */
package de.mivevel.core.utils.barcode;

import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import de.mivevel.core.events.BarcodeScannedEvent;
import de.mivevel.core.network.URLManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts one BarcodeScannedEvent per detection update: TYPE_QR_CODE for URL codes and for
 * unrecognised codes, TYPE_PRODUCTCODE for product codes.
 */
public class BarcodeTracker extends Tracker<Barcode> {

    private static final String TAG = BarcodeTracker.class.getSimpleName();
    private static final String IS_URL_QRTO_REGULAR_EXPRESSION = "^http://q-r.to/mivevel[0-9]+";

    @Override
    public void onUpdate(Detector.Detections<Barcode> detections, Barcode item) {
        // The branch is chosen by the URL payload, but both the validation and the event use
        // displayValue.
        if (item.url != null) {
            if (validateUrlFromQRCode(item.displayValue)) {
                Log.d(TAG, "valid mivevel URL = " + item.displayValue);
                EventBus.getDefault().post(new BarcodeScannedEvent(BarcodeScannedEvent.TYPE_QR_CODE, item.displayValue, true));
            } else {
                Log.d(TAG, "valid URL = " + item.displayValue);
                EventBus.getDefault().post(new BarcodeScannedEvent(BarcodeScannedEvent.TYPE_QR_CODE, item.displayValue, false));
            }
        } else if (item.valueFormat == Barcode.PRODUCT) {
            Log.d(TAG, "valid PRODUCTCODE = " + item.displayValue);
            EventBus.getDefault().post(new BarcodeScannedEvent(BarcodeScannedEvent.TYPE_PRODUCTCODE, item.displayValue, true));
        } else {
            Log.d(TAG, "invalid URL / Barcode = " + item.displayValue);
            // Unrecognised codes carry no value, so listeners get only the failure flag.
            EventBus.getDefault().post(new BarcodeScannedEvent(BarcodeScannedEvent.TYPE_QR_CODE, null, false));
        }
    }

    private boolean validateUrlFromQRCode(String url) {
        if (matchesQRTOSite(url)) {
            return true;
        } else {
            // Links outside the q-r.to range are not rejected here; URLManager decides.
            return URLManager.getInstance().validateUrl(url);
        }
    }

    /**
     * Accepts q-r.to links whose trailing number lies in the range 181-240.
     */
    private boolean matchesQRTOSite(String url) {
        boolean result = false;
        if (url != null && url.matches(IS_URL_QRTO_REGULAR_EXPRESSION)) {
            // String.matches has to cover the whole string, so the URL ends in digits, and
            // splitting on non-digit runs puts them last. For example, mivevel205 yields an empty
            // first element and then 205.
            String[] numbersInUrl = url.split("[^0-9]+");
            // Stays 0 when parsing fails, and the range check below rejects 0.
            int pageId = 0;
            if(numbersInUrl.length>0){
                try {
                    pageId = Integer.valueOf(numbersInUrl[numbersInUrl.length-1]);
                } catch (NumberFormatException e) {
                    // a digit run beyond int range lies outside 181-240 too
                }
            }
            if (pageId >= 181 && pageId <= 240) {
                result = true;
            }
        }
        return result;
    }
}
