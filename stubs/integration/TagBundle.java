// Stand-in for the camera pipe's capture request tags; EMPTY is the empty set of tags.
package integration;

import java.util.Collections;
import java.util.Map;

public final class TagBundle {
    public static final TagBundle EMPTY = new TagBundle(Collections.emptyMap());
    public final Map<Object, Object> tagMap;

    public TagBundle(Map<Object, Object> tagMap) {
        this.tagMap = tagMap;
    }
}
