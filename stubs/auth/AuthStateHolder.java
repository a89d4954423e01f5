// Stand-in for the HTTP client's AuthState. state holds the protocol state as ordinal + 1:
// 1 UNCHALLENGED, 2 CHALLENGED, 3 HANDSHAKE, 4 FAILURE, 5 SUCCESS (enums.EnumOrdinal.ordinalOf gives the ordinal).
package auth;

import java.util.Queue;

public class AuthStateHolder {
    public AuthSchemeHandler scheme;
    public int state = 1;
    public Queue options;
    public Object credentials;

    public void reset() {
        state = 1;
        options = null;
        scheme = null;
        credentials = null;
    }

    public void setState(int state) {
        this.state = state;
    }
}
