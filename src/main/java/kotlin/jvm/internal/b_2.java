/*
 * Extends Declarations with one abstract method, a, returning a Class.
 */
package kotlin.jvm.internal;

import reflection.Declarations;

public interface b_2 extends Declarations {
   Class a();
}
