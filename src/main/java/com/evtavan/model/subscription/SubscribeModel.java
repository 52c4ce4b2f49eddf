/*
 * Holds one subscription plan's fifteen fields, filled from JSON by Gson through the serialized
 * key names and passed between components as a Parcelable. Parceling uses its own field order,
 * starting with productid, which differs from declaration order, and writeToParcel and the Parcel
 * constructor must keep that order identical. Nullable numbers carry a presence byte and nullable
 * booleans a three-state byte, so nulls are preserved. The recurring-payment flag has two
 * interchangeable accessor pairs over the same field.
 */
package com.evtavan.model.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscribeModel implements Parcelable {

    /**
     * Amounts are boxed Float so that a missing JSON value stays null instead of becoming 0.
     */
    @Expose
    @SerializedName("amount")
    private Float amount;
    @Expose
    @SerializedName("difference_amount")
    private Float difference_amount;
    @Expose
    @SerializedName("amounttext")
    private String amounttext;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("currencyCode")
    private String currencyCode;
    @Expose
    @SerializedName("IsReccuringPayment")
    private Boolean isReccuringPayment;
    @Expose
    @SerializedName("mostpopular")
    private Boolean mostpopular;
    @Expose
    @SerializedName("mostpopularText")
    private String mostpopularText;
    @Expose
    @SerializedName("symbol")
    private String symbol;
    /**
     * Numeric productid and string inapp_productid are separate values, each with its own key and
     * its own slot in the parcel.
     */
    @Expose
    @SerializedName("productid")
    private Integer productid;
    @Expose
    @SerializedName("inapp_productid")
    private String inapp_productid;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("discount")
    private String discount;
    @Expose
    @SerializedName("button_text")
    private String button_text;


    /**
     * Leaves every field null. It is used when building the object through setters and by Gson.
     */
    public SubscribeModel() {
    }

    /**
     * Reads the same field as getIsReccuringPayment, and setReccuringPayment writes the same field
     * as setIsReccuringPayment, so changing the field through one pair affects both.
     */
    public Boolean getReccuringPayment() {
        return isReccuringPayment;
    }

    public void setReccuringPayment(Boolean reccuringPayment) {
        isReccuringPayment = reccuringPayment;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Float getDifference_amount() {
        return difference_amount;
    }

    public void setDifference_amount(Float difference_amount) {
        this.difference_amount = difference_amount;
    }

    public String getInapp_productid() {
        return inapp_productid;
    }

    public void setInapp_productid(String inapp_productid) {
        this.inapp_productid = inapp_productid;
    }

    public Integer getProductid() {
        return productid;
    }

    public void setProductid(Integer productid) {
        this.productid = productid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmounttext() {
        return amounttext;
    }

    public void setAmounttext(String amounttext) {
        this.amounttext = amounttext;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Boolean getIsReccuringPayment() {
        return isReccuringPayment;
    }

    public void setIsReccuringPayment(Boolean isReccuringPayment) {
        this.isReccuringPayment = isReccuringPayment;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Boolean getMostpopular() {
        return mostpopular;
    }

    public String getMostpopularText() {
        return mostpopularText;
    }

    public void setMostpopularText(String mostpopularText) {
        this.mostpopularText = mostpopularText;
    }

    public void setMostpopular(Boolean mostpopular) {
        this.mostpopular = mostpopular;
    }

    /**
     * Reads the fifteen fields in writeToParcel's order, not declaration order. The first byte is
     * productid's presence flag, not amount's.
     */
    protected SubscribeModel(Parcel in) {
        // A flag of 0 means null with no int following. Otherwise a four-byte int is read.
        if (in.readByte() == 0) {
            productid = null;
        } else {
            productid = in.readInt();
        }
        title = in.readString();
        description = in.readString();
        amounttext = in.readString();
        inapp_productid = in.readString();
        symbol = in.readString();
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readFloat();
        }

        // difference_amount has its own flag, so either amount may be null independently of the
        // other.
        if (in.readByte() == 0) {
            difference_amount = null;
        } else {
            difference_amount = in.readFloat();
        }
        currencyCode = in.readString();
        byte tmpIsReccuringPayment = in.readByte();
        // Three-state decode: 2 gives null, 0 gives false and any other byte gives true.
        isReccuringPayment = tmpIsReccuringPayment == 2 ? null : tmpIsReccuringPayment != 0;
        byte tmpmostpopular = in.readByte();
        // mostpopular uses the same encoding and is read immediately after the recurring flag to
        // mirror the writer.
        mostpopular = tmpmostpopular == 2 ? null : tmpmostpopular != 0;
        // The remaining strings come last in the same order they are written. readString returns
        // null where null was written.
        mostpopularText = in.readString();
        duration = in.readString();
        discount = in.readString();
        button_text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is written as a presence byte, followed by its value only when
        // present.
        if (productid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(productid);
        }
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(amounttext);
        dest.writeString(inapp_productid);
        dest.writeString(symbol);
        // For example, an amount of 4.5f writes byte 1 and then float 4.5, and the reader sees the
        // 1 and reads 4.5 back. A null amount writes byte 0 and nothing else.
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(amount);
        }
        if (difference_amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(difference_amount);
        }
        dest.writeString(currencyCode);
        // Null is encoded as 2 because 0 and 1 already mean false and true. Writing 0 for null
        // would read back as false.
        if (isReccuringPayment == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (isReccuringPayment ? 1 : 0));
        }
        if (mostpopular == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mostpopular ? 1 : 0));
        }
        // writeString accepts null, so these text fields need no presence byte.
        dest.writeString(mostpopularText);
        dest.writeString(duration);
        dest.writeString(discount);
        dest.writeString(button_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required Parcelable factory. createFromParcel delegates to the Parcel constructor above, and
     * newArray allocates an array of the given size filled with nulls.
     */
    public static final Creator<SubscribeModel> CREATOR = new Creator<SubscribeModel>() {
        @Override
        public SubscribeModel createFromParcel(Parcel in) {
            return new SubscribeModel(in);
        }

        @Override
        public SubscribeModel[] newArray(int size) {
            return new SubscribeModel[size];
        }
    };
}
