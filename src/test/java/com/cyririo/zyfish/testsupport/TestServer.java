package com.cyririo.zyfish.testsupport;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.Files;
import com.cyririo.zyfish.server.Store;
import com.cyririo.zyfish.server.ZYServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Runs the stand-in server (stubs/server) in this JVM for the app's tests: start() starts it on a
 * free loopback port with an empty temporary data folder and points the app at it through the
 * system property zyfish.server; stop() empties it.
 * AppApi reads that property once, when it is loaded: call start() in @BeforeClass. The server
 * then runs until the JVM ends, so that the app classes loaded with this class keep reaching it;
 * a copy of this class in another class loader (another Robolectric sandbox) starts its own
 * server on a new port, and the app classes of that loader read the new address.
 */
public final class TestServer {

    private static ZYServer server;
    private static File dataDir;

    private TestServer() {
    }

    /** Starts the server (or empties the running one) and returns its URL. */
    public static synchronized String start() {
        try {
            if (server != null) {
                // In the same class loader, the data is emptied and the URL stays the same. AppApi
                // has already read the property and cannot take a new port.
                server.store().clear();
                return server.url();
            }
            dataDir = java.nio.file.Files.createTempDirectory("zyfish-server").toFile();
            server = new ZYServer(new InetSocketAddress("127.0.0.1", 0), dataDir);
            server.start();
            // A final copy is made for the anonymous hook to capture.
            final File folder = dataDir;
            // The folder is deleted only at JVM exit, because the server runs until then.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    Files.deleteTree(folder);
                }
            });
            // Set after start() so the URL carries the real port. It must be set before AppApi is
            // loaded.
            System.setProperty("zyfish.server", server.url());
            return server.url();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.store().clear();
        }
    }

    /** The server's data, for a test that sets up or checks what the server holds. */
    public static synchronized Store store() {
        // Precondition: start() must have run in this class loader.
        if (server == null) {
            throw new IllegalStateException("TestServer.start() first");
        }
        return server.store();
    }

    /**
     * An account the server knows, as if registered with this mobile and password; returns its
     * username.
     */
    public static String createUser(String mobile, String nick, String password) {
        Store store = store();
        // The lock is held across create and save, so the server thread never sees a half-made
        // account.
        synchronized (store) {
            // The store receives the md5 of the password, not the password itself.
            JSONObject user = AccountHandlers.createAccount(store, mobile, nick, AccountHandlers.md5(password));
            // Registering logged it in once: its next log in is not the first.
            user.put("logins", 1);
            store.save();
            return user.getString("username");
        }
    }

    /** The code the server last sent to this mobile by SMS or voice, or null. */
    public static String lastCode(String mobile) {
        return AccountHandlers.lastCode(store(), mobile);
    }

    /**
     * Runs the main looper (where the app's network answers arrive) until the condition holds;
     * fails after 10 s.
     */
    public static void waitUntil(Condition condition) {
        // Wall-clock deadline. The condition is checked before each idle, so one that already
        // holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server's answer");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted");
            }
        }
    }

    /**
     * Cancels the app's requests still under way, empties its response cache and frees what the
     * earlier test's dropped main-thread posts still hold (MainThreadPosts), so that an answer to an
     * earlier test does not arrive in the next one and the next one's answers do arrive.
     */
    public static void dropPendingAnswers() {
        // The cache is cleared first, so the next test's requests are answered by the server, not
        // from an earlier answer.
        com.cyririo.zyfish.toolbox.AppVolleyManage.getRequestQueue().getCache().clear();
        // This filter matches every request.
        com.cyririo.zyfish.toolbox.AppVolleyManage.getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            public boolean apply(com.android.volley.Request<?> request) {
                return true;
            }
        });
        // Must come after the cancel, as MainThreadPosts asks.
        MainThreadPosts.forget();
    }

    public interface Condition {
        boolean holds();
    }
}
