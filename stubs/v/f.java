// Stand-in for CameraX's camera filter helper: a(items, filters) runs each filter over the items in order.
package v;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class f {
    public static List a(List items, List filters) {
        List result = items;
        for (Object filter : filters) {
            result = (List) ((Function1) filter).invoke(result);
        }
        return result;
    }
}
