// Stand-in for Mapbox Maps' plugin descriptors under their obfuscated names (the Mapbox SDK is not served):
// ka.o_2 = Plugin, ka.o_2.c_2 = Plugin.Mapbox(id), one of the SDK's own plugins by id; ka.c_2 =
// LocationPuck2D(topImage, bearingImage), the look of the location puck.
package ka

import com.mapbox.maps.ImageHolder

sealed class o_2 {
    class c_2(val id: String) : o_2()
}

class c_2(val topImage: ImageHolder?, val bearingImage: ImageHolder?)
