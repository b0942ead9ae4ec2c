// Stand-in for kotlinx.coroutines.flow.internal's NULL symbol, which a state flow stores in place of null.
package flowinternal;

import coroutines.Symbol;

public final class NullSurrogate {
    public static final Symbol NULL = new Symbol("NULL");
}
