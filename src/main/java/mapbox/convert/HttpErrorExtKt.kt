package mapbox.convert

import com.mapbox.search.common.SearchRequestException
import com.mapbox.search.internal.bindgen.Error
import java.io.IOException

/**
 * Converts an HTTP bindgen error to a [SearchRequestException], or to an [IOException] for codes below 200.
 */
internal fun Error.toException(): Exception {
    // Any error type other than HTTP_ERROR throws IllegalStateException.
    check(typeInfo == Error.Type.HTTP_ERROR)
    // Codes of 200 and up keep the code in a SearchRequestException; lower codes such as 0 become
    // an IOException.
    return if (httpError.httpCode >= 200) {
        SearchRequestException(httpError.message, httpError.httpCode)
    } else {
        IOException(httpError.message)
    }
}
