package chart.view;

import java.util.HashMap;

/**
 * Caches the labels created for values, grouped by tag, so that a label is created only once
 * per value and tag.
 *
 * @param <InputType> the numeric type of the values used as keys.
 */
public abstract class LabelCache<InputType extends Number> {

	/**
	 * Outer key is the tag; inner key is the value.
	 */
	private final HashMap<String, HashMap<InputType, String>> entries =
					new HashMap<String, HashMap<InputType, String>>();

	/**
	 * Creates the label for a value.
	 * @param value the value to label
	 * @param tag the tag the label is cached under
	 * @return the label for value
	 */
	protected abstract String createValue(InputType value, String tag);

	private String storeEntry(InputType key, String tag, String value) {
		HashMap<InputType, String> subCache;
		if (entries.containsKey(tag)) {
			subCache = entries.get(tag);
		} else {
			subCache = new HashMap<InputType, String>();
			entries.put(tag, subCache);

		}
		subCache.put(key, value);
		return value;
	}

	private boolean hasEntry(InputType value, String tag) {
		return entries.containsKey(tag) && entries.get(tag).containsKey(value);
	}

	/**
	 * The entry is keyed by value, but its label is built from contextualValue. The first
	 * contextual value seen for a key decides the label that is kept.
	 */
	protected String lookup(InputType contextualValue, InputType value, String tag) {
		// containsKey is used, so a null label is cached too and not created again.
		if (hasEntry(value, tag)) {
			return entries.get(tag).get(value);
		}
		String result = createValue(contextualValue, tag);
		return storeEntry(value, tag, result);
	}

	/**
	 * Returns the cached label for a value, creating and caching it when missing.
	 * @param value the value to label
	 * @param tag the tag applied to this query
	 * @return the label for value
	 */
	public String get(InputType value, String tag) {
		return lookup(value, value, tag);
	}

	public void clear() {
		entries.clear();
	}
}
