/*
 * Stand-in for the vendor's server, in process on 127.0.0.1 (JDK HttpServer + Gson), for tests and
 * the README's run. Collections and products come from vendor-data.json. Sign-in is a plain
 * stand-in: any non-empty account signs in, a new account holds no features. Billing is not
 * rebuilt, so nothing is sold: only a test's own grant() gives an account a feature.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class VendorServer(dataFile: File = File("stubs/vendor-data.json")) {
    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), JsonObject::class.java)
    val collections: JsonArray = data.getAsJsonArray("collections")
    val products: JsonArray = data.getAsJsonArray("products")

    /** Signed-up accounts and the features each holds. */
    private val accounts = ConcurrentHashMap<String, JsonArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            reply(exchange, handle(exchange))
            exchange.close()
        }
        server.start()
    }

    fun grant(account: String, feature: String) {
        accounts.getOrPut(account) { JsonArray() }.add(gson.toJsonTree(mapOf("feature" to feature)))
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange): Pair<String?, JsonElement?> {
        val account = exchange.requestURI.query.orEmpty().substringAfter("account=", "")
        val path = exchange.requestURI.path
        return when {
            path.endsWith("/officeeditor/collections/bytype") -> {
                val dto = gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)
                val found = collections.map { it.asJsonObject }.filter {
                    it["type"].asString == dto["type"].asString && it["name"].asString == dto["name"].asString
                }.take(dto["limit"].asInt)
                null to JsonArray().apply { found.forEach { add(it) } }
            }
            path.endsWith("/products") -> null to products
            path.endsWith("/user/login") -> if (account.isEmpty()) "账号不能为空" to null else
                null to JsonObject().apply {
                    addProperty("account", account)
                    add("userFeatures", accounts.getOrPut(account) { JsonArray() })
                }
            path.endsWith("/user/delete") -> if (accounts.remove(account) == null) "账号不存在" to null else null to null
            else -> "未知接口：$path" to null
        }
    }

    /** Answers {code, message, data}: code 0 when there is no error message. */
    private fun reply(exchange: HttpExchange, result: Pair<String?, JsonElement?>) {
        val body = JsonObject().apply {
            addProperty("code", if (result.first == null) 0 else 1)
            addProperty("message", result.first.orEmpty())
            add("data", result.second)
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
