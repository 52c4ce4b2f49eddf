/*
 * Holds eight purchase-related fields that map to JSON keys through Gson annotations and can be
 * sent through an Android Parcel. writeToParcel and the Parcel constructor form a pair that must
 * write and read the same eight fields in the same order. The nullable Long and Integer are each
 * preceded by a presence byte. The Boolean is stored as one byte with a third value for null, so
 * null survives the round trip.
 */
package com.evtavan.model.inappbilling;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InAppRequestModel implements Parcelable {

    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("productId")
    private String productId;
    @Expose
    @SerializedName("purchaseTime")
    private Long purchaseTime;
    @Expose
    @SerializedName("purchaseState")
    private Integer purchaseState;
    @Expose
    @SerializedName("purchaseToken")
    private String purchaseToken;
    @Expose
    @SerializedName("acknowledged")
    private Boolean acknowledged;

    /**
     * The Parcelable contract requires this public static CREATOR. The framework calls
     * createFromParcel to rebuild an instance and newArray to size typed arrays.
     */
    public static final Creator<InAppRequestModel> CREATOR = new Creator<InAppRequestModel>() {
        @Override
        public InAppRequestModel createFromParcel(Parcel in) {
            return new InAppRequestModel(in);
        }

        @Override
        public InAppRequestModel[] newArray(int size) {
            return new InAppRequestModel[size];
        }
    };

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public Integer getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(Integer purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Boolean getAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    /**
     * Leaves every field null, which is what building the object through setters or by Gson starts
     * from.
     */
    public InAppRequestModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Moving one read shifts every value after it
     * onto the wrong field.
     */
    protected InAppRequestModel(Parcel in) {
        hash = in.readString();
        orderId = in.readString();
        packageName = in.readString();
        productId = in.readString();
        // A flag of 0 means the value was null and no long follows. Any other byte means eight
        // bytes of long come next.
        if (in.readByte() == 0) {
            purchaseTime = null;
        } else {
            purchaseTime = in.readLong();
        }
        if (in.readByte() == 0) {
            purchaseState = null;
        } else {
            purchaseState = in.readInt();
        }
        purchaseToken = in.readString();
        byte tmpAcknowledged = in.readByte();
        // Decodes the three-state byte: 2 is null, 0 is false and anything else is true. For
        // example, a stored 1 yields TRUE.
        acknowledged = tmpAcknowledged == 2 ? null : tmpAcknowledged != 0;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeString(orderId);
        dest.writeString(packageName);
        dest.writeString(productId);
        // For example, a purchaseTime of 5 writes byte 1 and then the long 5, while null writes
        // byte 0 alone.
        if (purchaseTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(purchaseTime);
        }
        if (purchaseState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(purchaseState);
        }
        dest.writeString(purchaseToken);
        // Boolean needs three states, so null is written as 2 and the reader maps 2 back to null.
        if (acknowledged == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (acknowledged ? 1 : 0));
        }
    }
}
