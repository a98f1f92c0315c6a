package app.util;

/**
 * Interface for generating random integers.
 */
public interface IntSource {
  /**
   * Callers should not assume a range; any int may come back.
   */
  int nextInt();
}
