/*
 * Holds three static int constants, a, b and c, which are assigned once in a static initializer.
 */
package android.support.v7.a;

public final class j {
  public static final int a;
  public static final int b;
  public static final int c;
  
  static
  {
    a = 2131558404;
    b = 2131558656;
    c = 2131558668;
  }
}
