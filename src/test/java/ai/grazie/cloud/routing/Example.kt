/*
 * Wires one route per endpoint style: typed bodies via post, bodiless requests via get, and API
 * objects via endpoint, then serves them with CIO.
 */
package ai.grazie.cloud.routing

import ai.grazie.cloud.routing.types.endpoint
import ai.grazie.model.cloud.*
import io.ktor.http.Parameters
import io.ktor.server.application.Application
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing

// A caller's server that uses each entry of the DSL once
fun Application.module() {
    routing {
        post<String>(API("/echo")).overrideSizeLimit(1.mb).handle { it }
        get(API("/hello")).handle { "hello" }
        // A form without a name field yields "hi null", since Parameters returns null for a
        // missing key.
        endpoint(TypedApi<Parameters, String>("/greet", HttpMethod.Post, RequestType(Parameters::class))).handle { "hi ${it["name"]}" }
        endpoint(UnitTypedApi<String>("/ping", HttpMethod.Get)).handle { "pong" }
    }
}

fun main() {
    embeddedServer(CIO, 8080, "localhost", module = Application::module).start(wait = true)
}
