// Stand-in for lifecycle-viewmodel's CreationExtras: the values a factory may use, by key.
package extras;

import java.util.HashMap;

public class Extras {
    public final HashMap<Object, Object> map = new HashMap<>();
}
