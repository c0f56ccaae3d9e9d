/*
 * Raw Parcelable.Creator for MessageBar.Message. createFromParcel builds a Message through its
 * Parcel constructor, and newArray returns a Message array of the given size with every slot null.
 */
package com.fenrevex.hermione.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newMessage(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newMessageArray(i);
    }

    public MessageBar.Message newMessage(Parcel parcel) {
        return new MessageBar.Message(parcel);
    }

    public MessageBar.Message[] newMessageArray(int i) {
        return new MessageBar.Message[i];
    }
}
