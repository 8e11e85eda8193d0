/*
 * Wraps an IBinder for the asset-pack extraction callback, passing that interface descriptor and 4
 * to its superclass.
 */
package play.assetpacks;

import android.os.IBinder;

import com.google.android.gms.internal.ads.v9;

public final class AssetPackCallbackStub extends v9 {
    public AssetPackCallbackStub(IBinder delegate) {
        super(delegate, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback", 4);
    }
}
