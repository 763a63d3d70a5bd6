package unnamed

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

// Stand-ins for Navigation's saved state of a destination and its type-safe route decoding
// (SavedStateHandle.toRoute) under the lost names the files use. The route's fields are kept by name
// as kotlinx.serialization writes them, and every decoder hands on to RouteCodec.decode, which rebuilds the asked class from
// them and throws when a field it needs is missing, as Navigation does.

class SavedStateStore(values: Map<String, JsonElement>) : SavedStateHandle(values) {
    companion object {
        /** The saved state a destination of [route] starts with. */
        @JvmStatic
        fun of(route: Any): SavedStateStore = SavedStateStore(RouteCodec.encode(route))
    }
}

object RouteCodec {
    private val json = Json { encodeDefaults = true }

    fun encode(route: Any): Map<String, JsonElement> =
        json.encodeToJsonElement(serializer(route.javaClass), route) as JsonObject

    fun decode(handle: Any, kclass: KClass<*>): Any {
        val store = handle as SavedStateHandle
        // Every saved value must be a JsonElement here; Navigation's toRoute reads values of the
        // route's own types.
        val fields = JsonObject(store.keys().associateWith { store.get<JsonElement>(it)!! })
        return json.decodeFromJsonElement(serializer(kclass.java), fields)!!
    }
}

object SavedStateRoutes {
    @JvmStatic
    fun toRoute(handle: Any, kclass: KClass<*>) = RouteCodec.decode(handle, kclass)
}

object RouteDecoder {
    @JvmStatic
    fun toRoute(entry: BackStackEntry, kclass: KClass<*>) = RouteCodec.decode(entry.savedState, kclass)
}

inline fun <reified T : Any> SavedStateHandle.navArgs(): T = RouteCodec.decode(this, T::class) as T
