/*
 * Static collection helpers that accept a null source.
 */
package app.util;

import java.util.Collection;

/**
 * No instances; static helper only.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Appends every element of source to target; a null source adds nothing.
     */
    public static <T> void addAll(Collection<? extends T> source, Collection<? super T> target) {
        if (source != null) {
            // Only the source may be null: with a non-null source and a null target this throws
            // NullPointerException.
            target.addAll(source);
        }
    }
}
