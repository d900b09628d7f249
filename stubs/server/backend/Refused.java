// Part of the backend stand-in for the app's server: a refused request, answered with its code and message.
package backend;

public class Refused extends RuntimeException {

    final int code;

    public Refused(String message) {
        this(1001, message);
    }

    public Refused(int code, String message) {
        super(message);
        this.code = code;
    }
}
