// Stand-in for Mapbox Maps' camera animations under their obfuscated names (the Mapbox SDK is not served):
// la.s_2 = MapAnimationOptions (a_2 = Builder: b = duration, a = build); la.i_2.e and la.e = flyTo. Nothing
// is animated: the camera is set to the target at once and the map then goes idle.
package la

import android.animation.Animator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class s_2(val duration: Long?) {
    class a_2 {
        private var duration: Long? = null
        fun b(duration: Long) = apply { this.duration = duration }
        fun a() = s_2(duration)
    }
}

object i_2 {
    @Suppress("UNUSED_PARAMETER")
    fun e(map: MapboxMap, cameraOptions: CameraOptions, animationOptions: s_2?, listener: Animator.AnimatorListener?) {
        map.setCamera(cameraOptions)
    }

    /** The same, for callers that hand over the builders of the camera and the animation. */
    fun e(map: MapboxMap, camera: CameraOptions.Builder, animation: s_2.a_2, listener: Animator.AnimatorListener?) =
        e(map, camera.build(), animation.a(), listener)
}

fun MapboxMap.e(cameraOptions: CameraOptions, animationOptions: s_2? = null) = i_2.e(this, cameraOptions, animationOptions, null)
