package io.parking.core.data.api

import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class SingleCallAdapterFactory : CallAdapter.Factory(){
    override fun get(returnType: Type, annotations: Array<out Annotation>?, retrofit: Retrofit?): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory for non-Single return
        // types.
        if (getRawType(returnType) != Single::class.java) {
            return null
        }
        //Returned type must be parametrized with Single and holding concrete type
        //Ex. Single<ApiResponse<Bulletin>>. This will be the response format.
        //It is also possible to handle other response types by creating a different wrapper object
        val liveDataType = getParameterUpperBound(0, returnType as ParameterizedType)

        if (getRawType(liveDataType) != ApiResponse::class.java) {
            throw IllegalArgumentException("type must be a resource")
        }
        // ApiResponse needs a type argument because that argument gives the body type.
        if (liveDataType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parametrized")
        }

        //Concrete type of the request
        val responseType = getParameterUpperBound(0, liveDataType)

        // For Single<ApiResponse<Bulletin>>, responseType is Bulletin, which Retrofit uses to
        // choose the body converter.
        return SingleCallAdapter<Any>(responseType)
    }
}
