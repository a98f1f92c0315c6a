/*
 * Mutable generic holder for two values, with public fields and no equals or hashCode overrides.
 */
package app.util;

public class Pair2<A, B> {
  public A first;
  public B second;

  public Pair2(A a, B b) {
    this.first = a;
    this.second = b;
  }
}
