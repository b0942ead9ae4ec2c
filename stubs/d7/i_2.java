// Stand-in for kotlin.collections.ArrayDeque; hands on to java.util.ArrayDeque.
package d7;

import java.util.ArrayDeque;

public final class i_2 extends ArrayDeque<Object> {
}
