/*
 * Wraps a value of any type with a loading, success or error status, an optional message and an
 * optional numeric error code, all built through the companion factories. Equality and hashing
 * compare status, message and data but ignore the error, so two error resources that differ only
 * in code are equal.
 */
package io.parking.core.data

/**
 * A generic class that describes a data with a status
 */
class Resource<out T>(val status: Status, val data: T? = null, val message: String? = null, val error: Error? = null)  {

  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o == null || Resource::class.java != o.javaClass) return false
    val resource = o as Resource<*>?
    if (status !== resource!!.status) return false
    if (if (message != null) message != resource.message else resource.message != null) return false
    return if (data != null) data == resource.data else resource.data == null
  }

  override fun hashCode(): Int {
    var result = status.hashCode()
    result = 31 * result + if (message != null) message.hashCode() else 0
    result = 31 * result + if (data != null) data.hashCode() else 0
    return result
  }

  override fun toString(): String {
    return "Resource{" +
        "status=" + status +
        ", message='" + message + '\''.toString() +
        ", body=" + data +
        '}'.toString()
  }

  /**
   * isServerError treats codes 500 through 600 inclusive as server errors, so 600 counts but 601
   * does not.
   */
  class Error(val code: Int) {
    val isServerError: Boolean
      get() = 500 <= code && code < 601
  }

  companion object {

    /**
     * Success and loading leave message and error null; only the error factory carries them.
     */
    fun <T> success(data: T?): Resource<T> {
      return Resource(Status.SUCCESS, data, null, null)
    }

    fun <T> error(msg: String?, data: T?, error: Error?): Resource<T> {
      return Resource(Status.ERROR, data, msg, error)
    }

    fun <T> loading(data: T?): Resource<T> {
      return Resource(Status.LOADING, data, null, null)
    }
  }

}
