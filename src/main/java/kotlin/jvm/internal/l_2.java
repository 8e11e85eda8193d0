package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable int holder whose toString prints decimal, so 42 prints "42".
 */
public final class l_2 implements Serializable {
   
   public int t;
   
   @Override
   public String toString() {
      return String.valueOf(this.t);
   }
}
