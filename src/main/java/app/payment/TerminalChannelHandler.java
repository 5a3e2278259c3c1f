/*
 * Serves a payment channel (kind 0) and location position updates (kind 1), reusing its untyped
 * fields for different objects per kind. For kind 0, onMethodCall checks arguments and Bluetooth
 * state, then reads the PaymentProvider that getState builds lazily. Provider 0 and any other
 * value each map to a fixed failure message. The reference of the pending charge is kept in
 * activity between "cobrar" and "abortar". For kind 1, onListen starts a location client, either
 * through the GeolocatorLocationService held in lazyState or through the f2.e held in handler, and
 * onCancel undoes this through stopUpdates.
 */
package app.payment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;


import com.baseflow.geolocator.GeolocatorLocationService;
import com.google.android.gms.internal.firebase_auth_api.s0_2;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import task.HostCallback;

// kind 0: canal da maquininha; kind 1: atualizações de posição do geolocator.
public final class TerminalChannelHandler implements MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Holds the lockCache Function0 for kind 0 and the g2.a_2 instance for kind 1.
     */
    public final Object availability;
    public final int kind;
    /**
     * Set by the kind-0 constructor. getBluetoothIssue, "pareados" and the kind-1 branch of
     * onListen all read it.
     */
    public Context context;
    /**
     * For kind 0 this is a kotlin Lazy wrapping the provider factory. For kind 1 it is read as a
     * GeolocatorLocationService; a null value makes onListen log and return.
     */
    public Object lazyState;
    /**
     * For kind 0, a main-looper Handler used to post the cancellation from "abortar". For kind 1,
     * an f2.e whose list a receives each directly started client.
     */
    public final Object handler;
    /**
     * For kind 0, the reference stored by "cobrar" and cleared by "abortar". For kind 1, it is
     * cast to the Activity handed to a newly started client.
     */
    public Object activity;
    /**
     * For kind 0, the provider name string. getBluetoothIssue puts it in the no-adapter message,
     * and "ativar" compares it with "Stone".
     */
    public Object provider;
    /**
     * For kind 0, the EventSink from onListen, set back to null by onCancel. For kind 1, the
     * f2.g_2 client started without the service, which stopUpdates removes and nulls.
     */
    public Object sink;

    /**
     * Kind 0 only. The provider comes from the factory through ThunkTask and kotlin.Lazy. getState
     * casts the value to PaymentProvider, so the factory must return one.
     */
    public TerminalChannelHandler(final Context context, final Function0 lockCache, final String providerName, final String stoneKey, final String mercadoPagoToken, final PagBankBridgeFactory bridgeFactory) {
        this.kind = 0;
        this.context = context;
        this.availability = lockCache;
        this.provider = providerName;
        // The Lazy runs this ThunkTask on the first getState call, not here. The provider is
        // therefore built only when a method call first needs it.
        final ThunkTask stateFactory = new ThunkTask(0, bridgeFactory, this);
        this.lazyState = LazyKt.lazy(stateFactory);
        // Bound to the main looper, so the HostCallback posted by "abortar" runs on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * After the first call, every call returns the same instance, because kotlin's lazy caches the
     * factory's result.
     */
    public PaymentProvider getState() {
        return (PaymentProvider) ((Lazy) this.lazyState).getValue();
    }

    // Motivo pelo qual o Bluetooth não pode ser usado, ou null se estiver pronto.
    public String getBluetoothIssue() {
        final Context context = this.context;
        final Object systemService = context.getSystemService("bluetooth");
        BluetoothManager manager;
        // A missing service, or one that is not a BluetoothManager, counts as having no adapter
        // and gives the first message.
        if (systemService instanceof BluetoothManager) {
            manager = (BluetoothManager) systemService;
        }
        else {
            manager = null;
        }
        BluetoothAdapter adapter;
        if (manager != null) {
            adapter = manager.getAdapter();
        }
        else {
            adapter = null;
        }
        if (adapter == null) {
            return "Este aparelho não tem Bluetooth, e a maquininha " + provider + " precisa dele.";
        }
        // The checks run in order: no adapter, then permission, then power. This check applies
        // only on API 31 and above, where a nonzero a.a_2.d result for BLUETOOTH_CONNECT returns
        // the permission message.
        if (Build.VERSION.SDK_INT >= 31 && a.a_2.d(context, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return "O aplicativo ainda não tem permissão para usar o Bluetooth. Toque em liberar e aceite.";
        }
        // Returning null below means all three checks passed.
        if (!adapter.isEnabled()) {
            return "O Bluetooth está desligado. Ligue para a maquininha conversar com o tablet.";
        }
        return null;
    }

    @Override
    public void onMethodCall(final MethodCall call, final Result result) {
        switch (call.method) {
            case "prontidao": {
                // Bluetooth problems are reported first. For example, an adapter that is off gives
                // {pronta: false, porque: "O Bluetooth está desligado..."} and the provider is
                // never built.
                final String message = this.getBluetoothIssue();
                if (message != null) {
                    final Map requestArgs = MapsKt.mapOf(new Pair("pronta", Boolean.FALSE), new Pair("porque", message));
                    result.success(requestArgs);
                    break;
                }
                final ReadinessStatus status;
                // Even with Bluetooth ready, pronta stays false. Provider 0 yields the PagBank
                // message and any other value yields the Stone one; the message is wrapped in
                // ReadinessStatus and unwrapped again for the map.
                switch (this.getState().provider) {
                    case 0:
                        status = new ReadinessStatus("Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.");
                        break;

                    default:
                        status = new ReadinessStatus("Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha.");
                        break;
                }
                final Map requestArgs = MapsKt.mapOf(new Pair("pronta", Boolean.FALSE), new Pair("porque", status.message));
                result.success(requestArgs);
                break;
            }
            // The reply stays CollectionsKt.emptyList() when Bluetooth is not ready, the adapter is missing, or
            // reading bonded devices throws SecurityException. The adapter is fetched again
            // because getBluetoothIssue returns only a message.
            case "pareados": {
                Object paired = CollectionsKt.emptyList();
                if (this.getBluetoothIssue() == null) {
                    final Object systemService = this.context.getSystemService("bluetooth");
                    BluetoothManager manager;
                    if (systemService instanceof BluetoothManager) {
                        manager = (BluetoothManager) systemService;
                    }
                    else {
                        manager = null;
                    }
                    BluetoothAdapter adapter;
                    if (manager != null) {
                        adapter = manager.getAdapter();
                    }
                    else {
                        adapter = null;
                    }
                    if (adapter != null) {
                        try {
                            Iterable bondedDevices = adapter.getBondedDevices();
                            if (bondedDevices == null) {
                                bondedDevices = SetsKt.emptySet();
                            }
                            // collectionSizeOrDefault presizes the list to the set's size, or to
                            // 10 when the Iterable is not a Collection.
                            final ArrayList<Map> devices = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bondedDevices, 10));
                            for (final BluetoothDevice device : (Iterable<BluetoothDevice>) bondedDevices) {
                                // Each bonded device becomes a {nome, mac} map; a device with a
                                // null name is listed as "Sem nome".
                                String name = device.getName();
                                if (name == null) {
                                    name = "Sem nome";
                                }
                                final String address = device.getAddress();
                                devices.add(MapsKt.mapOf(new Pair("nome", name), new Pair("mac", address)));
                            }
                            paired = devices;
                        }
                        catch (final SecurityException ex) {}
                    }
                }
                result.success(paired);
                break;
            }
            case "conectar": {
                // nome is read, but the reply depends only on mac and the provider value.
                final String name = (String) call.argument("nome");
                String mac = (String) call.argument("mac");
                if (mac == null) {
                    mac = "";
                }
                // A null mac is turned into "", so a missing value and a whitespace-only one get
                // the same "Escolha a maquininha." reply, before the provider is built.
                if (StringsKt.isBlank(mac)) {
                    final Map requestArgs = MapsKt.mapOf(new Pair("ok", Boolean.FALSE), new Pair("erro", "Escolha a maquininha."));
                    result.success(requestArgs);
                    break;
                }
                final PaymentProvider state = this.getState();
                // On this path result is not answered directly. It goes to ResultDispatcher with
                // mode 1, together with a failure message chosen by provider value.
                final ResultDispatcher resultDispatcher = new ResultDispatcher(this, result, 1);

                switch (state.provider) {
                    case 0:
                        resultDispatcher.invoke(false, "Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.");
                        break;
                    default:
                        resultDispatcher.invoke(false, "Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha.");
                        break;
                }
                break;
            }
            case "disponivel":
                // Reading getState builds the provider on first use; the reply is false whatever
                // its value.
                this.getState();
                result.success(false);
                break;
            case "desligar":
                this.getState();
                result.success(null);
                break;
            case "desconectar": {
                this.getState();
                final String mac = (String) call.argument("mac");
                result.success(null);
                break;
            }
            case "abortar": {
                this.getState();
                // activity holds the reference stored by "cobrar". When one is pending, a map
                // marking it cancelled is posted to the main-thread Handler through HostCallback
                // mode 6, before the reply is sent.
                final String saleId = (String) this.activity;
                if (saleId != null) {
                    final Map map = MapsKt.mapOf(new Pair("id", saleId), new Pair("situacao", "cancelada"), new Pair("motivo", "Cancelado no caixa."));
                    ((Handler) this.handler).post(new HostCallback(6, this, map));
                }
                // Cleared whether or not a reference was pending, so a second "abortar" posts
                // nothing.
                this.activity = null;
                result.success(null);
                break;
            }
            case "cobrar": {
                // A missing centavos becomes 0, which the check below rejects.
                final Number value = (Number) call.argument("centavos");
                Number number;
                if (value == null) {
                    number = 0;
                }
                else {
                    number = value;
                }

                final String paymentForm = (String) call.argument("forma");
                final Number installments = (Number) call.argument("parcelas");
                if (installments != null) {
                    installments.intValue();
                }
                // A missing referencia becomes "" and is not rejected here. That "" is then stored
                // as the pending reference and returned as id.
                String reference = (String) call.argument("referencia");
                if (reference == null) {
                    reference = "";
                }
                final String mac = (String) call.argument("mac");
                // longValue drops any fraction: 0.75 becomes 0 and gets "Valor inválido.", while
                // 150 passes.
                final long longValue = number.longValue();
                if (longValue <= 0) {
                    final Map requestArgs = MapsKt.mapOf(new Pair("ok", Boolean.FALSE), new Pair("erro", "Valor inválido."));
                    result.success(requestArgs);
                    break;
                }
                // The reference is stored before replying so that "abortar" can find it. The ok
                // reply with the id goes out before the provider is even read.
                this.activity = reference;
                final Map requestArgs = MapsKt.mapOf(new Pair("ok", Boolean.TRUE), new Pair("id", reference));
                result.success(requestArgs);
                final PaymentProvider state = this.getState();
                new PendingPaymentNotifier(this, reference, longValue);
                // PaymentResultNotifier gets the reference and amount. With either provider value
                // it is invoked with "recusada", an empty map and the matching message.
                final PaymentResultNotifier handleResult = new PaymentResultNotifier(this, reference, longValue);

                switch (state.provider) {
                    case 0:
                        handleResult.invoke("recusada", "Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.", MapsKt.emptyMap());
                        break;
                    default:
                        handleResult.invoke("recusada", "Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha.", MapsKt.emptyMap());
                        break;
                }
                break;
            }
            case "ativar": {
                String stoneCode = (String) call.argument("stoneCode");
                if (stoneCode == null) {
                    stoneCode = "";
                }
                // A blank stoneCode is rejected only when the configured provider name equals
                // "Stone"; for any other name it continues to the provider step.
                if (((String) provider).equals("Stone") && StringsKt.isBlank(stoneCode)) {
                    final Map requestArgs = MapsKt.mapOf(new Pair("ok", Boolean.FALSE), new Pair("erro", "Escreva o Stone Code da loja."));
                    result.success(requestArgs);
                    break;
                }
                final PaymentProvider state = this.getState();
                // Activation uses ResultDispatcher mode 0; "conectar" uses 1 and "estornar" uses
                // 2.
                final ResultDispatcher lambda = new ResultDispatcher(this, result, 0);

                switch (state.provider) {
                    case 0:
                        lambda.invoke(false, "Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.");
                        break;
                    default:
                        lambda.invoke(false, "Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha.");
                        break;
                }
                break;
            }
            case "estornar": {
                String reference = (String) call.argument("referencia");
                if (reference == null) {
                    reference = "";
                }
                // A missing or blank referencia is answered with "Venda sem identificação." before
                // the provider is built.
                if (StringsKt.isBlank(reference)) {
                    final Map requestArgs = MapsKt.mapOf(new Pair("ok", Boolean.FALSE), new Pair("erro", "Venda sem identificação."));
                    result.success(requestArgs);
                    break;
                }
                final PaymentProvider state = this.getState();
                final ResultDispatcher lambda2 = new ResultDispatcher(this, result, 2);

                switch (state.provider) {
                    case 0:
                        lambda2.invoke(false, "Esta versão do aplicativo foi montada sem a PagBank. Digite o valor na maquininha.");
                        break;
                    default:
                        lambda2.invoke(false, "Esta versão do aplicativo foi montada sem a Stone. Use o Mercado Pago ou digite o valor na maquininha.");
                        break;
                }
                break;
            }
            case "conectadas":
                this.getState();
                // Always replies with an empty list once the provider has been built.
                result.success(CollectionsKt.emptyList());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public final void onListen(final Object arguments, final EventChannel.EventSink sink) {
        switch (this.kind) {
            case 0: {
                // Kind 0 only stores the sink. Each new listen replaces it, and onCancel clears
                // it.
                this.sink = sink;
                break;
            }
            default: {
                final f2.e locationManager = (f2.e) this.handler;
                f2.b_2 foregroundConfig = null;
                boolean forceLocationManager;
                try {
                    final Context context = this.context;
                    // g2.a_2.a must return 3 or 4; any other value sends the a0.d_2 error for 5.
                    // An e2.b_2 thrown here sends the one for 4. Either way, no client is started.
                    final int permission = g2.a_2.a(context);
                    forceLocationManager = false;
                    if (!(permission == 3 || permission == 4)) {
                        sink.error(a0.d_2.b(5), a0.d_2.a(5), null);
                        return;
                    }
                }
                catch (final e2.b_2 ex) {
                    sink.error(a0.d_2.b(4), a0.d_2.a(4), null);
                    return;
                }
                // A null service logs and returns without calling sink, so the listener receives
                // no error event.
                if ((GeolocatorLocationService) this.lazyState == null) {
                    Log.e("FlutterGeolocator", "Location background service has not started correctly");
                    return;
                }
                final Map map = (Map) arguments;
                // forceLocationManager stays false unless the arguments carry it; a non-Boolean
                // value there throws ClassCastException.
                if (map != null && map.get("forceLocationManager") != null) {
                    forceLocationManager = (Boolean) map.get("forceLocationManager");
                }
                // f2.j_2.a receives the raw arguments map, which may be null.
                final f2.j_2 options = f2.j_2.a(map);
                if (map != null) {
                    // foregroundConfig stays null unless foregroundNotificationConfig is present.
                    // That alone decides between the service path and the direct path below.
                    final Map notificationConfig = (Map) map.get("foregroundNotificationConfig");
                    if (notificationConfig != null) {
                        final Map iconConfig = (Map) notificationConfig.get("notificationIcon");
                        s0_2 icon;
                        if (iconConfig == null) {
                            icon = null;
                        }
                        else {
                            final String iconName = (String) iconConfig.get("name");
                            final String iconType = (String) iconConfig.get("defType");
                            icon = new s0_2();
                            icon.a = iconName;
                            icon.b = iconType;
                        }
                        final String title = (String) notificationConfig.get("notificationTitle");
                        final String channelName = (String) notificationConfig.get("notificationChannelName");
                        final String text = (String) notificationConfig.get("notificationText");
                        // enableWifiLock, enableWakeLock and setOngoing are unboxed below, so each
                        // must be present; a missing one throws NullPointerException.
                        final Boolean enableWifiLock = (Boolean) notificationConfig.get("enableWifiLock");
                        final Boolean enableWakeLock = (Boolean) notificationConfig.get("enableWakeLock");
                        final Boolean setOngoing = (Boolean) notificationConfig.get("setOngoing");
                        final Object colorValue = notificationConfig.get("color");
                        // color is optional, and any Number is narrowed with intValue.
                        final Integer color = colorValue != null ? Integer.valueOf(((Number) colorValue).intValue()) : null;
                        foregroundConfig = new f2.b_2(title, text, channelName, icon, enableWifiLock.booleanValue(), enableWakeLock.booleanValue(), setOngoing.booleanValue(), color);
                    }
                }
                if (foregroundConfig != null) {
                    Log.e("FlutterGeolocator", "Geolocator position updates started using Android foreground service");
                    final GeolocatorLocationService instance = (GeolocatorLocationService) this.lazyState;
                    // d counts foreground listens; stopUpdates(true) stops the service only while
                    // it equals 1.
                    ++instance.d;
                    // A client is created only when instance.f is set. It is kept in instance.v so
                    // stopUpdates can remove it, and its callbacks wrap the sink as d2.a_2 modes 0
                    // and 1.
                    if (instance.f != null) {
                        final f2.g_2 client = f2.e.a(instance.getApplicationContext(), Boolean.TRUE.equals(forceLocationManager), options);
                        instance.v = client;
                        final f2.e manager = instance.f;
                        final Activity serviceActivity = instance.e;
                        final d2.a_2 onPosition = new d2.a_2(sink, 0);
                        final d2.a_2 onError = new d2.a_2(sink, 1);
                        manager.a.add(client);
                        client.e(serviceActivity, onPosition, onError);
                    }
                    final GeolocatorLocationService service = (GeolocatorLocationService) this.lazyState;
                    // When y already holds a notification, it is updated with the new config.
                    // Otherwise a new one is created, the service is started in foreground with
                    // 75415, and b is set to true, which stopUpdates checks later.
                    if (service.y != null) {
                        Log.d("FlutterGeolocator", "Service already in foreground mode.");
                        final f2.a_2 notification = service.y;
                        if (notification != null) {
                            notification.b(foregroundConfig, service.b);
                            service.a(foregroundConfig);
                        }
                    }
                    else {
                        Log.d("FlutterGeolocator", "Start service in foreground mode.");
                        final f2.a_2 notification = new f2.a_2(service.getApplicationContext(), foregroundConfig);
                        service.y = notification;
                        notification.a((String) foregroundConfig.f);
                        service.startForeground(75415, service.y.b.a());
                        service.b = true;
                    }
                    service.a(foregroundConfig);
                    return;
                }
                Log.e("FlutterGeolocator", "Geolocator position updates started");
                final Context context = this.context;
                final boolean force = Boolean.TRUE.equals(forceLocationManager);
                final f2.g_2 client = f2.e.a(context, force, options);
                // The client overwrites sink so that stopUpdates can read it back as f2.g_2 and
                // remove it from the manager's list.
                this.sink = client;
                final Activity currentActivity = (Activity) this.activity;
                // This direct path wraps the sink with d2.a_2 modes 2 and 3; the service path uses
                // 0 and 1.
                final d2.a_2 onPosition = new d2.a_2(sink, 2);
                final d2.a_2 onError = new d2.a_2(sink, 3);
                locationManager.a.add(client);
                client.e(currentActivity, onPosition, onError);
                break;
            }
        }
    }

    public void stopUpdates(final boolean b) {
        Log.e("FlutterGeolocator", "Geolocator position updates stopped");
        final GeolocatorLocationService instance = (GeolocatorLocationService) this.lazyState;
        // With b true, the service stops only when d is 1; with b false, only when c is 0. For
        // example, two foreground listens leave d at 2, so one cancel takes the else branch, and d
        // is not decremented there.
        if (instance != null && (b ? instance.d == 1 : instance.c == 0)) {
            --instance.d;
            Log.d("FlutterGeolocator", "Stopping location service.");
            final f2.g_2 client = instance.v;
            if (client != null) {
                final f2.e manager = instance.f;
                if (manager != null) {
                    manager.a.remove(client);
                    client.d();
                }
            }
            final GeolocatorLocationService service = (GeolocatorLocationService) this.lazyState;
            // Foreground teardown runs only when b is set. It resets b and y so that the next
            // foreground listen creates a fresh notification.
            if (service.b) {
                Log.d("FlutterGeolocator", "Stop service in foreground.");
                service.stopForeground(1);
                service.b();
                service.b = false;
                service.y = null;
            }
        }
        else {
            Log.e("FlutterGeolocator", "There is still another flutter engine connected, not stopping location service");
        }
        // Runs after either branch. This handler's direct client is removed, stopped and cleared,
        // but only when the f2.e in handler is non-null.
        final f2.g_2 client = (f2.g_2) this.sink;
        if (client != null) {
            final f2.e manager = (f2.e) this.handler;
            if (manager != null) {
                manager.a.remove(client);
                client.d();
                this.sink = null;
            }
        }
    }

    @Override
    public final void onCancel(final Object sink) {
        // Kind 0 just drops the sink; any other kind runs stopUpdates(true).
        switch (this.kind) {
            case 0: {
                this.sink = null;
                break;
            }
            default: {
                this.stopUpdates(true);
                break;
            }
        }
    }

    /**
     * The kind-1 constructor sets only kind, availability and handler. context, lazyState and
     * activity are read later by onListen from these public fields.
     */
    public TerminalChannelHandler(final g2.a_2 permissionManager, final f2.e locationManager) {
        this.kind = 1;
        this.availability = permissionManager;
        this.handler = locationManager;
    }
}
