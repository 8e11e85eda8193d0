package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable boolean holder whose toString prints "true" or "false".
 */
public final class k_2 implements Serializable {
   
   public boolean t;
   
   @Override
   public String toString() {
      return String.valueOf(this.t);
   }
}
