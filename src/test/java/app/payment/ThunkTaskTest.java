package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;

import org.junit.Test;

public class ThunkTaskTest {
    @Test
    public void passesTheRefContentAtInvokeTime() {
        List<Object> seen = new ArrayList<>();
        Ref.ObjectRef<String> ref = new Ref.ObjectRef<>();
        ref.element = "built";
        ThunkTask task = new ThunkTask(1, (kotlin.jvm.functions.Function1<Object, Unit>) value -> {
            seen.add(value);
            return Unit.INSTANCE;
        }, ref);
        ref.element = "changed";
        assertEquals(Unit.INSTANCE, task.invoke());
        assertEquals(Collections.singletonList("changed"), seen);
    }

    @Test
    public void mapsEachAlternativeNameToItsElement() {
        assertEquals(Map.of("cod", 0, "id", 0, "val", 1),
                new ThunkTask(2, descriptor(names("cod", "id"), names("val")), Json.Default).invoke());
        try {
            new ThunkTask(2, descriptor(names("cod"), names("cod")), Json.Default).invoke();
            fail();
        } catch (SerializationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'cod' for property valor is already one of the names for property codigo"));
        }
    }

    private static SerialDescriptor descriptor(JsonNames first, JsonNames second) {
        SerialDescriptor text = SerialDescriptorsKt.PrimitiveSerialDescriptor("texto", PrimitiveKind.STRING.INSTANCE);
        return SerialDescriptorsKt.buildClassSerialDescriptor("Pagamento", new SerialDescriptor[0], builder -> {
            builder.element("codigo", text, List.of(first), false);
            builder.element("valor", text, List.of(second), false);
            return Unit.INSTANCE;
        });
    }

    private static JsonNames names(String... names) {
        return new JsonNames() {
            @Override
            public String[] names() {
                return names;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return JsonNames.class;
            }
        };
    }
}
