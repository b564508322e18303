// Backend replacement (stand-in for the app's REST backend): a small HTTP server on a loopback
// port, answering the paths the app's Retrofit services declare from the in-memory [State].
// Each group of paths is one [Handler]; add a handler class and list it in [handlers].
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class Backend(val state: State = State.load(File(SEED))) {

    val handlers: List<Handler> = listOf(
        AuthHandler(state),
        UsersHandler(state),
        ProfileHandler(state),
        SpacesHandler(state),
        ZonesHandler(state),
        TermsHandler(state),
        RatesHandler(state),
        QuotesHandler(state),
        SessionsHandler(state),
        CardsHandler(state),
        VehiclesHandler(state),
        WalletsHandler(state),
        AccountHandler(state),
        SearchHandler(state),
        PushHandler(state),
        GatedInfoHandler()
    )

    private var server: HttpServer? = null

    /** Starts on 127.0.0.1 at the given port; 0 lets the system choose one. Returns the port. */
    fun start(port: Int): Int {
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        httpServer.createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
        httpServer.start()
        server = httpServer
        return httpServer.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val parts = it.split("=", limit = 2)
            java.net.URLDecoder.decode(parts[0], "UTF-8") to java.net.URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val call = Call(exchange.requestMethod, uri.path, query, Call.parse(exchange.requestBody.reader().readText()), bearer)

        val reply = try {
            handlers.filter { call.path.startsWith(it.prefix) }.firstNotNullOfOrNull { it.handle(call) }
                ?: Reply.error(404, "No such path: ${call.method} ${call.path}")
        } catch (e: Exception) {
            Reply.error(400, e.message ?: e.javaClass.simpleName)
        }

        val bytes = reply.html?.toByteArray() ?: reply.body?.let { Gson().toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", if (reply.html != null) "text/html" else "application/json")
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
    }

    companion object {
        const val SEED = "stubs/backend-seed.json"
        const val PORT = 8181

        /** Runs the server in the foreground: `backend.Backend [port]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = Backend().start(args.firstOrNull()?.toInt() ?: PORT)
            println("Backend replacement on http://127.0.0.1:$port/")
        }
    }
}
