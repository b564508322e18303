/*
 * Serves a zone's spaces from the spaces table and refills it from SpaceService when stored rows
 * are missing or stale. Each read is a NetworkBoundResource whose network results pass through
 * save, which stamps every space with the current time so later freshness checks can compare that
 * stamp with the cache policy.
 */
package io.parking.core.data.space

import androidx.lifecycle.LiveData
import io.parking.core.data.AppExecutors
import io.parking.core.data.CachePolicy
import io.parking.core.data.NetworkBoundResource
import io.parking.core.data.Resource
import io.parking.core.data.db.ParkingDb
import io.parking.core.data.query.QueryDao

/**
 * A zone's spaces, read through the spaces table; queryDao and db are held for the factory's
 * constructor shape.
 */
class SpaceRepository(
    private val appExecutors: AppExecutors,
    private val dao: SpaceDao,
    private val service: SpaceService,
    private val queryDao: QueryDao,
    private val db: ParkingDb
) {

    fun getAll(zoneId: Long): LiveData<Resource<List<Space>>> =
        object : NetworkBoundResource<List<Space>, List<Space>>(appExecutors) {
            override fun saveCallResult(item: List<Space>) = save(item)

            // loadFromDb already drops rows stamped before the policy's minimum valid time, so an
            // empty result means nothing fresh is stored.
            override fun shouldFetch(data: List<Space>?) = data.isNullOrEmpty()

            override fun loadFromDb() = dao.getAll(zoneId, cachePolicy.minValidTime())

            override fun createCall() = service.getSpaces(zoneId)
        }.asLiveData()

    fun getSpaceByNumber(zoneId: Long, number: String): LiveData<Resource<Space>> =
        object : NetworkBoundResource<Space, List<Space>>(appExecutors, CachePolicy.SECOND) {
            override fun saveCallResult(item: List<Space>) = save(item)

            // The by-number query has no time filter, so freshness is checked here; a row stamped
            // exactly at the minimum still counts as fresh.
            override fun shouldFetch(data: Space?) =
                data == null || data.updated < cachePolicy.minValidTime()

            override fun loadFromDb() = dao.getSpaceByNumber(zoneId, number)

            override fun createCall() = service.getSpaceByNumber(zoneId, number)
        }.asLiveData()

    private fun save(spaces: List<Space>) {
        val now = System.currentTimeMillis()
        spaces.forEach { it.updated = now }
        dao.insert(*spaces.toTypedArray())
    }
}
