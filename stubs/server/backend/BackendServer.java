// Part of the backend stand-in for the app's server: starts the HTTP server and routes requests to the area handlers.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    public interface Endpoint {
        /**
         * Returns the envelope's data, or a {@link Raw} answer sent as it is; throws {@link Refused} to refuse
         * the request.
         */
        Object handle(Request request);
    }

    /** An answer that is not JSON (an image, a download), sent with its content type. */
    public record Raw(String contentType, byte[] bytes) {
    }

    private record Route(boolean authorised, Endpoint endpoint) {
    }

    private static BackendServer running;

    private final int port;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    /** Requests being answered, and when the last one came. */
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastRequest;

    public static synchronized BackendServer start(int port) {
        if (running != null) {
            if (running.port == port) {
                return running;
            }
            running.stop();
        }
        running = new BackendServer(port);
        return running;
    }

    public static synchronized BackendServer get() {
        return running;
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[backend] listening on http://localhost:" + server.port + "/");
    }

    private BackendServer(int port) {
        this.port = port;
        reset();
        new AuthHandler(store).register(this);
        new IdentityHandler(store).register(this);
        new UserHandler(store).register(this);
        new PostHandler(store).register(this);
        new CommentHandler(store).register(this);
        new FollowHandler(store).register(this);
        new SignInHandler(store).register(this);
        new AccountHandler(store).register(this);
        new WeChatHandler(store).register(this);
        new RealNameHandler(store).register(this);
        new TaskHandler(store).register(this);
        new PointsHandler(store).register(this);
        new InvitationHandler(store).register(this);
        new SupportHandler(store).register(this);
        new WithdrawalHandler(store).register(this);
        new AppHandler(store).register(this);
        new RegionHandler(store).register(this);
        new FileHandler(store).register(this);
        new OssHandler(store).register(this);
        new ReportHandler(store).register(this);
        new FriendHandler(store).register(this);
        new BrandHandler(store).register(this);
        new MyPostHandler(store).register(this);
        new PostAuditHandler(store).register(this);
        new TopHandler(store).register(this);
        new AgentHandler(store).register(this);
        new WalletHandler(store).register(this);
        new MemberHandler(store).register(this);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** Returns once no request has been open or come in for this many milliseconds. */
    public void awaitQuiet(long millis) throws InterruptedException {
        while (busy.get() > 0 || System.currentTimeMillis() - lastRequest < millis) {
            Thread.sleep(20);
        }
    }

    public void reset() {
        store.load(Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    public String smsCode(String mobile) {
        return store.smsCode(mobile);
    }

    public Store store() {
        return store;
    }

    /** This server's address as the app reaches it, ending in "/". */
    public String baseUrl() {
        return "http://localhost:" + port + "/";
    }

    /** A path ending in "/*" matches every path below it; the handler reads the rest from {@link Request#path}. */
    void route(String method, String path, boolean authorised, Endpoint endpoint) {
        routes.put(method + " " + path, new Route(authorised, endpoint));
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        lastRequest = System.currentTimeMillis();
        try {
            answer(exchange);
        } finally {
            lastRequest = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        Route route = routes.get(method + " " + path);
        for (int slash = path.lastIndexOf('/'); route == null && slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
            route = routes.get(method + " " + path.substring(0, slash + 1) + "*");
        }
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] body;
        try {
            if (route == null) {
                status = 404;
                body = Json.envelope(404, "接口不存在", null);
            } else {
                Request request = new Request(exchange, path);
                synchronized (store) {
                    String header = exchange.getRequestHeaders().getFirst("Authorization");
                    String token = header != null && header.startsWith(Store.TOKEN_HEAD)
                            ? header.substring(Store.TOKEN_HEAD.length()) : null;
                    request.user = store.userByToken(token);
                    if (route.authorised() && request.user == null) {
                        throw new Refused(1003, "登录已失效，请重新登录");
                    }
                    Object data = route.endpoint().handle(request);
                    if (data instanceof Raw raw) {
                        contentType = raw.contentType();
                        body = raw.bytes();
                    } else {
                        body = Json.envelope(1000, request.message, data);
                    }
                }
            }
        } catch (Refused refused) {
            body = Json.envelope(refused.code, refused.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.envelope(500, "服务器错误", null);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
