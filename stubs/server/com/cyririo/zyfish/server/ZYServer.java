// Stand-in for the app's server (see stubs/server): a plain JDK HTTP server that does the work of
// the endpoints the app calls, on data it keeps in a data folder.
package com.cyririo.zyfish.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: java com.cyririo.zyfish.server.ZYServer [host:port] [dataFolder]
 * (defaults 127.0.0.1:8089 and zyfish-server in the temp folder). The app's prefix setting
 * (system property zyfish.server) is its URL, e.g. http://127.0.0.1:8089.
 */
public class ZYServer {

    private final InetSocketAddress address;
    private final Store store;
    private HttpServer httpServer;
    private ExecutorService executor;

    public ZYServer(InetSocketAddress address, File dataDir) throws IOException {
        this.address = address;
        this.store = new Store(dataDir);
    }

    /** Every area's handlers: one line each. */
    private void registerAreas(Router router) {
        router.add(new AccountHandlers());
        router.add(new UploadHandlers());
        router.add(new PushHandlers());
        router.add(new CatchHandlers());
        router.add(new WeatherHandlers());
        router.add(new ExploreHandlers());
        router.add(new ShellHandlers());
        router.add(new WebHandlers());
        router.add(new PostHandlers());
        router.add(new GroupHandlers());
        router.add(new SkillHandlers());
        router.add(new MarketHandlers());
        router.add(new CampaignHandlers());
        router.add(new PeopleHandlers());
        router.add(new SiteHandlers());
    }

    public synchronized void start() throws IOException {
        Router router = new Router(this);
        registerAreas(router);
        httpServer = HttpServer.create(address, 50);
        httpServer.createContext("/", router);
        executor = Executors.newFixedThreadPool(4);
        httpServer.setExecutor(executor);
        httpServer.start();
        log("listening on " + url() + ", data in " + store.getDataDir());
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
            log("stopped");
        }
    }

    public Store store() {
        return store;
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    /** The URL the app uses as its server prefix. */
    public String url() {
        return "http://" + address.getHostString() + ":" + port();
    }

    public static void log(String message) {
        System.out.println("[server] " + message);
    }

    public static void main(String[] args) throws IOException {
        String hostPort = args.length > 0 ? args[0] : "127.0.0.1:8089";
        File dataDir = args.length > 1 ? new File(args[1])
                : new File(System.getProperty("java.io.tmpdir"), "zyfish-server");
        int colon = hostPort.lastIndexOf(':');
        String host = colon < 0 ? "127.0.0.1" : hostPort.substring(0, colon);
        int port = Integer.parseInt(colon < 0 ? hostPort : hostPort.substring(colon + 1));
        new ZYServer(new InetSocketAddress(host, port), dataDir).start();
    }
}
