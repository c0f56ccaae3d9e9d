/*
 * Holds shake state as three ints filled from JSON. It implements Parcelable so it can be written
 * to an Android Parcel and rebuilt from one. The parcel constructor and writeToParcel must handle
 * the ints in the same order.
 */
package com.fenrevex.hermione.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 摇一摇
 */
@SuppressWarnings("unused")
public class ShakeModel extends BaseModel implements Parcelable {

    @Expose
    public int shakeAvailable;

    @Expose
    public int shakeNum;

    @Expose
    public int shakeLimit;

    /**
     * Enabled only when shakeAvailable is exactly 1.
     */
    public boolean isShakeEnabled() {
        return shakeAvailable == 1;
    }

    public ShakeModel() {}

    /**
     * Reads the ints in the order writeToParcel writes them; changing one order without the other
     * would swap values between fields.
     */
    protected ShakeModel(Parcel in) {
        shakeAvailable = in.readInt();
        shakeNum = in.readInt();
        shakeLimit = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a parcel.
     */
    public static final Creator<ShakeModel> CREATOR = new Creator<ShakeModel>() {
        @Override
        public ShakeModel createFromParcel(Parcel in) {
            return new ShakeModel(in);
        }

        @Override
        public ShakeModel[] newArray(int size) {
            return new ShakeModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shakeAvailable);
        dest.writeInt(shakeNum);
        dest.writeInt(shakeLimit);
    }
}
