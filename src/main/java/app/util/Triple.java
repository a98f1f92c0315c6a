/*
 * Mutable generic holder for three values, with public fields and no equals or hashCode overrides.
 */
package app.util;

public class Triple<A, B, C> {
  public A first;
  public B second;
  public C third;

  public Triple(A a, B b, C c) {
    this.first = a;
    this.second = b;
    this.third = c;
  }
}
