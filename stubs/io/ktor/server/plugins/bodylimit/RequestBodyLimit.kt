// Stands in for Ktor's body-limit module, which the registry here does not serve.
package io.ktor.server.plugins.bodylimit

import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.createRouteScopedPlugin
import io.ktor.server.plugins.PayloadTooLargeException
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readBuffer
import kotlinx.io.readByteArray

class RequestBodyLimitConfig {
    internal lateinit var limit: (ApplicationCall) -> Long

    fun bodyLimit(block: (ApplicationCall) -> Long) { limit = block }
}

val RequestBodyLimit = createRouteScopedPlugin("RequestBodyLimit", ::RequestBodyLimitConfig) {
    val bodyLimit = pluginConfig.limit
    onCallReceive { call ->
        transformBody { body ->
            val limit = bodyLimit(call)
            // Ktor checks Content-Length first and streams the body; this stub buffers up to limit
            // + 1 bytes instead.
            val bytes = body.readBuffer(limit + 1).readByteArray()
            if (bytes.size > limit) throw PayloadTooLargeException(limit)
            ByteReadChannel(bytes)
        }
    }
}
