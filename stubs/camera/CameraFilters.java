// Stand-in for CameraX's camera filter helper: filter(items, filters) runs each filter over the items in order.
package camera;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CameraFilters {
    public static List filter(List items, List filters) {
        List result = items;
        for (Object filter : filters) {
            result = (List) ((Function1) filter).invoke(result);
        }
        return result;
    }
}
