// Stand-in for the HTTP client's per-class log.
package logging;

public class AuthLog {
    public final String tag;

    public AuthLog(Class<?> owner) {
        tag = owner.getSimpleName();
    }
}
