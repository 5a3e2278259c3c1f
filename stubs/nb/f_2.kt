// Stand-in for kotlinx-serialization's internal helper that ThunkTask calls before it builds the
// alternative names map; the library has no public twin of it.
package nb

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json

object f_2 {
    /** Whether this descriptor's names are matched ignoring case under this Json's settings. */
    @JvmStatic
    fun e(descriptor: SerialDescriptor, json: Json): Boolean =
        json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
}
