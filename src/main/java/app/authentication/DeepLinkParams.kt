/*
 * Pulls the id, txt, s and rs query values out of a link into string fields, leaving each field
 * empty when its key is absent.
 */
package app.authentication

class DeepLinkParams(url: String) {
    var id: String = ""
    var text: String = ""
    var source: String = ""
    var resetSource: String = ""
    var alias: String = ""
    var visitorId: String = ""

    init {
        val paramsMap = parseQuery(url)

        id = paramsMap["id"] ?: ""
        text = paramsMap["txt"] ?: ""
        source = paramsMap["s"] ?: ""
        resetSource = paramsMap["rs"] ?: ""
    }

    private fun parseQuery(url: String): Map<String, String> {
        val queryParts = url.split("?")
        val queryString = if (queryParts.size > 1) queryParts[1] else url

        // A pair splits at its first equals sign, a bare key gets an empty value, and a repeated
        // key keeps its last value.
        return queryString.split("&").associate { param ->
            val pair = param.split("=", limit = 2)
            Pair(pair[0], pair.getOrElse(1) { "" })
        }
    }
}
