package app.zoneoption

import io.parking.core.data.zone.Zone

/** A row of the multiple-zones dialog. */
class ZoneOption(val zone: Zone, var isSelected: Boolean)
