/*
 * Parcelable pizza type that carries an optional pizzeria id through a presence flag.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: id, name, enabled as
 * 1 or 0, then the pizzeria flag and value. The pizzaSizes list is never written, so a rebuilt
 * instance always starts with an empty list.
 */
package com.eldebex.pizza.calculator.model

import android.os.Parcel
import android.os.Parcelable

data class PizzaTypeModel(var id: Int, var name: String, var enabled: Boolean, var pizzeriaId: Int?) : Parcelable {
    // Not part of equals/hashCode/copy and not written to the parcel.
    var pizzaSizes: ArrayList<PizzaTypeCostModel> = ArrayList()

    /**
     * Builds a pizza type that has no pizzeria, so a parcel written from it holds the lone 0 flag.
     */
    constructor(id: Int, name: String, enabled: Boolean)
        : this(id, name, enabled, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.name)
        parcel.writeInt(if (this.enabled) 1 else 0)
        // Presence flag followed by the value; a lone 0 when there is no pizzeria.
        parcel.writeInt(
            if (this.pizzeriaId == null)
                0
            else {
                // This inner write runs while the outer call's argument is being evaluated, so the
                // 1 lands before the id; for pizzeriaId 7 the parcel gets 1 then 7.
                parcel.writeInt(1)
                this.pizzeriaId!!
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PizzaTypeModel> {
            override fun createFromParcel(parcel: Parcel): PizzaTypeModel {
                // Reads fields in write order; a 0 flag gives null, otherwise the next int is the
                // pizzeria id, and a null name throws NullPointerException.
                return PizzaTypeModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0)
                        null
                    else
                        parcel.readInt()
                )

            }

            override fun newArray(size: Int): Array<PizzaTypeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
