package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;

import br.com.syvovex.syvovex.Dart;
import br.com.syvovex.syvovex.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class TerminalChannelTest {
    static final String SEM_PAGBANK = "Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.";
    static final String SEM_STONE = "Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha.";

    final Dart dart = new Dart();

    Object call(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call(MainActivity.CANAL_MAQUININHA, method, arguments);
    }

    static Map<String, Object> failure(String error) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("ok", false);
        reply.put("erro", error);
        return reply;
    }

    @Test
    public void prontidaoTellsTheBluetoothProblemFirst() {
        assertEquals("O aplicativo ainda não tem permissão para usar o Bluetooth. Toque em liberar e aceite.",
                ((Map<?, ?>) call("prontidao")).get("porque"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(dart.activity.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        assertEquals("O Bluetooth está desligado. Ligue para a maquininha conversar com o tablet.",
                ((Map<?, ?>) call("prontidao")).get("porque"));
        shadowOf(dart.activity.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Map<?, ?> reply = (Map<?, ?>) call("prontidao");
        assertEquals(false, reply.get("pronta"));
        assertEquals(SEM_PAGBANK, reply.get("porque"));
    }

    @Test
    public void pareadosListsBondedDevicesWhenBluetoothIsReady() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(dart.activity.getSystemService(BluetoothManager.class).getAdapter()).setBondedDevices(Set.of(device));
        shadowOf(dart.activity.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        assertEquals(Collections.emptyList(), call("pareados"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        Map<String, Object> entry = new HashMap<>();
        entry.put("nome", "Sem nome");
        entry.put("mac", "00:11:22:33:44:55");
        assertEquals(List.of(entry), call("pareados"));
    }

    @Test
    public void requestsCheckTheirArgumentsBeforeTheProvider() {
        assertEquals(failure("Escolha a maquininha."), call("conectar", "mac", " "));
        assertEquals(failure("Venda sem identificação."), call("estornar"));
        assertEquals(failure("Valor inválido."), call("cobrar", "centavos", 0.9));
        // PagBank is configured, so no Stone Code is asked for and the provider answers.
        assertEquals(failure(SEM_PAGBANK), call("ativar"));
        assertEquals(failure(SEM_PAGBANK), call("conectar", "mac", "00:11:22:33:44:55"));
        assertEquals(failure(SEM_PAGBANK), call("estornar", "referencia", "v1"));
        assertEquals(Dart.NOT_IMPLEMENTED, call("pagar"));
    }

    @Test
    public void cobrarRepliesAtOnceThenSendsTheOutcome() {
        List<Object> events = dart.listen(MainActivity.CANAL_MAQUININHA_EVENTOS, null);
        Map<?, ?> reply = (Map<?, ?>) call("cobrar", "centavos", 1250.7, "referencia", "v1");
        assertEquals(true, reply.get("ok"));
        assertEquals("v1", reply.get("id"));
        assertEquals(1, events.size());
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals("recusada", event.get("situacao"));
        assertEquals(1250L, event.get("centavos"));
        assertEquals(SEM_PAGBANK, event.get("motivo"));
        assertEquals(Collections.emptyMap(), event.get("cartao"));
    }

    @Test
    public void abortarCancelsThePendingSaleOnce() {
        List<Object> events = dart.listen(MainActivity.CANAL_MAQUININHA_EVENTOS, null);
        // In this build the provider refuses at once and clears the sale; one still pending is cancelled.
        ((TerminalChannelHandler) dart.messenger.handlers.get(MainActivity.CANAL_MAQUININHA)).activity = "v2";
        assertNull(call("abortar"));
        assertNull(call("abortar"));
        assertEquals(1, events.size());
        assertEquals("cancelada", ((Map<?, ?>) events.get(0)).get("situacao"));
        assertEquals("v2", ((Map<?, ?>) events.get(0)).get("id"));
        // After onCancel no event goes out.
        dart.messenger.cancel(MainActivity.CANAL_MAQUININHA_EVENTOS, null);
        call("cobrar", "centavos", 100, "referencia", "v3");
        assertEquals(1, events.size());
    }

    @Test
    public void stoneNeedsItsCodeAndAnswersWithItsText() {
        TerminalChannelHandler stone = new TerminalChannelHandler(dart.activity, new PagBankBridgeFactory(dart.activity, 0), "Stone", "", "", null);
        dart.messenger.setMessageHandler(MainActivity.CANAL_MAQUININHA, stone);
        assertEquals(failure("Escreva o Stone Code da loja."), call("ativar"));
        assertEquals(failure(SEM_STONE), call("ativar", "stoneCode", "123"));
    }
}
