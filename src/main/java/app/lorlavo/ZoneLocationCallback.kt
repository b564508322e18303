/*
 * Hands a Play services location success result, which may be null, to ZoneScreen.applyLocation
 * along with the picker fixed at construction.
 */
package app.lorlavo

import android.location.Location
import app.session.ZoneScreen
import com.google.android.gms.tasks.OnSuccessListener
import io.parking.core.ui.widgets.picker.zone.ZonePicker

internal class ZoneLocationCallback(private val screen: ZoneScreen, private val picker: ZonePicker?) : OnSuccessListener<Location> {

    override fun onSuccess(location: Location?) {
        screen.applyLocation(location, picker)
    }
}
