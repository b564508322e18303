/*
 * Checks the Room DAOs of ParkingDb directly on an in-memory database whose query and transaction
 * executors run inline. Because of that, a LiveData query can be read synchronously after one
 * drain of the main looper. Helpers build minimal zones and sessions. Each test writes rows and
 * then reads them back through LiveData, RxJava or plain calls. The reads check filtering by time,
 * lookups against an updated threshold, replacement of the nearby flag, resetting of default
 * cards, and deletes.
 */
package io.parking.core.data.db

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import io.parking.core.data.jurisdiction.Jurisdiction
import io.parking.core.data.jurisdiction.Subdivision
import io.parking.core.data.payments.cards.Card
import io.parking.core.data.session.Session
import io.parking.core.data.user.GatedToken
import io.parking.core.data.user.SmsPreferences
import io.parking.core.data.user.User
import io.parking.core.data.user.UserSettings
import io.parking.core.data.zone.Zone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime

@RunWith(RobolectricTestRunner::class)
class ParkingDbTest {

    /**
     * The inline executors keep Room's work on the calling thread, so read() sees the result after
     * idle() without waiting on a pool.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ParkingDb::class.java)
        .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()

    @After
    fun close() = db.close()

    /**
     * Returns the last value emitted once the looper is drained; null stands for either no
     * emission or a null value, and the tests treat both alike.
     */
    private fun <T> LiveData<T>.read(): T? {
        var seen: T? = null
        observeForever { seen = it }
        shadowOf(Looper.getMainLooper()).idle()
        return seen
    }

    private fun zone(id: Long, number: String, nearby: Boolean) = Zone().apply {
        // Every zone gets updated = 10, and the findById threshold checks below depend on that
        // value.
        this.id = id; this.number = number; this.nearby = nearby; uuid = "uuid-$id"; timeZone = "UTC"; updated = 10
    }

    private fun session(id: Long, start: OffsetDateTime, end: OffsetDateTime?, total: Float) = Session(
        card = null, wallet = null, thirdParty = null, currency = "USD", endTime = end, id = id,
        platformSessionId = "p$id", chargingDetails = null, initialPurchasedEndTime = null, purchasedEndTime = end,
        space = null, startTime = start, total = total, transactions = arrayListOf(), user_id = 1,
        zone = zone(7, "7001", false), vehicle = null, entryexittype = null
    )

    @Test
    fun sessionsSplitIntoActiveAndExpired() {
        val now = OffsetDateTime.now()
        // Session 1 ended an hour ago with a total, 2 ends in an hour, 3 has no end, and 4 ended
        // two hours ago with a zero total.
        db.sessionDao().save(session(1, now.minusHours(2), now.minusHours(1), 3f))
        db.sessionDao().save(session(2, now.minusMinutes(10), now.plusHours(1), 2f))
        db.sessionDao().save(session(3, now.minusMinutes(5), null, 0f))
        db.sessionDao().save(session(4, now.minusHours(3), now.minusHours(2), 0f))

        // Only sessions not yet ended come back: 3 with no end and 2 with a future end, here with
        // the later start first.
        assertEquals(listOf(3L, 2L), db.sessionDao().getActiveSessions(now).read()!!.map { it.id })
        // Session 4 has also ended but is not listed; it differs from 1 in its zero total and
        // earlier times.
        assertEquals(listOf(1L), db.sessionDao().getExpiredSessions().read()!!.map { it.id })
        // Looks the session up by its platform id with null as the first argument, and the
        // embedded zone comes back with it.
        val byPlatformId = db.sessionDao().getSession(null, "p2").read()!!
        assertEquals("7001", byPlatformId.zone.number)

        db.sessionDao().deleteById(2)
        assertEquals(listOf(3L), db.sessionDao().getActiveSessions(now).read()!!.map { it.id })
    }

    @Test
    fun nearbySetIsReplacedAndStaleZonesHidden() {
        db.zoneDao().insert(listOf(zone(1, "100", true), zone(2, "200", true), zone(3, "300", false)))
        // updateNearby replaces the nearby set: zones 1 and 2 lose the flag, but the rows
        // themselves remain.
        db.zoneDao().updateNearby(listOf(zone(4, "400", true)))

        assertEquals(listOf(4L), db.zoneDao().getNearbyZones().read()!!.map { it.id })
        assertEquals(false, db.zoneDao().findByIdAsEntity(1)!!.nearby)
        // With updated = 10, the argument 9 returns the zone and 10 returns nothing, so only rows
        // updated after the given value count.
        assertEquals("400", db.zoneDao().findById("uuid-4", 9).read()!!.number)
        assertNull(db.zoneDao().findById("uuid-4", 10).read())
        assertEquals("300", db.zoneDao().findByIdAsEntity(3)!!.number)
    }

    @Test
    fun userIsCachedThenClearedOnLogout() {
        val user = User(
            id = 42, firstName = "Ann", lastName = "Lee", email = "ann@example.com", phone = null, loginType = "email",
            paypalId = null, userSettings = UserSettings(SmsPreferences.ENABLED, SmsPreferences.NEVER_SET),
            gatedToken = GatedToken("gate-1"), updated = 100
        )
        db.userDao().insert(user)

        // The same boundary applies to the user: updated = 100 is found with 50 and not with 100.
        assertEquals(user, db.userDao().findUser(minUpdatedAt = 50).read())
        assertNull(db.userDao().findUser(minUpdatedAt = 100).read())
        assertEquals(42L, db.userDao().getUserId().blockingGet())

        db.userDao().deleteUsers()
        assertNull(db.userDao().getUser())
        // With no user row, the Single from getUserId fails instead of emitting.
        assertTrue(runCatching { db.userDao().getUserId().blockingGet() }.isFailure)
    }

    @Test
    fun cardsReadBackAndDefaultIsReset() {
        db.cardDao().insert(Card(1, 1, 2030, "work", "411111", "1111", Card.VISA, "10001", true, 5))
        db.cardDao().insert(Card(2, 2, 2031, null, null, "4444", Card.MASTERCARD, null, null, 5))
        // Clears the default flag on every card, including card 1, which was inserted as the
        // default.
        db.cardDao().resetDefaultCards()

        val cards = db.cardDao().getCards(0).read()!!
        assertEquals(listOf(false, false), cards.map { it.isDefault })
        // Card 1, inserted with 5 as its last value, is not returned when 5 is passed.
        assertNull(db.cardDao().findById(1, 5).read())
        db.cardDao().deleteCard(1)
        assertEquals(listOf(2L), db.cardDao().getCards(0).read()!!.map { it.id })
    }

    @Test
    fun jurisdictionsKeepTheirSubdivisions() {
        db.jurisdictionDao().insert(listOf(Jurisdiction("US", "United States", arrayListOf(Subdivision("US-NY", "New York")), 3)))

        // Subdivisions are stored with their jurisdiction and come back intact.
        assertEquals("New York", db.jurisdictionDao().findByCode("US").read()!!.subdivisions!!.single().name)
        // getAll(2) returns the jurisdiction inserted with 3; after deleteAll, even getAll(0) is
        // empty.
        assertEquals(1, db.jurisdictionDao().getAll(2).read()!!.size)
        db.jurisdictionDao().deleteAll()
        assertEquals(0, db.jurisdictionDao().getAll(0).read()!!.size)
    }
}
