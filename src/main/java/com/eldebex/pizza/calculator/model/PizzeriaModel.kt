/*
 * Parcelable pizzeria with a required name and an optional phone, written and read back in the
 * order id, name, phone.
 */
package com.eldebex.pizza.calculator.model

import android.os.Parcel
import android.os.Parcelable

data class PizzeriaModel(var id: Int, var name: String, var phone: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.name)
        // A null phone is passed straight to writeString, with no separate flag, and reads back as
        // null.
        parcel.writeString(this.phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PizzeriaModel> {
            override fun createFromParcel(parcel: Parcel): PizzeriaModel {
                // The name is forced non-null with !!, so a parcel whose name reads back as null
                // throws NullPointerException here.
                return PizzeriaModel(parcel.readInt(), parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<PizzeriaModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
