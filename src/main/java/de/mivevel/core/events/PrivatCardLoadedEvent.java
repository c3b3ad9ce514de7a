/*
 * Bundles the privat card state from the server: status text, progress, beans, gold status and
 * coffee stamp card data.
 */
package de.mivevel.core.events;

/**
 * Fires if the system have loaded the privat card from server
 * 
 *
 */
public class PrivatCardLoadedEvent extends BadgeCountEvent {

    /**
     * Not final, unlike the other fields; getCardStatus turns a null value into an empty string.
     */
    private String cardStatus;
    private final int progress;
    private final int beans;
    private final boolean goldStatus;

    private final boolean hasCoffeeStampCard;

    private final int coffeeStampProgress;
    private final int coffeeStampVoucherCountDiff;

    public PrivatCardLoadedEvent(String cardStatus, int progress, int beans, boolean goldStatus, boolean hasCoffeeStampCard, int coffeeStampProgress, int coffeeStampVoucherCountDiff) {
        // The badge count inherited from BadgeCountEvent is the voucher count difference, so
        // getNewCount() and getCoffeeStampVoucherCountDiff() return the same number, e.g. 2 for
        // both.
        super(coffeeStampVoucherCountDiff);
        this.cardStatus = cardStatus;
        this.progress = progress;
        this.beans = beans;
        this.goldStatus = goldStatus;
        this.hasCoffeeStampCard = hasCoffeeStampCard;

        this.coffeeStampProgress = coffeeStampProgress;
        this.coffeeStampVoucherCountDiff = coffeeStampVoucherCountDiff;
    }

    public int getProgress() {
        return progress;
    }

    public int getBeans() {
        return beans;
    }

    public boolean isGoldStatus() {
        return goldStatus;
    }

    public int getCoffeeStampProgress() {
        return coffeeStampProgress;
    }

    public int getCoffeeStampVoucherCountDiff() {
        return coffeeStampVoucherCountDiff;
    }

    public boolean hasCoffeeStampCard() {
        return hasCoffeeStampCard;
    }

    public String getCardStatus() {
        // Callers get "" instead of null, so they can compare the status without a null check; a
        // null status passed to the constructor reads back as "".
        if (cardStatus == null) {
            return "";
        }
        return cardStatus;
    }

}
