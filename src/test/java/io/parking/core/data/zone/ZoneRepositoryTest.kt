/*
 * Checks that ZoneRepository's nearby-zone lookup fetches zones from the local Backend replacement
 * over Retrofit and stores them in an in-memory Room database. The test starts the Backend on the
 * port of the app's apiUrl resource so that the Retrofit service reaches it. It then observes the
 * repository's LiveData and drains the main looper until a SUCCESS result arrives or five seconds
 * pass. The server and the database are closed after the test.
 */
package io.parking.core.data.zone

import android.location.Location
import android.os.Looper
import androidx.room.Room
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.AppExecutors
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.LiveDataCallAdapterFactory
import io.parking.core.data.db.ParkingDb
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ZoneRepositoryTest {

    private val backend = Backend()
    /**
     * Main-thread queries are allowed because the test reads the DAO directly on its own thread;
     * JUnit builds a new instance per test, so each test starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ParkingDb::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        backend.stop()
        db.close()
    }

    @Test
    fun nearbyZonesAreLoadedWithinTheDistanceAndCached() {
        val apiUrl = RuntimeEnvironment.getApplication().getString(R.string.apiUrl)
        // Listening on the apiUrl's own port lets the unchanged base URL reach the loopback
        // server; HttpUrl.port gives the scheme's default port when the URL names none.
        backend.start(HttpUrl.get(apiUrl).port())
        val service = Retrofit.Builder().baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build().create(ZoneServiceLegacy::class.java)
        val repository = ZoneRepository(AppExecutors(), db.zoneDao(), service)
        val chapelStreet = Location("test").apply { latitude = 41.3057; longitude = -72.9279 }

        var last: Resource<List<Zone>?>? = null
        // observeForever keeps the LiveData active without a lifecycle; last holds the latest
        // emission, which may be a loading state before the success.
        repository.getNearbyZones(chapelStreet, distance = 500).observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        // Under Robolectric, LiveData posts are only delivered when the main looper is idled, and
        // the sleep leaves time for the network and executor threads. If SUCCESS never comes, the
        // !! below fails the test.
        while (last?.status != Status.SUCCESS && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // Sorting by distance makes the checks independent of the order the repository returns.
        val zones = last!!.data!!.sortedBy { it.distance }
        assertEquals(listOf("101", "102"), zones.map { it.number })
        assertTrue(zones[0].distance < 1f && zones[1].distance > 100f)
        // Zone 102 must have been written to the database with its nearby flag set; a missing row
        // fails at the !!.
        assertTrue(db.zoneDao().findByIdAsEntity(102)!!.nearby)
    }
}
