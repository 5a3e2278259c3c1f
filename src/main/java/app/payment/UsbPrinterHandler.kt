/*
 * Serves a Flutter method channel for USB printers and also holds text-input helpers that act on
 * the host object. handleMethodCall dispatches by method name to list attached printers, check or
 * request USB permission, and send a byte array to a printer in chunks. Lookups go through
 * getUsbManager and findDeviceByName, and findPrinterInterface picks the interface that both
 * listing and printing use. The host is cast to a Context for the USB calls and to an editing
 * class for the text-input calls, so each group fails with ClassCastException when host is of the
 * other type.
 */
package app.payment

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.view.autofill.AutofillManager
import b4.b_2
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import u8.m

class UsbPrinterHandler(val host: Any) {

    /**
     * The safe cast turns a missing USB service into null, which every caller treats as a device
     * without USB support.
     */
    fun getUsbManager(): UsbManager? =
        (host as Context).getSystemService(Context.USB_SERVICE) as? UsbManager

    fun findDeviceByName(name: String?): UsbDevice? {
        if (name == null) return null
        // Matches on deviceName, the same string listar sends as "id", so ids from the listing
        // resolve here; a null name, no manager or no match all give null.
        return getUsbManager()?.deviceList?.values?.firstOrNull { it.deviceName == name }
    }

    /**
     * Atende as chamadas do canal da impressora USB.
     */
    fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {

            "listar" -> {
                val mgr = getUsbManager()
                if (mgr == null) {
                    result.success(emptyList<Any>())
                    return
                }
                // Devices with no bulk OUT interface are dropped; declarada tells whether the
                // chosen interface declares the printer class, and autorizada is the permission at
                // the time of listing.
                val impressoras = mgr.deviceList.values
                    .mapNotNull { device ->
                        val impressao = findPrinterInterface(device) ?: return@mapNotNull null
                        mapOf(
                            "id" to device.deviceName,
                            "nome" to (device.productName ?: "Impressora USB"),
                            "fabricante" to device.manufacturerName,
                            "vid" to device.vendorId,
                            "pid" to device.productId,
                            "declarada" to (impressao.interfaceClass == UsbConstants.USB_CLASS_PRINTER),
                            "autorizada" to mgr.hasPermission(device),
                        )
                    }
                result.success(impressoras)
            }

            "temPermissao" -> {
                val device = findDeviceByName(call.argument<String?>("id"))
                // A missing device or manager answers false rather than an error.
                result.success(device != null && getUsbManager()?.hasPermission(device) == true)
            }

            "pedirPermissao" -> {
                val device = findDeviceByName(call.argument<String?>("id"))
                if (device == null) {
                    result.success(false)
                    return
                }
                val ctx = host as Context
                val mgr = getUsbManager()
                if (mgr == null) {
                    result.success(false)
                    return
                }
                if (mgr.hasPermission(device)) {
                    result.success(true)
                    return
                }
                val acao = "br.com.syvovex.syvovex.USB_PERMISSAO"
                // respondido keeps the channel result from being answered twice, since a Flutter
                // Result takes only one reply; the receiver also unregisters itself on the first
                // broadcast it gets.
                var respondido = false
                val receptor = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if (respondido) return
                        respondido = true
                        (host as Context).unregisterReceiver(this)
                        result.success(mgr.hasPermission(device))
                    }
                }
                val filtro = IntentFilter(acao)
                // From Android 13 registerReceiver takes an export flag; the receiver is
                // registered as not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ctx.registerReceiver(receptor, filtro, Context.RECEIVER_NOT_EXPORTED)
                else
                    ctx.registerReceiver(receptor, filtro)

                // From Android 12 a PendingIntent must state its mutability; it is mutable so the
                // system can add the device and grant extras to the broadcast.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
                // setPackage limits the broadcast to this app, matching the receiver registered
                // above.
                val intent = PendingIntent.getBroadcast(
                    ctx, 0, Intent(acao).setPackage(ctx.packageName), flags
                )
                // No reply is sent here; the receiver answers once the user accepts or refuses.
                mgr.requestPermission(device, intent)
            }

            "imprimir" -> {
                val id = call.argument<String?>("id")
                val bytes = call.argument<ByteArray?>("bytes")
                // erro is null when every byte was sent and otherwise a message for the user; the
                // channel always gets success, so a null reply means printed.
                val erro: String? = when {
                    bytes == null || bytes.isEmpty() -> "Não havia nada para imprimir."
                    else -> {
                        val mgr = getUsbManager()
                        val device = mgr?.let { findDeviceByName(id) }
                        when {
                            mgr == null -> "Este aparelho não fala com USB."
                            device == null -> "A impressora não está no cabo."
                            !mgr.hasPermission(device) -> "O Android ainda não liberou esta impressora."
                            else -> {
                                val iface = findPrinterInterface(device)
                                val saida = iface?.let { ui ->
                                    (0 until ui.endpointCount).map { ui.getEndpoint(it) }
                                }?.firstOrNull {
                                    it.type == UsbConstants.USB_ENDPOINT_XFER_BULK &&
                                            it.direction == UsbConstants.USB_DIR_OUT
                                }
                                // The printer needs both an interface and a bulk OUT endpoint on
                                // it; findPrinterInterface already guarantees the endpoint when it
                                // returns an interface.
                                if (iface == null || saida == null) "Esta impressora não aceita impressão pelo cabo."
                                else {
                                    var con: UsbDeviceConnection? = null
                                    try {
                                        con = mgr.openDevice(device)
                                        if (con == null) "Não deu para abrir a impressora."
                                        else if (!con.claimInterface(iface, true)) "Outra coisa está usando a impressora."
                                        else {
                                            // Chunks match the endpoint's max packet size, or 64
                                            // bytes when it reports 0 or less; 150 bytes at size
                                            // 64 go out as 64, 64 and 22.
                                            val tamanho = if (saida.maxPacketSize > 0) saida.maxPacketSize else 64
                                            var posicao = 0
                                            var ok = true
                                            while (posicao < bytes.size) {
                                                val fim = minOf(posicao + tamanho, bytes.size)
                                                val pedaco = bytes.copyOfRange(posicao, fim)
                                                // Each chunk waits up to 5000 ms; a negative count
                                                // stops the loop and the rest of the bytes are not
                                                // sent.
                                                val foi = con.bulkTransfer(saida, pedaco, pedaco.size, 5_000)
                                                if (foi < 0) { ok = false; break }  // o cabo travou no meio; desiste
                                                posicao = fim
                                            }
                                            if (!ok) "O cabo travou no meio da impressão." else null
                                        }
                                    } catch (e: Throwable) {
                                        // Exceptions from opening, claiming or transferring become
                                        // the reply message, so the result is still answered
                                        // exactly once.
                                        e.message ?: "Não deu para imprimir."
                                    } finally {
                                        // The interface is released and the connection closed
                                        // whichever branch ran; release errors are swallowed so
                                        // close still runs.
                                        if (con != null) {
                                            try { con.releaseInterface(iface) } catch (_: Throwable) {}
                                            con.close()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                result.success(erro)
            }

            else -> result.notImplemented()
        }
    }

    fun applyAutofillCommit(shouldCommit: Boolean) {
        // Does nothing below API 26, where AutofillManager does not exist, or when the host holds
        // no autofill manager.
        if (Build.VERSION.SDK_INT >= 26) {
            val autofill: AutofillManager? = (host as io.flutter.plugin.editing.l_2).c
            if (autofill != null) {
                if (shouldCommit) {
                    autofill.commit()
                } else {
                    autofill.cancel()
                }
            }
        }
    }

    fun setTextInputClient(clientId: Int, configuration: u8.k_2) {
        val h = host as io.flutter.plugin.editing.l_2
        // Sets h.i to true so the next setEditingState call restarts input on the view, and clears
        // h.m, the rectangle that updateEditorBounds fills.
        h.e()
        h.f = configuration
        h.e = io.flutter.plugin.editing.k_2(2, clientId)
        h.h.e(h)
        h.h = io.flutter.plugin.editing.g_2(configuration.j?.c as m?, h.a)
        h.f(configuration)
        h.i = true
        if (h.e.a == 3) {
            h.p = false
        }
        h.m = null
        h.h.a(h)
    }

    // Calcula o retângulo do editor em pixels a partir da matriz de transformação.
    fun updateEditorBounds(x: Double, y: Double, matrix: DoubleArray) {
        val h = host as io.flutter.plugin.editing.l_2
        // Indexes 12, 13 and 15 are read as x and y translation and w, so matrix is a 16-entry 4x4
        // in column-major order; isAffine holds when entries 3 and 7 are 0 and entry 15 is 1.
        val isAffine = matrix[3] == 0.0 && matrix[7] == 0.0 && matrix[15] == 1.0
        val originX = matrix[12] / matrix[15]
        val originY = matrix[13] / matrix[15]
        // bounds is laid out as left, right, top, bottom and seeded with the projected origin; the
        // corners (x,0), (x,y) and (0,y) are then passed to extents, which holds this same array.
        val bounds = doubleArrayOf(originX, originX, originY, originY)
        val extents = b_2()
        extents.a = isAffine
        extents.b = matrix
        extents.c = bounds
        extents.d(x, 0.0)
        extents.d(x, y)
        extents.d(0.0, y)
        val density = h.a.context.resources.displayMetrics.density.toDouble()
        // Logical values are scaled by density; left and top truncate while right and bottom round
        // up, so with density 2.0, 10.3 and 20.2 become 20 and 41.
        h.m = Rect(
            (bounds[0] * density).toInt(),
            (bounds[2] * density).toInt(),
            Math.ceil(bounds[1] * density).toInt(),
            Math.ceil(bounds[3] * density).toInt()
        )
    }

    fun setEditingState(state: m) {
        val h = host as io.flutter.plugin.editing.l_2
        val view = h.a
        // When a restart is not already pending, one is needed only if the previous state had a
        // range last.d to last.e in last.a with start at least 0 and end past start, and the new
        // state's range differs in length or content.
        if (!h.i) {
            val last = h.o
            if (last != null) {
                val start = last.d
                if (start >= 0) {
                    val end = last.e
                    if (end > start) {
                        // Reinicia a entrada se o trecho em composição mudou de tamanho ou de conteúdo.
                        val length = end - start
                        var changed = true
                        // Equal lengths are compared entry by entry: old range 2 to 5 of "abcdef"
                        // against new range 0 to 3 of "cde" matches, so changed stays false.
                        if (length == state.e - state.d) {
                            var offset = 0
                            while (true) {
                                if (offset >= length) {
                                    changed = false
                                    break
                                }
                                if (last.a[start + offset] != state.a[state.d + offset]) {
                                    break
                                }
                                offset++
                            }
                        }
                        h.i = changed
                    }
                }
            }
        }
        // The new state is stored before any restart, so the next call compares against it.
        h.o = state
        h.h.f(state)
        if (h.i) {
            h.b.restartInput(view)
            // Clearing the flag after restarting makes one change cause one restart.
            h.i = false
        }
    }

    companion object {

        /**
         * Pega a interface de impressão da impressora.
         * Prefere a que se declara como "classe de impressora" (7).
         * Se não houver, aceita qualquer interface que tenha o canal de saída de dados.
         */
        @JvmStatic
        fun findPrinterInterface(device: UsbDevice): UsbInterface? {
            // An interface declaring the printer class with a bulk OUT endpoint is returned at
            // once; otherwise the earliest interface that only has a bulk OUT endpoint; null when
            // no interface has one.
            var ui: UsbInterface? = null
            for (i in 0 until device.interfaceCount) {
                val iface = device.getInterface(i)
                val temSaida = (0 until iface.endpointCount).any {
                    val endpoint = iface.getEndpoint(it)
                    endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.direction == UsbConstants.USB_DIR_OUT
                }
                if (!temSaida) continue
                if (iface.interfaceClass == UsbConstants.USB_CLASS_PRINTER) return iface
                if (ui == null) ui = iface
            }
            return ui
        }
    }
}
