package ch.pelriren.ub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;

import portal.PortalServer;

/**
 * The host's part for runs and tests: the portal stand-in serving src/test/resources/portal, and
 * the target of the app's connectivity check (ub.connectivity.host/port): a listening local socket
 * when online, a closed local port when offline.
 */
public final class Host {
    private static PortalServer portal;
    private static ServerSocket reachable;

    private Host() {
    }

    public static synchronized PortalServer portal() throws Exception {
        if (portal == null) {
            portal = new PortalServer(Paths.get("src/test/resources/portal"));
        }
        return portal;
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
}
