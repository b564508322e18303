/*
 * Adds two cards through CardRepository against the fake backend and checks the list that getAll
 * returns. Two Retrofit clients are built. One targets apiUrl, is signed with the user's id token,
 * and is used to fetch a PCI token. The other targets pciUrl, is signed with that PCI token, and
 * serves the card-number service. Each addNew and the final getAll are awaited until they leave
 * LOADING; the in-memory database and the backend are closed after the test.
 */
package io.parking.core.data.payments.cards

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import backend.Backend
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.AppExecutors
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.LiveDataCallAdapterFactory
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.user.UserService
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CardRepositoryTest {

    private val backend = Backend()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ParkingDb::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        backend.stop()
        db.close()
    }

    @Test
    fun cardsAddedThroughThePciServiceAreListedWithOneDefault() {
        val context = RuntimeEnvironment.getApplication()
        // The backend is started inside the test on the apiUrl port; tearDown stops it either way.
        backend.start(HttpUrl.get(context.getString(R.string.apiUrl)).port())
        val user = backend.state.addUser("driver@example.com", null, "2580")
        val idToken = backend.state.issueTokens(user.id).get("id_token").asString
        val api = retrofit(context.getString(R.string.apiUrl), idToken)
        // The PCI token comes from a suspend call on the user service, so runBlocking waits for it
        // on the test thread.
        val pciToken = runBlocking { api.create(UserService::class.java).getPCIAuthTokenAsync() }.body()!!.token
        val repository = CardRepository(
            AppExecutors(), db.cardDao(), api.create(CardService::class.java),
            retrofit(context.getString(R.string.pciUrl), pciToken).create(CardPCIService::class.java), db.queryDao(), db
        )
        val region = context.getString(R.string.pciRegion)

        // The first number contains spaces and the second none, and both adds must reach SUCCESS;
        // only the second passes true as its last argument.
        await(repository.addNew("4111 1111 1111 1111", 123, 12, 40, "Work", "06510", region, null, null))
        await(repository.addNew("5555555555554444", 321, 1, 41, null, "06511", region, null, true))

        // Sorting by id gives the comparison a fixed order.
        val cards = await(repository.getAll()).data!!.sortedBy { it.id }
        // The type comes back in lower case and the tail is the last four digits: 4111 1111 1111
        // 1111 gives visa and 1111.
        assertEquals(listOf("visa" to "1111", "mastercard" to "4444"), cards.map { it.type to it.tail })
        // Only the card added with true is the default, so the list has exactly one.
        assertEquals(listOf(false, true), cards.map { it.isDefault })
        assertEquals("Work", cards[0].name)
    }

    /**
     * Each client adds a bearer header to every call, and LiveDataCallAdapterFactory returns calls
     * as LiveData for the repository.
     */
    private fun retrofit(url: String, bearer: String) = Retrofit.Builder().baseUrl(url)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $bearer").build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .build()

    /**
     * Polls the main looper every 20 ms until the resource leaves LOADING or 5 seconds pass, then
     * requires SUCCESS.
     */
    private fun <T> await(source: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        source.observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        while (last?.status.let { it == null || it == Status.LOADING } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(last?.message, Status.SUCCESS, last?.status)
        return last!!
    }
}
