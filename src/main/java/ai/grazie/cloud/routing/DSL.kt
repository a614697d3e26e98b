package ai.grazie.cloud.routing

import ai.grazie.cloud.routing.builder.AbstractRouteBuilder
import ai.grazie.cloud.routing.builder.UnitRouteBuilder
import ai.grazie.cloud.routing.builder.ValueRouteBuilder
import ai.grazie.model.cloud.API
import ai.grazie.model.cloud.HttpMethod
import io.ktor.server.application.install
import io.ktor.server.plugins.bodylimit.RequestBodyLimit
import io.ktor.server.routing.Route

/**
 * Reified T passes the request body class to the builder without the caller writing it out.
 */
inline fun <reified T : Any> Route.get(api: API): ValueRouteBuilder<T> = ValueRouteBuilder(api, HttpMethod.Get, this, T::class)
inline fun <reified T : Any> Route.post(api: API): ValueRouteBuilder<T> = ValueRouteBuilder(api, HttpMethod.Post, this, T::class)

/**
 * Without a type argument the route gets a UnitRouteBuilder, which is given no request body class.
 */
fun Route.get(api: API): UnitRouteBuilder = UnitRouteBuilder(api, HttpMethod.Get, this)
fun Route.post(api: API): UnitRouteBuilder = UnitRouteBuilder(api, HttpMethod.Post, this)

// Installs a request body limit on the builder's route that applies the given limit to every call
fun <T, V> AbstractRouteBuilder<T, V>.overrideSizeLimit(limit: Long) =
    this.also { this.route.install(RequestBodyLimit) { bodyLimit { limit } } }

// Converts a number of megabytes into bytes
val Int.mb get() = this * 1024 * 1024L
/**
 * The receiver is already Long, so no widening is needed; 2L.mb is 2,097,152 bytes.
 */
val Long.mb get() = this * 1024 * 1024
