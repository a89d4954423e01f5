// Stand-in for the HTTP client's Target/ProxyAuthenticationStrategy in AuthHelper's shape; challenges are
// parsed by httpclient's strategy, schemes are httpclient's DigestScheme and BasicScheme.
package challenge;

import auth.AuthSchemeHandler;
import auth.ChallengeException;

import context.RequestContext;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;
import cz.msebera.android.httpclient.client.AuthenticationStrategy;
import cz.msebera.android.httpclient.impl.auth.BasicScheme;
import cz.msebera.android.httpclient.impl.auth.DigestScheme;
import cz.msebera.android.httpclient.impl.client.ProxyAuthenticationStrategy;
import cz.msebera.android.httpclient.impl.client.TargetAuthenticationStrategy;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;

import clientcontext.ContextAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import logging.AuthLog;

import net.AuthHeader;
import net.TargetHost;

import response.ServerResponse;

import strategy.AuthStrategy;

public class ChallengeStrategy implements AuthStrategy {
    public final int challengeCode;
    public final AuthLog log = new AuthLog(ChallengeStrategy.class);
    public int failures;
    private final AuthenticationStrategy parser;

    /** challengeCode 401 for the target (WWW-Authenticate), 407 for a proxy (Proxy-Authenticate). */
    public ChallengeStrategy(int challengeCode) {
        this.challengeCode = challengeCode;
        parser = challengeCode == 407 ? new ProxyAuthenticationStrategy() : new TargetAuthenticationStrategy();
    }

    /** The response's challenges by lower-case scheme name. */
    public HashMap getChallenges(ServerResponse response) throws ChallengeException {
        HashMap result = new HashMap();
        try {
            Map<String, Header> found = parser.getChallenges(null, response.response, new BasicHttpContext());
            for (Map.Entry<String, Header> e : found.entrySet()) {
                result.put(e.getKey(), new AuthHeader(e.getValue()));
            }
        } catch (MalformedChallengeException e) {
            throw new ChallengeException(e.getMessage(), e);
        }
        return result;
    }

    /** The supported schemes among the challenges (Digest before Basic), each a fresh scheme that processed its challenge. */
    public LinkedList selectOptions(Map challenges, TargetHost host, ServerResponse response, RequestContext context)
            throws ChallengeException {
        LinkedList options = new LinkedList();
        for (String name : new String[] {"digest", "basic"}) {
            AuthHeader challenge = (AuthHeader) challenges.get(name);
            if (challenge != null) {
                AuthSchemeHandler scheme = new AuthSchemeHandler(name.equals("digest") ? new DigestScheme() : new BasicScheme());
                scheme.processChallenge(challenge);
                options.add(scheme);
            }
        }
        return options;
    }

    /** Records a failed authentication: the host's cached scheme is dropped. */
    public void authFailed(TargetHost host, RequestContext context) {
        failures++;
        AuthCacheMap cache = ContextAdapter.adapt(context).getAttribute(AuthCacheMap.class, "http.auth.auth-cache");
        if (cache != null) {
            cache.map.remove(cache.keyFor(host));
        }
    }
}
