// Stand-in for the event transport library's metadata reader: collects event_metadata rows by event id.
package metadata;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sqlite.Metadata;

public final class MetadataCollector implements sqlite.DbFunction {
    public final Map<Long, Set<Metadata>> map;

    public MetadataCollector(Map map) {
        this.map = map;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            map.computeIfAbsent(cursor.getLong(0), id -> new HashSet<>()).add(new Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
