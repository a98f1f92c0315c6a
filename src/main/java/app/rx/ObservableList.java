/*
 * Wraps an ArrayList and guards each access with the instance's own lock, so adds and removes from
 * different threads do not interleave.
 */
package app.rx;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread-safe list of items in flight; streams add an item when subscribed and remove it when
 * they end.
 */
public class ObservableList<T> {
    private final List<T> items = new ArrayList<>();

    /**
     * Duplicates are allowed, and adding the same item twice keeps two entries.
     */
    public synchronized boolean add(T item) {
        return items.add(item);
    }

    /**
     * Removes only the first equal entry and returns false when none is found.
     */
    public synchronized boolean remove(T item) {
        return items.remove(item);
    }
}
