package ads.identifier.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advertising-id proxy, whose constructor is package-private. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {
    /** Each call carries the service's descriptor and its code; the proxy reads the service's reply. */
    @Test
    public void proxyWritesDescriptorAndReadsReply() throws Exception {
        List<Integer> calls = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("ad-id-1");
                } else {
                    calls.add(data.readInt());
                    reply.writeInt(1);
                }
                calls.add(code);
                return true;
            }
        };
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);
        assertEquals("ad-id-1", proxy.getAdvertisingId());
        assertTrue(proxy.isAdTrackingLimited(false));
        assertEquals(List.of(1, 1, 2), calls);
    }
}
