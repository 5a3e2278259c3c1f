package app.payment;

/**
 * provider 0 is the fallback when no real bridge is built. Callers treat 0 and all other values
 * differently. A real bridge extends this class.
 */
public class PaymentProvider {
    public final int provider;

    public PaymentProvider(final int provider) {
        this.provider = provider;
    }

    private final void reportMessage(final String s) {
    }

    private final void logMessage(final String s) {
    }
}
