package io.parking.core.data

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Writes shared by every DAO. An insert replaces a row with the same primary key.
 */
interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: T): Array<Long>

    @Delete
    fun delete(item: T)

    @Update
    fun update(item: T)
}
