// Stand-in for Mapbox Search's SearchEngine (the Mapbox SDK is not served). Address queries go to the backend
// replacement (GET {apiUrl}search/v1/suggest?q=&limit=, apiUrl from the app's settings) off the main thread;
// the answer comes back on the main thread as suggestions. Selecting a suggestion makes its result and, as
// Mapbox's select does by default, adds it to the history client.
package searchengine

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.search.records.HistoryRecord
import app.search.records.SearchClient
import com.google.gson.JsonParser
import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.Error
import com.mapbox.search.internal.bindgen.HttpError
import mapbox.convert.toException
import record.RecordType
import result.SearchResult
import result.SearchResultType
import searchresult.NearbySuggestion
import searchresult.SearchAddress
import searchtask.SearchTask
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

class SearchConfig(val apiUrl: String = appApiUrl())

/** The app's apiUrl setting (res/values/config.xml). */
private fun appApiUrl(): String {
    val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    return app.getString(app.resources.getIdentifier("apiUrl", "string", app.packageName))
}

class SearchRequestOptions(val maxResults: Int, val searchRadius: Int)

class SearchRequest(val text: String, val options: SearchRequestOptions)

class SearchResponseInfo(val request: SearchRequest)

interface SearchCallback {
    fun onResults(suggestion: NearbySuggestion, results: List<SearchResult>, responseInfo: SearchResponseInfo)
    fun onSuggestions(suggestions: List<NearbySuggestion>, responseInfo: SearchResponseInfo)
    fun onSuggestionSelected(suggestion: NearbySuggestion, result: SearchResult, responseInfo: SearchResponseInfo)
    fun onError(e: Exception)
}

class SearchService private constructor(private val config: SearchConfig) {

    private val main = Handler(Looper.getMainLooper())
    private val requests = mutableMapOf<String, SearchRequest>()

    fun search(query: String, options: SearchRequestOptions, callback: SearchCallback): SearchTask {
        val task = SearchTask()
        val info = SearchResponseInfo(SearchRequest(query, options))
        thread {
            val answer = runCatching { suggest(query, options.maxResults) }
            main.post {
                if (task.isCancelled) return@post
                answer.onSuccess { suggestions ->
                    suggestions.forEach { requests[it.id] = info.request }
                    callback.onSuggestions(suggestions, info)
                }.onFailure { callback.onError(it as? Exception ?: RuntimeException(it)) }
            }
        }
        return task
    }

    fun selectSuggestion(suggestion: NearbySuggestion, callback: SearchCallback): SearchTask {
        val request = requests[suggestion.id] ?: SearchRequest(suggestion.name, SearchRequestOptions(1, 0))
        // Unlike Mapbox's select, which builds the result from the server's answer, this stub
        // makes it from the suggestion alone: the type is always ADDRESS, and there are no routing
        // points, categories, metadata or phone.
        val result = SearchResult(
            id = suggestion.id, name = suggestion.name, address = suggestion.address?.format().orEmpty(),
            routingOptions = null, points = null, tags = emptyList(), phone = "", location = suggestion.coordinate,
            type = SearchResultType.ADDRESS, metadata = null, categories = emptyList(), record = null
        )
        SearchClientFactory.shared.getClient().upsertRecords(listOf(HistoryRecord(result.id, result.name, result.address, result.location, RecordType.ADDRESS)))
        // Unlike Mapbox's select, which answers later through its callback executor, this stub
        // calls back synchronously before returning, and the returned task is a new one, so
        // cancelling it has no effect.
        callback.onSuggestionSelected(suggestion, result, SearchResponseInfo(request))
        return SearchTask()
    }

    private fun suggest(query: String, limit: Int): List<NearbySuggestion> {
        val connection = URL("${config.apiUrl}search/v1/suggest?q=${URLEncoder.encode(query, "UTF-8")}&limit=$limit")
            .openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) {
                throw Error(Error.Type.HTTP_ERROR, HttpError(connection.responseCode, connection.responseMessage.orEmpty())).toException()
            }
            return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonArray.map { it.asJsonObject }.map {
                NearbySuggestion(
                    it.get("id").asString, it.get("name").asString, SearchAddress(it.get("address").asString),
                    Point.fromLngLat(it.get("lng").asDouble, it.get("lat").asDouble)
                )
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        fun create(config: SearchConfig) = SearchService(config)
    }
}

/** Hands out the one history client. */
class SearchClientFactory private constructor() {
    private val client = SearchClient()

    fun getClient(): SearchClient = client

    companion object {
        val shared = SearchClientFactory()
    }
}
