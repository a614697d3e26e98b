/*
 * Describes endpoints by path and HTTP method; TypedApi also carries the class its request body is
 * read as.
 */
package ai.grazie.model.cloud

import kotlin.reflect.KClass

enum class HttpMethod { Get, Post }

open class API(val path: String)

class RequestType<T : Any>(val kclass: KClass<T>)

class UnitTypedApi<Response>(path: String, val httpMethod: HttpMethod) : API(path)

class TypedApi<Request : Any, Response>(path: String, val httpMethod: HttpMethod, val requestType: RequestType<Request>) :
    API(path)
