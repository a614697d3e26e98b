/*
 * Runs the example module in Ktor's in-memory test host and checks each DSL entry, the method and
 * media-type refusals, and the per-route body limit.
 */
package ai.grazie.cloud.routing

import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.*
import io.ktor.client.statement.bodyAsText
import io.ktor.http.*
import io.ktor.server.testing.*
import kotlin.test.*

class DSLTest {
    private fun test(block: suspend ApplicationTestBuilder.() -> Unit) = testApplication { application { module() }; block() }

    @Test fun typedBody() = test { assertEquals("abc", client.post("/echo") { setBody("abc") }.bodyAsText()) }

    @Test fun noBody() = test { assertEquals("hello", client.get("/hello").bodyAsText()) }

    @Test fun typedApi() = test { assertEquals("hi Ann", client.submitForm("/greet", parameters { append("name", "Ann") }).bodyAsText()) }

    @Test fun unitTypedApi() = test { assertEquals("pong", client.get("/ping").bodyAsText()) }

    @Test fun refused() = test {
        assertEquals(HttpStatusCode.MethodNotAllowed, client.get("/echo").status)
        // /greet reads Parameters, so a body sent without a form content type is refused with 415.
        assertEquals(HttpStatusCode.UnsupportedMediaType, client.post("/greet") { setBody("name=Ann") }.status)
    }

    @Test fun sizeLimit() = test {
        val big = "x".repeat(1.mb.toInt() + 1)
        assertEquals(HttpStatusCode.PayloadTooLarge, client.post("/echo") { setBody(big) }.status)
        // /greet sets no override, so the same length passes there.
        assertEquals("hi $big", client.submitForm("/greet", parameters { append("name", big) }).bodyAsText())
        // 2 × 1024 × 1024 is 2,097,152, so mb counts binary megabytes.
        assertEquals(2_097_152, 2L.mb)
    }
}
