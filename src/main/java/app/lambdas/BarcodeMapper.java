package app.lambdas;

import android.graphics.Point;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a detected barcode into the map the Dart side reads.
 */
public final class BarcodeMapper {
    public static Object convert(Barcode barcode) {
        List corners = new ArrayList();
        for (Point point : barcode.cornerPoints) {
            Map corner = new HashMap();
            corner.put("x", (double) point.x);
            corner.put("y", (double) point.y);
            corners.add(corner);
        }
        Map map = new HashMap();
        map.put("rawValue", barcode.rawValue);
        map.put("rawBytes", barcode.rawBytes);
        map.put("format", barcode.format);
        map.put("corners", corners);
        return map;
    }
}
