/*
 * Turns a list of payment options into JSON and back with Gson, making a new Gson on each call.
 */
package io.parking.core.data.payments

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object PaymentOptionArrayListTypeConverter {
    @JvmStatic
    fun fromArrayList(list: ArrayList<PaymentOption>): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @JvmStatic
    fun fromString(value: String): ArrayList<PaymentOption> {
        // The TypeToken keeps the element type, so the items come back as PaymentOption.
        val listType = object : TypeToken<ArrayList<PaymentOption>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
