// Backend replacement (stand-in for the app's REST backend): the gated-parking "More information" page, which the
// remote-config default (gated_parking_settings' moreInformationUrl) names on apiUrl; a plain page a browser shows.
package backend

class GatedInfoHandler : Handler {

    override val prefix = "/gated"

    override fun handle(call: Call): Reply? = if (call.method == "GET" && call.path == prefix)
        Reply.html(200, "<html><body><h1>Gated parking</h1><p>More information about gated parking.</p></body></html>") else null
}
