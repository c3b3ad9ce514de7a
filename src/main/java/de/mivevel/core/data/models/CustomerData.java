/*
 * Holds customer account data from JSON: the customer number, name, a nested balance object and
 * whether the community terms were accepted.
 */
package de.mivevel.core.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerData implements Serializable {

    private static final long serialVersionUID = 7420314673715696715L;

    @SerializedName("customerNumber")
    private String customerNumber;

    @SerializedName("name")
    private String name;

    @SerializedName("balance")
    private Balance balance;

    /**
     * This is a primitive boolean, so a missing key leaves it false.
     */
    @SerializedName("communityTermsAccepted")
    private boolean communityTermsAccepted;

    public boolean isCommunityTermsAccepted() {
        return communityTermsAccepted;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * Joins the amount and the symbol with one space; for example, amount "12.50" and symbol "€"
     * give "12.50 €". The currency field is not used. A missing balance object makes this throw
     * NullPointerException, and a null amount or symbol prints as "null".
     */
    public String getBalance() {
        return String.format("%s %s", balance.amount, balance.symbol);
    }

    private class Balance implements Serializable {

        private static final long serialVersionUID = 7831246804246415420L;

        @SerializedName("amount")
        private String amount;

        @SerializedName("currency")
        private String currency;

        @SerializedName("symbol")
        private String symbol;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
