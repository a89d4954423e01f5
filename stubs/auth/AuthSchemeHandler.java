// Stand-in for the HTTP client's AuthScheme in AuthHelper's auth methods; wraps httpclient's AuthScheme.
package auth;

import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;

import net.AuthHeader;

public class AuthSchemeHandler {
    public final AuthScheme scheme;

    public AuthSchemeHandler(AuthScheme scheme) {
        this.scheme = scheme;
    }

    public String getName() {
        return scheme.getSchemeName();
    }

    public void processChallenge(AuthHeader challenge) throws ChallengeException {
        try {
            scheme.processChallenge(challenge.header);
        } catch (MalformedChallengeException e) {
            throw new ChallengeException(e.getMessage(), e);
        }
    }

    public boolean isComplete() {
        return scheme.isComplete();
    }
}
