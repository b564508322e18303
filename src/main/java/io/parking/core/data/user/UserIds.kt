package io.parking.core.data.user

/** A user id kept in the preferences, e.g. of the users who saw the gated-parking popup. */
data class UserIds(val id: Long)
