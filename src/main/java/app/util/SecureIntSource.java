/*
 * IntSource backed by a supplied SecureRandom; each nextInt call can return any int value,
 * negative values included.
 */
package app.util;

import java.security.SecureRandom;

public class SecureIntSource implements IntSource {
  private final SecureRandom random;

  public SecureIntSource(SecureRandom random) {
    this.random = random;
  }

  @Override
  public int nextInt() {
    return random.nextInt();
  }
}
