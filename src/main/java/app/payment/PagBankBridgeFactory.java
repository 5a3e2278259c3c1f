/*
 * Supplies objects as a kotlin Function0. Mode 0 returns the activity itself. Any other mode
 * builds PagBankReal by reflection, passing it the application context and a mode-0 factory whose
 * invoke returns that same activity. If any step fails, it returns PaymentProvider(0) instead.
 */
package app.payment;

import android.content.Context;
import android.util.Log;

import br.com.syvovex.syvovex.MainActivity;

import kotlin.jvm.functions.Function0;

public final class PagBankBridgeFactory implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public PagBankBridgeFactory(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final int mode = this.mode;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                return activity;
            default:
                final Object[] args = new Object[2];
                args[0] = activity.getApplicationContext();
                args[1] = new PagBankBridgeFactory(activity, 0);
                PaymentProvider provider;
                try {
                    // Loaded by name with a (Context, Function0) constructor. If the class is absent,
                    // or creating it fails in any way, the result is PaymentProvider(0).
                    final Object instance = Class.forName("br.com.syvovex.syvovex.PagBankReal").getConstructor(Context.class, Function0.class).newInstance(args);
                    // If the loaded class is not a PaymentProvider, the cast throws
                    // ClassCastException. The generic catch below logs that and falls back to
                    // PaymentProvider(0).
                    provider = (PaymentProvider) instance;
                }
                catch (final ClassNotFoundException ex) {
                    // A missing class returns the fallback without logging; only other failures
                    // reach Log.e.
                    provider = new PaymentProvider(0);
                }
                catch (final Exception ex2) {
                    Log.e("PagBank", "Não deu para criar a ponte real", ex2);
                    provider = new PaymentProvider(0);
                }
                return provider;
        }
    }
}
