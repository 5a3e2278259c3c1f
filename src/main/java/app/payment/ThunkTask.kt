/*
 * A function object whose invoke runs one of three jobs chosen by kind, with first and second cast
 * to the types that job needs. Kind 0 returns a PaymentProvider: the one from an optional supplier
 * in first, or else one built by reflection from the context and availability of the handler in
 * second, falling back to PaymentProvider(1) on any failure. Kind 1 calls the function in first on
 * the reference's current element and returns Unit. Any other kind returns a map from alternative
 * JSON names to element indexes of a serial descriptor.
 */
package app.payment

import android.content.Context
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames

// 0: cria a ponte da Stone; 1: repassa o valor guardado; outro: mapa de nomes alternativos.
class ThunkTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val injetado = first as (() -> Any?)?
                if (injetado != null) {
                    // A missing supplier, or one that yields null, falls through to the reflective
                    // build below.
                    val vindo = injetado.invoke() as PaymentProvider?
                    if (vindo != null) return vindo
                }
                val h = second as TerminalChannelHandler
                return try {
                    // The class is looked up by name at run time, so this compiles without it; its
                    // constructor must take a Context and a Function0 in that order.
                    Class.forName("br.com.syvovex.syvovex.StoneReal")
                        .getConstructor(Context::class.java, Function0::class.java)
                        .newInstance(h.context, h.availability) as PaymentProvider
                } catch (e: ClassNotFoundException) {
                    PaymentProvider(1)              // build sem o SDK da Stone
                } catch (e: Exception) {
                    Log.e("Stone", "Não deu para criar a ponte real", e)
                    PaymentProvider(1)
                }
            }
            1 -> {
                val fn = first as (Any?) -> Unit
                // The element is read when invoke runs, so fn gets whatever was last stored in the
                // reference, not the value held at construction.
                val ref = (second as Ref.ObjectRef<*>).element
                fn(ref)
                return Unit
            }
            else -> {
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val namesMap = LinkedHashMap<String, Int>()
                nb.f_2.e(descriptor, json)
                for (i in 0 until descriptor.elementsCount) {
                    val jsonNames = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()
                    val alternativeNames = jsonNames?.names
                    if (alternativeNames != null) {
                        for (name in alternativeNames) {
                            val kind = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            // A name may belong to only one element: if elements 0 and 2 both list
                            // "id", element 2 throws naming both elements.
                            if (name in namesMap)
                                throw SerializationException(
                                    "The suggested name '$name' for $kind ${descriptor.getElementName(i)} " +
                                            "is already one of the names for $kind ${descriptor.getElementName(namesMap.getValue(name))} " +
                                            "in $descriptor"
                                )
                            namesMap[name] = i
                        }
                    }
                }
                // With no alternative names at all, an empty map is returned instead of the unused
                // LinkedHashMap.
                return if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }
        }
    }
}
