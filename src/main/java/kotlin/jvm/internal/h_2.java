/*
 * Abstract serializable base that keeps the arity given to its constructor, returns it from
 * getArity and builds its string through o_2.a.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public abstract class h_2 implements e_2, Serializable {
   private final int arity;

   @Override
   public int getArity() {
      return this.arity;
   }
   
   @Override
   public String toString() {
      return o_2.a(this);
   }

   public h_2(int arity) {
      this.arity = arity;
   }
}
