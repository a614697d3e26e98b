/*
 * Registers one Ktor route for an endpoint's path and HTTP method and attaches a handler whose
 * result becomes the response. Subclasses choose the handler's argument: ValueRouteBuilder reads
 * the body as the given class, and UnitRouteBuilder passes Unit without reading it.
 */
package ai.grazie.cloud.routing.builder

import ai.grazie.model.cloud.API
import ai.grazie.model.cloud.HttpMethod
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.*
import kotlin.reflect.KClass

// T is the request body's type, V the handler's result; route serves this endpoint alone
abstract class AbstractRouteBuilder<T, V>(api: API, method: HttpMethod, route: Route) {
    /**
     * HttpMethod names are Get or Post, so uppercasing yields GET or POST for Ktor's method
     * selector.
     */
    val route = route.route(api.path, io.ktor.http.HttpMethod(method.name.uppercase())) {}

    protected abstract suspend fun receive(call: ApplicationCall): T

    fun handle(handler: suspend (T) -> V) = route.handle { call.respond(handler(receive(call)) as Any) }
}

class ValueRouteBuilder<T : Any>(api: API, method: HttpMethod, route: Route, private val kclass: KClass<T>) :
    AbstractRouteBuilder<T, Any>(api, method, route) {
    override suspend fun receive(call: ApplicationCall) = call.receive(kclass)
}

class UnitRouteBuilder(api: API, method: HttpMethod, route: Route) : AbstractRouteBuilder<Unit, Any>(api, method, route) {
    override suspend fun receive(call: ApplicationCall) = Unit
}
