/*
 * Room access to the users table: clearing it, reading the first row synchronously or as LiveData,
 * and reading its id as a Single or LiveData.
 */
package io.parking.core.data.user

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import io.parking.core.data.BaseDao
import io.reactivex.Single

@Dao
abstract class UserDao : BaseDao<User> {

    @Query("DELETE FROM users")
    abstract fun deleteUsers()

    /**
     * A row stamped at or before minUpdatedAt reads as null.
     */
    @Query("SELECT * FROM users WHERE updated > :minUpdatedAt LIMIT 1")
    abstract fun findUser(minUpdatedAt: Long): LiveData<User>

    @Query("SELECT * FROM users LIMIT 1")
    abstract fun getUser(): User?

    @Query("SELECT id FROM users LIMIT 1")
    abstract fun getUserId(): Single<Long>

    @Query("SELECT id FROM users LIMIT 1")
    abstract fun getUserIdLiveData(): LiveData<Long>
}
