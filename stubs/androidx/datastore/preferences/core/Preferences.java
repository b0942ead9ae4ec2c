// Stand-in for androidx.datastore.preferences' Preferences, for its Key: keys with the same name are equal.
package androidx.datastore.preferences.core;

public final class Preferences {
    private Preferences() {
    }

    public static final class Key {
        public final String name;

        public Key(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && name.equals(((Key) other).name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
