/*
 * Availability levels for a zone, each pairing an icon name with the drawable resource shown for
 * that level.
 */
package io.parking.core.data.zone

import androidx.annotation.DrawableRes
import com.passportparking.mobile.newhaven.R

enum class OccupancyLevel(val icon: String, @DrawableRes val iconResourceId: Int) {
    /**
     * OccupancyLevelTypeConverter stores these constants by name, so renaming one breaks reading
     * saved rows.
     */
    NO_DATA("noAvailabilityDataZone", R.drawable.no_data),
    Low("lowAvailabilityZone", R.drawable.low_availability),
    Med("mediumAvailabilityZone", R.drawable.med_availability),
    High("highAvailabilityZone", R.drawable.high_availability)
}
