package io.parking.core.data

/**
 * The state a [Resource] is in.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
