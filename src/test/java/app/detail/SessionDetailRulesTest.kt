/*
 * Checks two session-detail rules: how the reducer settles the implicit-in-zone flag from app info
 * and a session load, and how a vehicle jurisdiction formats its state initials.
 */
package app.detail

import app.detail.SessionDetailReducer.Actions
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.session.Session
import io.parking.core.data.vehicle.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionDetailRulesTest {

    private val reducer = SessionDetailReducer()
    /**
     * A load action in the LOADING state with no data; it is enough to turn the flag from null
     * into a value.
     */
    private val loading = Actions.ActionLoadSession(Resource<Session>(Status.LOADING, null))

    @Test
    fun implicitZoneIsKnownOnlyOnceASessionLoadsAndFollowsTheSingleZoneOperator() {
        val singleZone = reducer.reduce(SessionViewModel.ViewState(), Actions.ActionDefault(SessionDetailReducer.AppInfo(isSingleZone = true)))
        // The default action alone leaves the flag null; only the later load settles it, to true
        // because app info said single zone.
        assertNull(singleZone.isImplicitlyInZone)
        assertTrue(reducer.reduce(singleZone, loading).isImplicitlyInZone!!)
        // Without the single-zone default, the same load gives false rather than null.
        assertFalse(reducer.reduce(SessionViewModel.ViewState(), loading).isImplicitlyInZone!!)
    }

    @Test
    fun stateInitialsComeFromTheSubdivisionElseTheCountry() {
        // US-CT yields CT; with a null subdivision the country code IE is used.
        assertEquals("CT", Vehicle.Jurisdiction("Connecticut", "US", "US-CT").toFormattedStateInitials())
        assertEquals("IE", Vehicle.Jurisdiction("Ireland", "IE", null).toFormattedStateInitials())
    }
}
