// Stand-in for kotlinx.coroutines.flow.internal's NULL symbol, which a state flow stores in place of null.
package e8;

import f8.v_2;

public final class c_2 {
    public static final v_2 b = new v_2("NULL");
}
