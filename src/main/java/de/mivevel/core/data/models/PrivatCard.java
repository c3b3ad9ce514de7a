/*
 * Models the private card state that Gson reads from JSON: status text, image resource ids,
 * imported and temporary points, the temporary, verified and gold flags, status bean counts and
 * coffee stamp data. PrivatCardLoader observes CONTENT_URI and reloads when it is notified. Most
 * fields are boxed, so absent keys stay null, and the Boolean getters whose names start with "is"
 * can return null.
 */
package de.mivevel.core.data.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivatCard implements Serializable {

    private static final long serialVersionUID = -2569177568587870881L;

    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.privatCard");

    /**
     * Each field name is shorter than its JSON key, for example cardStatus for privateCardStatus.
     * Renaming a field is harmless, but a key must match the server's JSON exactly.
     */
    @SerializedName("privateCardStatus")
    private String cardStatus;

    @SerializedName("privateCardImageInformation")
    private Image cardImage;

    @SerializedName("importedPaybackPoints")
    private Integer points;

    @SerializedName("temporaryPaybackPoints")
    private Integer temporaryPoints;

    @SerializedName("temporaryPrivateCard")
    private Boolean temporaryCard;

    @SerializedName("verifiedPrivateCard")
    private Boolean verifiedCard;

    @SerializedName("necessaryStatusBeansThisYear")
    private Integer necessaryStatusBeans;

    @SerializedName("statusBeans")
    private Integer statusBeans;

    @SerializedName("privateCardGold")
    private Boolean goldMember;

    @SerializedName("coffeeStampInformation")
    private CoffeeStampInformation coffeeStampInformation;

    public Image getCardImage() {
        return cardImage;
    }

    public Boolean isVerifiedCard() {
        return verifiedCard;
    }

    public Boolean isTemporaryCard() {
        return temporaryCard;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public Integer getTemporaryPoints() {
        return temporaryPoints;
    }

    /**
     * Unboxes points into an int, so a missing importedPaybackPoints key makes this throw
     * NullPointerException. getTemporaryPoints keeps the boxed type and returns null in that case.
     */
    public int getPoints() {
        return points;
    }

    /**
     * Reads through cardImage, so privateCardImageInformation must be present in the JSON;
     * otherwise this throws NullPointerException.
     */
    public String getFrontImageId() {
        return getCardImage().getFrontImageId();
    }

    public Integer getNecessaryStatusBeans() {
        return necessaryStatusBeans;
    }

    public Integer getStatusBeans() {
        return statusBeans;
    }

    public Boolean isGoldMember() {
        return goldMember;
    }

    public CoffeeStampInformation getCoffeeStampInformation() {
        return coffeeStampInformation;
    }

    /**
     * Holds string resource ids for the front and the background of both the normal and the
     * temporary card. Only the front id has a shortcut on PrivatCard; the other three are reached
     * through getCardImage.
     */
    private class Image implements Serializable {

        private static final long serialVersionUID = 5996715735742192306L;

        @SerializedName("privateCardImageResourceId")
        private String frontImageId;

        @SerializedName("privateCardBackgroundImageResourceId")
        private String backImageId;

        @SerializedName("temporaryPrivateCardImageResourceId")
        private String temporaryFrontImageId;

        @SerializedName("temporaryPrivateCardBackgroundImageResourceId")
        private String temporaryBackImageId;

        public String getFrontImageId() {
            return frontImageId;
        }

        public String getBackImageId() {
            return backImageId;
        }

        public String getTemporaryFrontImageId() {
            return temporaryFrontImageId;
        }

        public String getTemporaryBackImageId() {
            return temporaryBackImageId;
        }

    }

    /**
     * Public and static, unlike Image, so code outside PrivatCard can build it with the three
     * counts. The two diff fields have no annotation, so Gson maps them by their field names. All
     * five counts default to 0.
     */
    public static class CoffeeStampInformation implements Serializable {

        private static final long serialVersionUID = 8870101569950485773L;

        @SerializedName("numberOfVouchers")
        private int numberOfVouchers = 0;

        @SerializedName("stampsForVoucher")
        private int stampsForVoucher = 0;

        @SerializedName("stampsCollected")
        private int stampsCollected = 0;

        private int stampDiff = 0;
        private int voucherDiff = 0;

        public CoffeeStampInformation(int aNumberOfVouchers, int aStampsForVoucher, int aStampsCollected) {
            numberOfVouchers = aNumberOfVouchers;
            stampsForVoucher = aStampsForVoucher;
            stampsCollected = aStampsCollected;
        }

        public int getStampDiff() {
            return stampDiff;
        }

        /**
         * Stores the value exactly as given; the class does no arithmetic with these counts.
         */
        public void setStampDiff(int aStampDiff) {
            stampDiff = aStampDiff;
        }

        public int getVoucherDiff() {
            return voucherDiff;
        }

        public void setVoucherDiff(int aVoucherDiff) {
            voucherDiff = aVoucherDiff;
        }

        public int getNumberOfVouchers() {
            return numberOfVouchers;
        }

        public int getStampsForVoucher() {
            return stampsForVoucher;
        }

        public int getStampsCollected() {
            return stampsCollected;
        }
    }
}
