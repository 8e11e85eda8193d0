package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable reference holder whose toString prints a null value as "null".
 */
public final class m_2 implements Serializable {
   
   public Object t;
   
   @Override
   public String toString() {
      return String.valueOf(this.t);
   }
}
