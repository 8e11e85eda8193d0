/*
 * Holds an enabled flag and a count and passes both on through two callbacks. g hands them
 * straight to the listener's w method. H copies them into a fresh be message and stores that
 * message in the given builder.
 */
package app.color;

import com.google.android.gms.internal.ads.be;
import com.google.android.gms.internal.ads.cg1;
import com.google.android.gms.internal.ads.f91;
import com.google.android.gms.internal.ads.kh0;
import com.google.android.gms.internal.ads.nb;
import com.google.android.gms.internal.ads.pc;
import com.google.android.gms.internal.ads.qc;
import com.google.android.gms.internal.ads.wu;

public final class ValueApplier implements nb, kh0 {

    public boolean enabled;
    public int count;

    public ValueApplier(boolean enabled, int count)
    {
        this.enabled = enabled;
        this.count = count;
    }

    /**
     * Assigns the same two fields as the other constructor, with the parameters in the opposite
     * order.
     */
    public ValueApplier(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }


    @Override
    public final void g(Object listener) {
        ((cg1) listener).w(count, enabled);
    }

    @Override
    public final void H(pc builder) {
        boolean enabled = this.enabled;
        int count = this.count;
        int ignored = wu.r0;
        f91 messageBuilder = be.v();
        // The flag is only written when it differs from the current value
        if (((be) messageBuilder.u).z() != enabled) {
            messageBuilder.e();
            be.x((be) messageBuilder.u, enabled);
        }
        // The count is written every time, with e() called first, as it is before the flag write.
        messageBuilder.e();
        be.y((be) messageBuilder.u, count);
        // The finished message from c() goes into the outer builder's u through qc.G, after
        // builder.e().
        be message = (be) messageBuilder.c();
        builder.e();
        qc.G((qc) builder.u, message);
    }
}
