/*
 * A Retrofit adapter factory that accepts only service methods returning LiveData<ApiResponse<T>>.
 * It hands each one to a LiveDataCallAdapter for T; for example, LiveData<ApiResponse<List<Zone>>>
 * gives one for List<Zone>.
 */
package io.parking.core.data.api

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Adapts service methods returning LiveData<ApiResponse<T>>.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other factories for this return type.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData of anything other than ApiResponse is rejected, and so is a raw ApiResponse
        // with no type argument.
        if (getRawType(observableType) != ApiResponse::class.java) {
            throw IllegalArgumentException("type must be a resource")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parametrized")
        }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }
}
