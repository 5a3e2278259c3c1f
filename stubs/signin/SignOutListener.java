// Stand-in for Play services' sign-out listener: the connection whose client is signed out.
package signin;

import com.google.android.gms.common.api.internal.t_2;

public class SignOutListener {
    public final t_2 connection;

    public SignOutListener(t_2 connection) {
        this.connection = connection;
    }
}
