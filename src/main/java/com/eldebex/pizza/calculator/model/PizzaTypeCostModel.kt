/*
 * Parcelable holder for one size entry: a size name, an optional size id, a size value and an
 * enabled flag. Fields are written in declaration order, and the nullable id is preceded by a 0/1
 * presence flag. The private constructor reads them back in that same order.
 */
package com.eldebex.pizza.calculator.model

import android.os.Parcel
import android.os.Parcelable

data class PizzaTypeCostModel(var pizzaSizeName: String,
                              var pizzaSizeId: Int?,
                              var size: Int,
                              var enabled: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PizzaTypeCostModel> = object : Parcelable.Creator<PizzaTypeCostModel> {
            override fun createFromParcel(parcel: Parcel): PizzaTypeCostModel {
                return PizzaTypeCostModel(parcel)
            }

            override fun newArray(size: Int): Array<PizzaTypeCostModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pizzaSizeName)

        // A presence flag precedes the nullable size id
        if (pizzaSizeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pizzaSizeId!!)
        }
        dest.writeInt(size)
        dest.writeInt((if (enabled) 1 else 0))
    }

    /**
     * Argument expressions are evaluated left to right, so the flag is read before the id it
     * guards: a parcel holding "Large", 0, 30, 1 gives a null id, size 30, enabled true.
     */
    private constructor(parcelIn: Parcel) : this(parcelIn.readString()!!,
            if (parcelIn.readInt() == 0) {
                null
            } else {
                parcelIn.readInt()
            },
            parcelIn.readInt(),
            parcelIn.readInt() != 0)


}
