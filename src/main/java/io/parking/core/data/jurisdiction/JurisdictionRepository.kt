/*
 * Serves the jurisdiction list through NetworkBoundResource and exposes the outcome as LiveData of
 * Resource. It reads cached rows from Room and calls the jurisdictions endpoint only when that
 * read finds nothing. Fetched rows are stamped and saved before the database read is shown again.
 */
package io.parking.core.data.jurisdiction

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.Resource
import io.parking.core.data.api.ApiResponse

class JurisdictionRepository(
    val appExecutors: AppExecutors,
    val dao: JurisdictionDao,
    val service: JurisdictionService) {

    fun loadCountries(): LiveData<Resource<List<Jurisdiction>>> {
        return object : NetworkBoundResource<List<Jurisdiction>, List<Jurisdiction>>(appExecutors) {
            override fun saveCallResult(item: List<Jurisdiction>) {
                for (jurisdiction in item) {
                    // Every row in the fetched batch gets the same save time, in milliseconds,
                    // before the single batch insert.
                    jurisdiction.updated = System.currentTimeMillis()
                }
                dao.insert(item)
            }

            /**
             * Any non-empty result from loadFromDb is used as it is; this method does no other age
             * check of its own.
             */
            override fun shouldFetch(data: List<Jurisdiction>?)
                = data == null || data.isEmpty()

            override fun loadFromDb(): LiveData<List<Jurisdiction>> {
                return dao.getAll(cachePolicy.minValidTime())
            }

            override fun createCall(): LiveData<ApiResponse<List<Jurisdiction>>> {
                return service.getJurisdictions()
            }
        }.asLiveData()
    }
}
