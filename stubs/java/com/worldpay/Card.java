// Stand-in for the WorldPay Android library, which can't be had here: the card details the app fills in.
package com.worldpay;

public final class Card {

    private String holderName;
    private String cardNumber;
    private String cvc;
    private String expiryMonth;
    private String expiryYear;

    public Card setHolderName(String holderName) {
        this.holderName = holderName;
        return this;
    }

    public Card setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public Card setCvc(String cvc) {
        this.cvc = cvc;
        return this;
    }

    public Card setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
        return this;
    }

    public Card setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
        return this;
    }

    /** The card form has already checked the fields; nothing more is checked here. */
    public void validate() {
    }
}
