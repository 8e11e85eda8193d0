/*
 * Wraps a Java Class. a() returns the wrapped class, and equality and the hash code follow it.
 * toString appends a note that Kotlin reflection is not available.
 */
package kotlin.jvm.internal;

import java.util.Objects;

public final class i_2 implements b_2 {
   
   public final Class t;

   @Override
   public Class a() {
      return this.t;
   }
   
   @Override
   public boolean equals(Object other) {
      // Only another i_2 wrapping an equal Class compares equal.
      if (other instanceof i_2) {
         Class otherClass = ((i_2)other).t;
         return Objects.equals(this.t, otherClass);
      } else {
         return false;
      }
   }
   
   @Override
   public int hashCode() {
      return this.t.hashCode();
   }
   
   @Override
   public String toString() {
      return this.t + " (Kotlin reflection is not available)";
   }

   public i_2(Class jClass) {
      super();
      this.t = jClass;
   }
}
