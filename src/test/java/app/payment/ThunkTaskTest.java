/*
 * Tests ThunkTask kind 1, which calls a function with a Ref's content read at invoke time, and
 * kind 2, which maps every alternative JsonNames name in a descriptor to its element index and
 * throws when two elements share a name.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.JsonPrimitive;

import org.junit.Test;

public class ThunkTaskTest {
    @Test
    public void passesTheRefContentAtInvokeTime() {
        Ref.ObjectRef<Object> ref = new Ref.ObjectRef<>();
        ThunkTask task = new ThunkTask(1, (kotlin.jvm.functions.Function1<Object, Unit>) value -> {
            ref.element = List.of(value);
            return Unit.INSTANCE;
        }, ref);
        // Changed after construction, so the function must see this value, not the null the Ref
        // held before.
        ref.element = "changed";
        task.invoke();
        assertEquals(List.of("changed"), ref.element);
    }

    @Test
    public void mapsNamesToIndexesAndRejectsARepeatedName() {
        // Only the alternative names appear, not codigo or valor; id listed under both elements is
        // a clash.
        assertEquals(Map.of("cod", 0, "id", 0, "val", 1), alternativeNames("val"));
        assertThrows(SerializationException.class, () -> alternativeNames("id"));
    }

    static Object alternativeNames(String... valorNames) {
        SerialDescriptor text = JsonPrimitive.Companion.serializer().getDescriptor();
        return new ThunkTask(2, SerialDescriptorsKt.buildClassSerialDescriptor("Pagamento", new SerialDescriptor[0], builder -> {
            builder.element("codigo", text, List.of(names("cod", "id")), false);
            builder.element("valor", text, List.of(names(valorNames)), false);
            return Unit.INSTANCE;
        }), Json.Default).invoke();
    }

    static JsonNames names(String... names) {
        // A hand-made annotation instance, so elements can carry JsonNames without an annotated
        // class.
        return new JsonNames() {
            public String[] names() { return names; }
            public Class<JsonNames> annotationType() { return JsonNames.class; }
        };
    }
}
