package com.oplus.community.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the community's REST server, which cannot be had here: a small in-memory server
 * that answers the requests of the app's Retrofit services by doing the work (storing what is
 * posted, listing, paging and counting it). It runs in-process on 127.0.0.1 and a free port; the
 * app reaches it through its own server-address setting (`key_server_link`).
 *
 * Every answer is the envelope the app reads, `{"code": 200, "msg": "success", "data": ...}`;
 * a refused request keeps HTTP 200 and carries its error code in "code" (see [ApiFailure]).
 * The signed-in user is the one whose token the request carries in the "token" header, a token
 * the account stand-in issued (`AcLocalAccounts`); its account becomes a community member on
 * first sight.
 */
class CommunityServer private constructor(private val http: HttpServer) {

    val store = Store()

    private val routes = HashMap<String, Route>()

    private val pages = HashMap<String, String>()

    val port: Int get() = http.address.port

    /**
     * The chat key pair (RSA-2048), made at start: the app wraps each chat request's AES key with
     * the public key.
     */
    val chatKeys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /**
     * The public chat key as the app stores it (PublicKeyConfig): Base64 of its X.509 encoding.
     */
    val publicKey: String get() = Base64.getEncoder().encodeToString(chatKeys.public.encoded)

    /**
     * The address the app is pointed at, ending in "/".
     */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /**
     * Registers [handler] for [method] requests to [path]; [auth] requests refuse anonymous calls.
     */
    fun route(method: String, path: String, auth: Boolean = false, handler: (Request) -> Any?) {
        routes["$method $path"] = Route(auth, handler)
    }

    fun get(path: String, auth: Boolean = false, handler: (Request) -> Any?) = route("GET", path, auth, handler)

    fun post(path: String, auth: Boolean = true, handler: (Request) -> Any?) = route("POST", path, auth, handler)

    /**
     * Serves [html] as the plain web page at [path] (a page the app opens in its browser).
     */
    fun page(path: String, html: String) {
        pages[path] = html
    }

    fun stop() {
        http.stop(0)
        if (current === this) current = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val method = exchange.requestMethod
            val path = exchange.requestURI.rawPath
            val query = parseQuery(exchange.requestURI.rawQuery)
            val bytes = exchange.requestBody.readBytes()
            if (method == "PUT" || method == "GET" && path.startsWith(OcsArea.FILES)) {
                val answer = OcsArea.handleFile(this, method, path, bytes)
                reply(exchange, answer.first, answer.second, answer.third)
                return
            }
            val page = pages[path]
            if (method == "GET" && page != null) {
                reply(exchange, 200, "text/html; charset=utf-8", page.toByteArray())
                return
            }
            val route = routes["$method $path"]
            if (route == null) {
                reply(exchange, 404, "text/plain", "No such endpoint: $method $path".toByteArray())
                return
            }
            val envelope = JsonObject()
            try {
                checkSign(query)
                val user = exchange.requestHeaders.getFirst(HEADER_TOKEN)?.takeIf { it.isNotEmpty() }
                    ?.let { synchronized(store) { store.userForToken(it) } }
                if (route.auth && user == null) throw ApiFailure(CODE_UNAUTHORIZED, "Please sign in first")
                val body = if (bytes.isEmpty()) JsonNull.INSTANCE else JsonParser.parseString(String(bytes, Charsets.UTF_8))
                val data = synchronized(store) { route.handler(Request(query, body, user, this)) }
                envelope.addProperty("code", 200)
                envelope.addProperty("msg", "success")
                envelope.add("data", gson.toJsonTree(data))
            } catch (e: ApiFailure) {
                envelope.addProperty("code", e.code)
                envelope.addProperty("msg", e.message)
                envelope.add("data", e.data ?: JsonNull.INSTANCE)
            } catch (e: RuntimeException) {
                envelope.addProperty("code", 500)
                envelope.addProperty("msg", "Server error: ${e.message}")
            }
            reply(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).toByteArray())
        } catch (e: Exception) {
            reply(exchange, 500, "text/plain", (e.message ?: "error").toByteArray())
        }
    }

    /**
     * The app signs its requests (ver, timestamp, sign); a request that carries a sign must match
     * it.
     */
    private fun checkSign(query: Map<String, String>) {
        val sign = query["sign"] ?: return
        val joined = query.filterKeys { it != "sign" }.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SIGN_KEY.toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal(joined.toByteArray()).joinToString("") { "%02x".format(it) }
        if (expected != sign) throw ApiFailure(CODE_BAD_SIGN, "Invalid request signature")
    }

    private fun reply(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val map = LinkedHashMap<String, String>()
        raw.split("&").filter { it.isNotEmpty() }.forEach { pair ->
            val i = pair.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), "UTF-8")
            val value = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), "UTF-8")
            // A repeated name (a list parameter) keeps its values comma-separated.
            map[key] = map[key]?.let { "$it,$value" } ?: value
        }
        return map
    }

    private class Route(val auth: Boolean, val handler: (Request) -> Any?)

    companion object {
        const val HEADER_TOKEN = "token"
        const val CODE_UNAUTHORIZED = 401
        const val CODE_BAD_REQUEST = 400
        const val CODE_FORBIDDEN = 403
        const val CODE_NOT_FOUND = 404
        const val CODE_BAD_SIGN = 4031

        /**
         * The app's request signer's key, the placeholder the app ships with.
         */
        private const val SIGN_KEY = "YOUR_SIGN_KEY"

        val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

        /**
         * The server started last and not yet stopped.
         */
        @Volatile
        var current: CommunityServer? = null
            private set

        /**
         * Starts a server on 127.0.0.1 and [port] (a free one when 0), with every service area
         * registered and the content the app's jobs need to find seeded.
         */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): CommunityServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = CommunityServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newFixedThreadPool(4)
            UserArea.register(server)
            CircleArea.register(server)
            ThreadArea.register(server)
            TopicArea.register(server)
            RewardArea.register(server)
            MessageArea.register(server)
            OperateArea.register(server)
            OcsArea.register(server)
            FollowArea.register(server)
            UserCenterArea.register(server)
            WebPageArea.register(server)
            Seed.seed(server)
            http.start()
            current = server
            return server
        }
    }
}

/**
 * A refused request: [code] is what the app's error handling reads, [message] what it shows.
 */
class ApiFailure(val code: Int, message: String, val data: JsonElement? = null) : RuntimeException(message)

/**
 * One call: the query parameters, the JSON body and the signed-in user (null when anonymous).
 */
class Request(val query: Map<String, String>, val body: JsonElement, val user: User?, val server: CommunityServer) {

    val store: Store get() = server.store

    /**
     * The signed-in user; an anonymous call is refused.
     */
    val me: User get() = user ?: throw ApiFailure(CommunityServer.CODE_UNAUTHORIZED, "Please sign in first")

    private val json: JsonObject? get() = body as? JsonObject

    fun has(name: String): Boolean = query.containsKey(name) || json?.has(name) == true && !json!!.get(name).isJsonNull

    fun string(name: String): String = optString(name) ?: missing(name)

    fun optString(name: String): String? {
        query[name]?.let { return it }
        val e = json?.get(name) ?: return null
        return if (e.isJsonNull) null else if (e.isJsonPrimitive) e.asString else e.toString()
    }

    fun long(name: String): Long = optLong(name) ?: missing(name)

    fun optLong(name: String): Long? = optString(name)?.let { it.toLongOrNull() ?: invalid(name) }

    fun int(name: String): Int = optInt(name) ?: missing(name)

    fun optInt(name: String): Int? = optString(name)?.let { it.toIntOrNull() ?: invalid(name) }

    fun bool(name: String): Boolean = optBool(name) ?: missing(name)

    fun optBool(name: String): Boolean? = optString(name)?.let { it == "true" || it == "1" }

    /**
     * A list of ids: a JSON array (or the body itself), or comma-separated text.
     */
    fun longs(name: String? = null): List<Long> {
        val element = if (name == null) body else json?.get(name) ?: query[name]?.let { return splitLongs(it) } ?: missing(name)
        if (element.isJsonArray) return element.asJsonArray.map { it.asLong }
        if (element.isJsonPrimitive) return splitLongs(element.asString)
        return invalid(name ?: "body")
    }

    fun element(name: String): JsonElement? = json?.get(name)?.takeIf { !it.isJsonNull }

    fun page(): Int = (optInt("page") ?: 1).coerceAtLeast(1)

    fun limit(default: Int = 20): Int = (optInt("limit") ?: optInt("size") ?: default).coerceIn(1, 100)

    private fun splitLongs(text: String) = text.split(",").filter { it.isNotBlank() }.map { it.trim().toLongOrNull() ?: invalid("ids") }

    private fun missing(name: String): Nothing = throw ApiFailure(CommunityServer.CODE_BAD_REQUEST, "Missing field: $name")

    private fun invalid(name: String): Nothing = throw ApiFailure(CommunityServer.CODE_BAD_REQUEST, "Invalid field: $name")
}

fun notFound(what: String): Nothing = throw ApiFailure(CommunityServer.CODE_NOT_FOUND, "$what not found")

fun badRequest(message: String): Nothing = throw ApiFailure(CommunityServer.CODE_BAD_REQUEST, message)

fun forbidden(message: String): Nothing = throw ApiFailure(CommunityServer.CODE_FORBIDDEN, message)

/**
 * One page of [items] in the app's list shape: total, rows, page and whether a next page exists.
 */
fun <T> page(items: List<T>, page: Int, limit: Int): Map<String, Any?> {
    val from = ((page - 1) * limit).coerceAtMost(items.size)
    val to = (from + limit).coerceAtMost(items.size)
    return linkedMapOf("total" to items.size, "rows" to items.subList(from, to), "page" to page, "next" to (to < items.size))
}
