package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import app.image.cache.DefaultImageDiskCache;
import app.inject.DoubleCheckProvider;
import app.ipc.RemoteProxy;
import app.ipc.RemoteStub;
import app.mode.FeatureToggles;
import app.mode.ModeDispatcher;
import app.mode.SaveCountProvider;
import bitmap.pool.SizeStrategy;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import compose.interaction.PressStateCollector;
import coroutine.SuspendBlockContinuation;
import coroutine.SuspendBlockContinuationWithContext;
import coroutines.context.AsyncTaskRunner;
import coroutines.context.ContextElements;
import coroutines.context.EmptyContext;
import coroutines.context.OrderLineViewModel;
import coroutines.context.FirstButtonSlideAction;
import crash.report.CrashSession;
import crash.report.JavaCrashReport;
import crash.report.NativeCrashReport;
import device.info.CachedValueProvider;
import di.providers.ApiServiceProviderFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Provider;
import kotlin.KotlinVersion;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library copies in the tree. None is reached from the app's start (no registrar publishes
 * v7, nothing in the app creates the others), so each is called as its library's callers call it.
 * Same-package tests: ads.identifier.ipc.AdvertisingIdServiceProxyTest, app.collections.ForwardIteratorTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCopiesJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** v7: a Firebase component runtime builds the user-agent publisher from the published library versions. */
    @Test
    public void userAgentPublisherJoinsPublishedLibraryVersions() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                v7.DefaultUserAgentPublisher.b(), v7.LibraryVersionComponent.a("kotlin", v7.KotlinDetector.a()));
        assertEquals("kotlin/" + KotlinVersion.CURRENT, runtime.get(UserAgentPublisher.class).getUserAgent());
    }

    /** app.ipc: a proxy's call reaches the stub with its argument; a proxy of another interface is refused. */
    @Test
    public void remoteStubAnswersProxyOfItsInterfaceOnly() throws RemoteException {
        List<Integer> received = new ArrayList<>();
        RemoteStub stub = new RemoteStub("shop.IRemote") {
            @Override
            protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                received.add(code * 100 + data.readInt());
                reply.writeNoException();
                return true;
            }
        };
        new CallingProxy(stub, "shop.IRemote").call(7);
        assertEquals(Collections.singletonList(107), received);
        assertSame(stub, stub.queryLocalInterface("shop.IRemote"));
        try {
            new CallingProxy(stub, "other.IRemote").call(8);
            throw new AssertionError("another interface's call was answered");
        } catch (SecurityException expected) {
            assertEquals(1, received.size());
        }
    }

    private static final class CallingProxy extends RemoteProxy {
        CallingProxy(IBinder binder, String descriptor) {
            super(binder, descriptor);
        }

        void call(int value) throws RemoteException {
            Parcel data = createRequestParcel();
            data.writeInt(value);
            transact(1, data);
        }
    }

    /** app.inject: DoubleCheck over the app's unscoped @Provides factory hands out one instance, and wraps once. */
    @Test
    public void doubleCheckMakesFactoryScoped() {
        ApiServiceProviderFactory factory = ApiServiceProviderFactory.getInstance();
        assertNotSame(factory.get(), factory.get());
        Provider<?> scoped = DoubleCheckProvider.of(factory);
        assertSame(scoped.get(), scoped.get());
        assertSame(scoped, DoubleCheckProvider.of((Provider) scoped));
    }

    /** device.info: the installer name is read once and kept. */
    @Test
    public void cachedValueProviderReadsInstallerOnce() {
        Context context = RuntimeEnvironment.getApplication();
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        CachedValueProvider provider = new CachedValueProvider(context);
        assertEquals("com.android.vending", provider.getValue());
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "other.store");
        assertEquals("com.android.vending", provider.getValue());
    }

    /** bitmap.pool: a bitmap comes back for a request it fits (up to 4x), and removeLast evicts the least recent. */
    @Test
    public void sizeStrategyPoolsBySizeAndEvictsLeastRecent() {
        SizeStrategy pool = new SizeStrategy();
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        pool.put(small);
        pool.put(large);
        assertSame(small, pool.removeLast());
        assertSame(large, pool.get(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals(10, large.getWidth());
        assertNull(pool.get(10, 10, Bitmap.Config.ARGB_8888));
    }

    /** app.image.cache: a saved stream is read back from the file named for its URI, with no temp file left. */
    @Test
    public void imageDiskCacheSavesStreamUnderUriFile() throws Exception {
        File dir = new File(folder.getRoot(), "images");
        DefaultImageDiskCache cache = new DefaultImageDiskCache(dir, null, new HashCodeFileNameGenerator());
        byte[] image = {1, 2, 3, 4, 5};
        assertTrue(cache.saveStream("http://shop/img/1.png", new ByteArrayInputStream(image), null));
        File saved = cache.getFile("http://shop/img/1.png");
        assertEquals(dir, saved.getParentFile());
        assertEquals(5, Files.readAllBytes(saved.toPath()).length);
        assertEquals(1, dir.list().length);
    }

    /** crash.report: the dispatcher hands each report to its kind's handler; a native report removes its files. */
    @Test
    public void crashReportsGoToTheirHandlerAndNativeRemoveDeletesDirectory() throws Exception {
        List<String> handled = new ArrayList<>();
        FeatureToggles java = (session, isDefault) -> handled.add("java " + session.report.getReportId());
        SaveCountProvider natives = (session, isDefault) -> handled.add("native " + session.report.getReportId());
        File dir = folder.newFolder("native-1");
        new File(dir, "minidump.dmp").createNewFile();
        NativeCrashReport nativeReport = new NativeCrashReport(dir);
        ModeDispatcher dispatcher = new ModeDispatcher(java, natives);
        assertTrue(dispatcher.dispatch(new CrashSession("s1", "t", new JavaCrashReport(new File("r1.cls.gz"))), true));
        assertTrue(dispatcher.dispatch(new CrashSession("s2", "t", nativeReport), true));
        assertEquals(List.of("java r1.cls", "native native-1"), handled);
        nativeReport.remove();
        assertFalse(dir.exists());
    }

    /** coroutine: the block runs on its receiver; a suspended block's resume value completes the caller. */
    @Test
    public void suspendBlockContinuationsRunBlockAndCompleteCaller() {
        List<Object> results = new ArrayList<>();
        Continuation<Object> completion = new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { results.add(result); }
        };
        List<Continuation<Object>> suspended = new ArrayList<>();
        new SuspendBlockContinuation<String, Object>(completion, (Continuation) completion, (receiver, cont) -> {
            suspended.add((Continuation<Object>) cont);
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, "order").resumeWith(Unit.INSTANCE);
        assertTrue(results.isEmpty());
        suspended.get(0).resumeWith(42);
        CoroutineName name = new CoroutineName("job26");
        new SuspendBlockContinuationWithContext<String, Object>(completion, name, (Continuation) completion, name,
                (receiver, cont) -> receiver + " " + cont.getContext().get(CoroutineName.Key).getName(), "order")
                .resumeWith(Unit.INSTANCE);
        assertEquals(List.of(42, "order job26"), results);
    }

    /** coroutines.context: an interceptor is found and removed under its key or a polymorphic key it fits only. */
    @Test
    public void contextElementsMatchInterceptorKeys() {
        OrderLineViewModel element = () -> OrderLineViewModel.KEY;
        AsyncTaskRunner fits = new AsyncTaskRunner(OrderLineViewModel.KEY, e -> e) { };
        AsyncTaskRunner castFails = new AsyncTaskRunner(OrderLineViewModel.KEY, e -> null) { };
        FirstButtonSlideAction other = new FirstButtonSlideAction() { };
        assertSame(element, ContextElements.INSTANCE.getElement(element, OrderLineViewModel.KEY));
        assertSame(element, ContextElements.INSTANCE.getElement(element, fits));
        assertNull(ContextElements.INSTANCE.getElement(element, castFails));
        assertNull(ContextElements.INSTANCE.getElement(element, other));
        assertSame(EmptyContext.INSTANCE, ContextElements.INSTANCE.minusElement(element, fits));
        assertSame(element, ContextElements.INSTANCE.minusElement(element, castFails));
        assertSame(element, ContextElements.INSTANCE.minusElement(element, other));
    }

    /** compose.interaction: pressed while a press is neither released nor cancelled. */
    @Test
    public void pressStateCollectorTracksOpenPresses() throws InterruptedException {
        PressInteraction.Press first = new PressInteraction.Press(new Offset(1f, 1f));
        PressInteraction.Press second = new PressInteraction.Press(new Offset(2f, 2f));
        boolean[] pressed = {false};
        MutableState<Boolean> state = new MutableState<Boolean>() {
            public Boolean getValue() { return pressed[0]; }
            public void setValue(Boolean value) { pressed[0] = value; }
        };
        InteractionSource source = () -> FlowKt.flowOf((Interaction) first, second, new PressInteraction.Release(first));
        PressStateCollector collector = new PressStateCollector(source, state);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> collector.collectPressed(scope, cont));
        assertTrue(pressed[0]);
    }
}
