package ai.grazie.cloud.routing.types

import ai.grazie.cloud.routing.builder.UnitRouteBuilder
import ai.grazie.cloud.routing.builder.ValueRouteBuilder
import ai.grazie.model.cloud.TypedApi
import ai.grazie.model.cloud.UnitTypedApi
import io.ktor.server.routing.Route

/**
 * The HTTP method comes from the API definition, so it cannot differ from it.
 * Overload for APIs with no request type, so the builder gets only the API, its HTTP method and
 * this route.
 */
@Suppress("ktlint:standard:max-line-length")
fun <Response> Route.endpoint(api: UnitTypedApi<Response>): UnitRouteBuilder = UnitRouteBuilder(api, api.httpMethod, this)

/**
 * The request class comes from api.requestType rather than a type argument.
 * Also passes the API's declared request class to the builder.
 */
@Suppress("ktlint:standard:max-line-length")
fun <Request : Any, Response> Route.endpoint(api: TypedApi<
        Request, Response>
): ValueRouteBuilder<Request> = ValueRouteBuilder(
    api, api.httpMethod,
    this, api.requestType.kclass
)
