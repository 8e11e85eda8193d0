package app.billing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.revenuecat.purchases.Purchases;

import e6.p1_2;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One class standing for several callbacks; {@link #type} selects which one an instance acts as.
 */
public final class MultiTaskHandler implements b2.u_2, e2.e_2, n2.i_2, d5.z_2, w6.e_2, x5.f_2, r6.a_2, e2.d_2, o5.a_2, x5.e_2 {
    /**
     * Set once in the constructor. Every callback method switches on it, and unlisted values take
     * that method's default branch.
     */
    public final int type;

    @Override
    public Object b(Object value) {
        switch (type) {
            case 2: {
                SQLiteDatabase database = (SQLiteDatabase) value;
                e2.b_2 storeConstant = n2.k_2.y;
                // Each row is mapped by a type 6 handler, which reads columns 1 to 3 in this
                // SELECT order; column 0, the id, is not read.
                return (List) n2.k_2.h(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), new MultiTaskHandler(6));
            }
            case 3: {
                Throwable cause = (Throwable) value;
                e2.b_2 storeConstant = n2.k_2.y;
                throw new o2.a_2("Timed out while trying to open db.", cause);
            }
            case 4: {
                Cursor cursor = (Cursor) value;
                e2.b_2 storeConstant = n2.k_2.y;
                // With no row this returns 0, whereas case 7 returns null.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            }
            case 5: {
                Throwable cause = (Throwable) value;
                e2.b_2 storeConstant = n2.k_2.y;
                throw new o2.a_2("Timed out while trying to acquire the lock.", cause);
            }
            case 6: {
                Cursor cursor = (Cursor) value;
                e2.b_2 storeConstant = n2.k_2.y;
                ArrayList list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    e.c_2 builder = h2.i_2.a();
                    builder.v(cursor.getString(1));
                    builder.w(q2.a_2.b(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Base64 flag 0 is DEFAULT. A null extras column stays null instead of
                    // becoming an empty array.
                    builder.v = extras == null ? null : Base64.decode(extras, 0);
                    list.add(builder.j());
                }
                return list;
            }
            case 7: {
                Cursor cursor = (Cursor) value;
                e2.b_2 storeConstant = n2.k_2.y;
                // With no row this returns null, so callers can tell "no value" apart from 0.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
            }
            case 8: {
                Cursor cursor = (Cursor) value;
                e2.b_2 storeConstant = n2.k_2.y;
                // Reports whether any row exists without moving the cursor.
                return cursor.getCount() > 0;
            }
            case 9:
                return ((Cursor) value).moveToNext();
            case 10: {
                Cursor cursor = (Cursor) value;
                e2.b_2 storeConstant = n2.k_2.y;
                ArrayList list = new ArrayList<>();
                int totalLength = 0;
                // Blobs are joined in cursor order. For example, rows of 3 and 5 bytes give one
                // 8-byte array, and an empty cursor gives an empty array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    list.add(blob);
                    totalLength += blob.length;
                }
                byte[] bytes = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < list.size(); index++) {
                    byte[] chunk = (byte[]) list.get(index);
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                return bytes;
            }
            default: {
                p1_2 payload = (p1_2) value;
                h6.a_2.b.getClass();
                e.v_2 encoder = f6.a_2.a;
                StringWriter writer = new StringWriter();
                try {
                    // An IOException is dropped, so the bytes returned are whatever was written
                    // before it.
                    encoder.n(payload, writer);
                } catch (IOException ignored) {}
                return writer.toString().getBytes(Charset.forName("UTF-8"));
            }
        }
    }

    @Override
    public void d(androidx.emoji2.text.s it) {
        o7.g_2.p(it, "it");
    }

    @Override
    public Object g(x5.t_2 container) {
        switch (type) {
            case 0: {
                Context context = (Context) container.a(Context.class);
                String name = ((t5.g_2) container.a(t5.g_2.class)).c();
                Set set = container.c(q6.e_2.class);
                r6.c_2 provider = container.e(w6.b_2.class);
                // Bundles the context, the name from t5.g_2 and the q6.e_2 set.
                return new q6.d_2(context, name, set, provider);
            }
            case 1:
                return FirebaseInstallationsRegistrar.a(container);
            default: {
                Set set = container.c(w6.a_2.class);
                w6.c_2 instance = w6.c_2.v;
                // The field is read again under the class lock, so two threads racing here create
                // only one w6.c_2.
                if (instance == null) {
                    synchronized (w6.c_2.class) {
                        instance = w6.c_2.v;
                        if (instance == null) {
                            instance = new w6.c_2(0);
                            w6.c_2.v = instance;
                        }
                    }
                }
                return new w6.b_2(set, instance);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(b2.k_2 billingResult, List purchases) {
        switch (type) {
            case 0: {
                o7.g_2.p(billingResult, "billingResult");
                // This listener accepts at most one purchase per update; more than one throws.
                if (purchases != null && purchases.size() > 1) {
                    throw new IllegalStateException("PurchasesUpdatedListener: received more than one purchase");
                }
                int responseCode = billingResult.a;
                PurchaseResult result;
                // Code 0 with purchases gives a SuccessResult for the first purchase. Code 1 gives
                // the shared EmptyResult. Any other code, or 0 with null purchases, gives an
                // ErrorResult.
                if (responseCode != 0) {
                    result = responseCode != 1 ? new ErrorResult(billingResult) : EmptyResult.INSTANCE;
                } else if (purchases != null) {
                    Object first = n7.l_2.U0(purchases);
                    o7.g_2.o(first, "purchases.first()");
                    Purchase purchase = (Purchase) first;
                    result = new SuccessResult(purchase);
                } else {
                    result = new ErrorResult(billingResult);
                }
                // The queue is shared, so it is only touched while holding pendingPurchasesLock.
                synchronized (BillingRepository.pendingPurchasesLock) {
                    BillingRepository.pendingPurchases.add(result);
                }
                return;
            }
            default:
                ((Purchases.Companion) null).a(billingResult, purchases);
                return;
        }
    }

    public MultiTaskHandler(int type) {
        this.type = type;
    }

    @Override
    public void a(r6.c_2 provider) {}

    @Override
    public List c(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }

    @Override
    public void f(Exception exception) {}
}
