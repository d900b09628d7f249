// Part of the backend stand-in for the app's server: base of the per-area handler classes.
package backend;

abstract class Handler {

    protected final Store store;

    Handler(Store store) {
        this.store = store;
    }

    /** Adds this area's endpoints to the server. */
    abstract void register(BackendServer server);
}
