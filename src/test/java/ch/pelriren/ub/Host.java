package ch.pelriren.ub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import portal.PortalServer;

/**
 * The host's part for runs and tests: the portal stand-in serving a copy of
 * src/test/resources/portal (a test may change it with serve() and must restorePortal()), and
 * the target of the app's connectivity check (ub.connectivity.host/port): a listening local socket
 * when online, a closed local port when offline.
 */
public final class Host {
    private static PortalServer portal;
    private static ServerSocket reachable;
    private static final Path RESOURCES = Paths.get("src/test/resources/portal");
    private static Path served;

    private Host() {
    }

    public static synchronized PortalServer portal() throws Exception {
        if (portal == null) {
            served = Files.createTempDirectory("portal");
            restorePortal();
            portal = new PortalServer(served);
        }
        return portal;
    }

    /** Serves content at path (null: nothing, so 404) until restorePortal(). */
    public static void serve(String path, String content) throws IOException {
        if (content == null) {
            Files.delete(served.resolve(path));
        } else {
            Files.writeString(served.resolve(path), content);
        }
    }

    /** Makes the served folder a copy of src/test/resources/portal again. */
    public static void restorePortal() throws IOException {
        try (Stream<Path> files = Files.walk(RESOURCES)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = served.resolve(RESOURCES.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
                copy.toFile().deleteOnExit();
            }
        }
    }

    public static synchronized void online() throws IOException {
        if (reachable == null) {
            reachable = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try (Socket ignored = reachable.accept()) {
                        // the check only connects
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
        }
        System.setProperty("ub.connectivity.port", String.valueOf(reachable.getLocalPort()));
    }

    public static void offline() {
        System.setProperty("ub.connectivity.port", "9");
    }

    /**
     * Plays the web engine's part, which Robolectric's WebView leaves out: the page last handed to
     * loadUrl starts, reaches 100 % and finishes.
     */
    public static void pageLoads(WebView webView) throws InterruptedException {
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        settle();
    }

    /** Lets work on background schedulers finish and the main looper deliver its results. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Holds the work handed to Schedulers.io() from now on until release(), so a test sees what shows before it. */
    public static List<Runnable> holdIo() {
        List<Runnable> io = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io::add));
        return io;
    }

    /** Runs the held work, gives Schedulers.io() back and settles. */
    public static void release(List<Runnable> io) throws InterruptedException {
        RxJavaPlugins.reset();
        while (!io.isEmpty()) {
            io.remove(0).run();
        }
        settle();
    }

    /** Starts MainActivity as the launcher does: through the enabled launcher alias. */
    public static MainActivity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo alias = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(alias.activityInfo.packageName, alias.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that {@code from} started last, from the very Intent it started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup();
    }
}
