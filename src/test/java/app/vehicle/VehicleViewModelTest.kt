/*
 * Runs the vehicle view model against a local fake backend and an in-memory Room database to check
 * how a picked jurisdiction is stored on a saved vehicle. The backend listens on the apiUrl
 * resource's port, and a Retrofit client signs every request with an id token issued straight from
 * backend state. Repositories for vehicles, jurisdictions and settings are wired by hand. The test
 * loads the countries, then saves one vehicle with a state and one with a country only. Each
 * result is read through a loop that drains the main looper until the resource leaves LOADING.
 */
package app.vehicle

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import app.config.FirebaseRemoteConfigSource
import app.config.ResourceConfig
import app.config.SettingsRepository
import backend.Backend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.passportparking.mobile.newhaven.R
import io.parking.core.data.AppExecutors
import io.parking.core.data.Resource
import io.parking.core.data.Status
import io.parking.core.data.api.LiveDataCallAdapterFactory
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.jurisdiction.JurisdictionRepository
import io.parking.core.data.jurisdiction.JurisdictionService
import io.parking.core.data.vehicle.VehicleRepository
import io.parking.core.data.vehicle.VehicleService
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
class VehicleViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Starts the fake backend on the same port that the app's apiUrl names, so the Retrofit base
     * URL reaches it unchanged.
     */
    private val backend = Backend().apply { start(HttpUrl.get(context.getString(R.string.apiUrl)).port()) }
    /**
     * Room queries are allowed on the main thread, which is the thread Robolectric tests run on.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ParkingDb::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        backend.stop()
        db.close()
    }

    @Test
    fun aPickedStateIsSavedUnderItsCountryAndACountryAlone() {
        val user = backend.state.addUser("driver@example.com", null, "2580")
        // Takes the id token from tokens issued directly by backend state, so no login or token
        // endpoint is involved.
        val idToken = backend.state.issueTokens(user.id).get("id_token").asString
        val api = Retrofit.Builder().baseUrl(context.getString(R.string.apiUrl))
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $idToken").build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()
        val viewModel = VehicleViewModel(
            VehicleRepository(AppExecutors(), db.vehicleDao(), api.create(VehicleService::class.java)),
            JurisdictionRepository(AppExecutors(), db.jurisdictionDao(), api.create(JurisdictionService::class.java)),
            SettingsRepository(FirebaseRemoteConfigSource(FirebaseRemoteConfig.getInstance()), ResourceConfig(context))
        )
        // selectJurisdiction is only called after the country list has reached SUCCESS.
        await(viewModel.countries)

        viewModel.selectJurisdiction("US", "CT")
        val inState = await(viewModel.saveVehicle("Work", "ABC123", null)).data!!.jurisdiction!!
        // Picking US and CT yields the state's name, the country code, and the subdivision US-CT.
        assertEquals(listOf("Connecticut", "US", "US-CT"), listOf(inState.name, inState.countryCode, inState.subdivision))

        viewModel.selectJurisdiction("CA", null)
        val inCountry = await(viewModel.saveVehicle(null, "XYZ9", null)).data!!.jurisdiction!!
        // With a null state, the saved jurisdiction names the country and has no subdivision.
        assertEquals(listOf("Canada", "CA", null), listOf(inCountry.name, inCountry.countryCode, inCountry.subdivision))
    }

    /**
     * Every 20 ms it runs pending main-looper tasks so LiveData callbacks fire; it stops at a
     * status other than LOADING or after 5 seconds.
     */
    private fun <T> await(source: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        source.observeForever { last = it }
        val deadline = System.currentTimeMillis() + 5000
        while (last?.status.let { it == null || it == Status.LOADING } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails with the resource's message if it ended in error or was still LOADING at the
        // deadline; a missing emission also fails here, before last!! is reached.
        assertEquals(last?.message, Status.SUCCESS, last?.status)
        return last!!
    }
}
