/*
 * Carries the result of a profile request, either the user's name, email and avatar URL or an
 * error message. It implements Parcelable so it can pass between Android components.
 */
package ru.belrolia.reader5.data.profile

import android.os.Parcel
import android.os.Parcelable

data class AccountDetails(
    val isSuccessful: Boolean = false,
    val displayName: String,
    val email: String,
    val avatarUrl: String,
    val errorMessage: String
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; any change to one side
     * shifts every later field. The success flag comes back as true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as a single byte: 1 for true, 0 for false.
        parcel.writeByte(if (isSuccessful) 1 else 0)
        parcel.writeString(displayName)
        parcel.writeString(email)
        parcel.writeString(avatarUrl)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountDetails> {
        override fun createFromParcel(parcel: Parcel): AccountDetails {
            return AccountDetails(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetails?> {
            return arrayOfNulls(size)
        }

    }

}
