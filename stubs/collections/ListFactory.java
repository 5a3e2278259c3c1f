// Stand-in for Kotlin's listOf(element): a list of one element.
package collections;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    private ListFactory() {
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }
}
