/*
 * Calls the card terminal method channel through Dart and checks its replies and its event
 * channel. Replies are maps: readiness gives pronta and porque, failures give ok false and erro,
 * and the outcome of a charge arrives afterwards as an event. In this build the configured
 * provider reports that it is missing, so most paths end in SEM_PAGBANK.
 */
package app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;

import br.com.syvovex.syvovex.Dart;
import br.com.syvovex.syvovex.MainActivity;
import br.com.syvovex.syvovex.PagBankReal;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class TerminalChannelTest {
    static final String SEM_PAGBANK = "Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.";

    final Dart dart = new Dart();
    /**
     * JUnit makes a new instance for each test, so each gets a fresh Dart and the shadow of its
     * activity's Bluetooth adapter.
     */
    final ShadowBluetoothAdapter adapter = shadowOf(dart.activity.getSystemService(BluetoothManager.class).getAdapter());

    Object call(String method, Map<String, Object> arguments) {
        return dart.call(MainActivity.CANAL_MAQUININHA, method, arguments);
    }

    static Map<String, Object> failure(String error) {
        return Map.of("ok", false, "erro", error);
    }

    @Test
    public void prontidaoTellsTheBluetoothProblemFirst() {
        // The checks run in order: the Bluetooth permission first, then whether the adapter is on,
        // and only then the provider.
        assertEquals(Map.of("pronta", false, "porque", "O aplicativo ainda não tem permissão para usar o Bluetooth. Toque em liberar e aceite."),
                call("prontidao", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        adapter.setEnabled(false);
        assertEquals("O Bluetooth está desligado. Ligue para a maquininha conversar com o tablet.", ((Map<?, ?>) call("prontidao", null)).get("porque"));
        adapter.setEnabled(true);
        assertEquals(Map.of("pronta", false, "porque", SEM_PAGBANK), call("prontidao", null));
    }

    @Test
    public void pareadosListsBondedDevicesWhenBluetoothIsReady() {
        adapter.setBondedDevices(Set.of(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        adapter.setEnabled(true);
        // A bonded device stays hidden until BLUETOOTH_CONNECT is granted; the shadow device has
        // no name, so the fallback name is listed.
        assertEquals(List.of(), call("pareados", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        assertEquals(List.of(Map.of("nome", "Sem nome", "mac", "00:11:22:33:44:55")), call("pareados", null));
    }

    @Test
    public void requestsCheckTheirArgumentsBeforeTheProvider() {
        // A blank mac counts as no choice, and missing arguments count as no reference.
        assertEquals(failure("Escolha a maquininha."), call("conectar", Map.of("mac", " ")));
        assertEquals(failure("Venda sem identificação."), call("estornar", null));
        // 0.9 is below one cent and is refused before any provider is reached.
        assertEquals(failure("Valor inválido."), call("cobrar", Map.of("centavos", 0.9)));
        // PagBank is configured, so no Stone Code is asked for and the provider answers.
        assertEquals(failure(SEM_PAGBANK), call("ativar", null));
        assertEquals(failure(SEM_PAGBANK), call("conectar", Map.of("mac", "00:11:22:33:44:55")));
        assertEquals(failure(SEM_PAGBANK), call("estornar", Map.of("referencia", "v1")));
        // An unknown method gets the not-implemented reply.
        assertEquals(Dart.NOT_IMPLEMENTED, call("pagar", null));
    }

    @Test
    public void cobrarRepliesAtOnceThenSendsTheOutcome() {
        List<Object> events = dart.listen(MainActivity.CANAL_MAQUININHA_EVENTOS, null);
        // The call answers at once with the reference as id; the refusal then comes as exactly one
        // event.
        assertEquals(Map.of("ok", true, "id", "v1"), call("cobrar", Map.of("centavos", 1250.7, "referencia", "v1")));
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        assertEquals(List.of("recusada", 1250L, SEM_PAGBANK, Map.of()),
                List.of(event.get("situacao"), event.get("centavos"), event.get("motivo"), event.get("cartao")));
        assertEquals(1, events.size());
    }

    @Test
    public void abortarCancelsThePendingSaleOnce() {
        List<Object> events = dart.listen(MainActivity.CANAL_MAQUININHA_EVENTOS, null);
        // In this build the provider refuses at once and clears the sale; one still pending is cancelled.
        ((TerminalChannelHandler) dart.messenger.handlers.get(MainActivity.CANAL_MAQUININHA)).activity = "v2";
        assertNull(call("abortar", null));
        // The second abortar finds nothing pending and sends no event; both calls reply null.
        assertNull(call("abortar", null));
        assertEquals(List.of(Map.of("id", "v2", "situacao", "cancelada", "motivo", "Cancelado no caixa.")), events);
        // After onCancel no event goes out.
        dart.messenger.cancel(MainActivity.CANAL_MAQUININHA_EVENTOS, null);
        // The charge still runs, but with no sink its refusal event is dropped.
        call("cobrar", Map.of("centavos", 100, "referencia", "v3"));
        assertEquals(1, events.size());
    }

    @Test
    public void pagBankUsesTheRealBridgeWhenTheBuildHasIt() {
        PaymentProvider provider = ((TerminalChannelHandler) dart.messenger.handlers.get(MainActivity.CANAL_MAQUININHA)).getState();
        assertEquals(PagBankReal.class, provider.getClass());
        // Invoking the provider's activity function returns the activity that Dart created.
        assertSame(dart.activity, ((PagBankReal) provider).activity.invoke());
    }

    @Test
    public void stoneNeedsItsCodeAndAnswersWithItsText() {
        // Replaces the channel's handler with one whose provider argument is the string Stone.
        dart.messenger.setMessageHandler(MainActivity.CANAL_MAQUININHA,
                new TerminalChannelHandler(dart.activity, new PagBankBridgeFactory(dart.activity, 0), "Stone", "", "", null));
        assertEquals(failure("Escreva o Stone Code da loja."), call("ativar", null));
        // Once a code is given, the message for the missing provider is returned instead.
        assertEquals(failure("Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha."),
                call("ativar", Map.of("stoneCode", "123")));
    }
}
