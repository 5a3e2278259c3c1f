/*
 * Holds a reason message as a value type. Equality and hash use only the message, and toString
 * always prints it with pronta=false.
 */
package app.payment;

public final class ReadinessStatus {
    public final String message;

    public ReadinessStatus(final String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ReadinessStatus && this.message.equals(((ReadinessStatus) o).message)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is the constant 1237, so the result is 1237 * 31 plus the
        // message hash. A null message throws here and in equals.
        return Boolean.hashCode(false) * 31 + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Prontidao(pronta=false, porque=" + this.message + ")";
    }
}
