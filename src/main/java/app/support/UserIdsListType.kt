/*
 * Gson type token for List<UserIds>, used when reading stored gated user ids.
 */
package app.support

import com.google.gson.reflect.TypeToken
import io.parking.core.data.user.UserIds

internal class UserIdsListType : TypeToken<List<UserIds>>()
