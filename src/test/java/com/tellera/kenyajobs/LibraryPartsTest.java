/*
 * Exercises the app's authentication helper against real HttpClient auth types, and checks
 * consent-form display and ad-request URL building. JUnit makes a new instance for each test, so
 * the AuthState, context and credentials in the fields start fresh every time. The constructor
 * registers Basic and Digest factories and one credential for any scope. The helper reads these
 * from the context while handling challenges and updating the auth cache.
 */
package com.tellera.kenyajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.async.AdLoader;
import app.async.AppTask;
import app.ui.AuthHelper;

import com.facebook.internal.h_2;
import com.google.android.gms.internal.ads.za_2;

import consent.ConsentWebView;
import consent.UserMessaging;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.auth.AuthOption;
import cz.msebera.android.httpclient.auth.AuthProtocolState;
import cz.msebera.android.httpclient.auth.AuthSchemeProvider;
import cz.msebera.android.httpclient.auth.AuthScope;
import cz.msebera.android.httpclient.auth.AuthState;
import cz.msebera.android.httpclient.auth.UsernamePasswordCredentials;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.config.RegistryBuilder;
import cz.msebera.android.httpclient.extras.HttpClientAndroidLog;
import cz.msebera.android.httpclient.impl.auth.BasicSchemeFactory;
import cz.msebera.android.httpclient.impl.auth.DigestSchemeFactory;
import cz.msebera.android.httpclient.impl.client.BasicCredentialsProvider;
import cz.msebera.android.httpclient.impl.client.TargetAuthenticationStrategy;
import cz.msebera.android.httpclient.message.BasicHttpResponse;

import java.util.Collections;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import state.ConsentRequest;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The cast picks the AuthHelper constructor that takes a log, and a null log is passed to it.
     */
    private final AuthHelper auth = new AuthHelper((HttpClientAndroidLog) null);
    private final TargetAuthenticationStrategy strategy = new TargetAuthenticationStrategy();
    private final HttpHost host = new HttpHost("localhost", 8089, "http");
    private final HttpClientContext context = HttpClientContext.create();
    /**
     * Holds the protocol state that challenge, chooseOption and updateAuthCache move between
     * UNCHALLENGED, CHALLENGED, HANDSHAKE, SUCCESS and FAILURE.
     */
    private final AuthState state = new AuthState();

    public LibraryPartsTest() {
        // Only Basic and Digest get factories, so any other scheme in a challenge, such as
        // Negotiate, yields no auth option.
        context.setAuthSchemeRegistry(RegistryBuilder.<AuthSchemeProvider>create()
                .register("Basic", new BasicSchemeFactory()).register("Digest", new DigestSchemeFactory()).build());
        BasicCredentialsProvider credentials = new BasicCredentialsProvider();
        credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials("seeker", "pw"));
        context.setCredentialsProvider(credentials);
    }

    /**
     * Adds one WWW-Authenticate header per challenge, so a 401 with no challenges carries no such
     * header at all.
     */
    private static HttpResponse response(int status, String... challenges) {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        for (String challenge : challenges) {
            response.addHeader("WWW-Authenticate", challenge);
        }
        return response;
    }

    private boolean challenge(HttpResponse response) {
        return auth.handleAuthChallenge(host, response, strategy, state, context);
    }

    /**
     * Makes the first queued option the current scheme and credentials, as a client would before
     * retrying. At least one option must be queued; otherwise poll gives null and getAuthScheme
     * throws.
     */
    private void chooseOption() {
        AuthOption option = state.getAuthOptions().poll();
        state.update(option.getAuthScheme(), option.getCredentials());
    }

    @Test
    public void challengeSelectsASchemeAndSuccessCachesIt() {
        // A 401 without any WWW-Authenticate header is not treated as a challenge.
        assertFalse(challenge(response(401)));
        assertTrue(challenge(response(401, "Basic realm=\"jobs\"", "Negotiate")));
        assertEquals(AuthProtocolState.CHALLENGED, state.getState());
        // Negotiate has no registered factory, so only the Basic option is queued.
        assertEquals(1, state.getAuthOptions().size());
        chooseOption();
        // A 200 after a scheme was chosen is not a new challenge, so the result is false and the
        // scheme is stored in the auth cache for this host.
        assertFalse(auth.updateAuthCache(host, response(200), strategy, state, context));
        assertEquals(AuthProtocolState.SUCCESS, state.getState());
        assertSame(state.getAuthScheme(), context.getAuthCache().get(host));
        // A fresh 401 from the same host removes the cached scheme and reports the challenge.
        assertTrue(auth.updateAuthCache(host, response(401, "Basic realm=\"jobs\""), strategy, state, context));
        assertNull(context.getAuthCache().get(host));
    }

    @Test
    public void handshakeFailureAndMalformedChallenges() {
        String digest = "Digest realm=\"jobs\", nonce=\"n1\", qop=\"auth\"";
        assertTrue(challenge(response(401, digest)));
        chooseOption();
        // The stale flag turns the repeated challenge into a handshake with the same scheme rather
        // than a failure.
        assertTrue(challenge(response(401, digest + ", stale=true")));
        assertEquals(AuthProtocolState.HANDSHAKE, state.getState());
        // Challenged again without stale after credentials were sent, the helper gives up: the
        // state becomes FAILURE and the scheme is cleared.
        assertFalse(challenge(response(401, digest)));
        assertEquals(AuthProtocolState.FAILURE, state.getState());
        assertNull(state.getAuthScheme());
        // Once in FAILURE, further challenges are refused.
        assertFalse(challenge(response(401, digest)));
        // A forced HANDSHAKE met by a challenge that is not stale also ends in FAILURE.
        state.setState(AuthProtocolState.HANDSHAKE);
        assertFalse(challenge(response(401, digest)));
        assertEquals(AuthProtocolState.FAILURE, state.getState());
        state.reset();
        // A bare Digest challenge with no parameters selects nothing, so after reset the state
        // stays UNCHALLENGED.
        assertFalse(challenge(response(401, "Digest")));
        assertEquals(AuthProtocolState.UNCHALLENGED, state.getState());
    }

    @Test
    public void requiredConsentShowsTheFormOnce() {
        Activity signIn = Driver.launch();
        // Sets a consent status before sign-in is skipped; the main screen must then show the form
        // as a dialog that cannot be cancelled.
        UserMessaging.setConsentStatus(signIn, 2);
        Driver.click(signIn, R.id.button_skip);
        Activity main = Driver.next(signIn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The form's web view is the first child of the dialog content, and its last event shows
        // the page was told the message was presented.
        assertEquals("UMP_messagePresented", ((ConsentWebView) content.getChildAt(0)).lastEvent);
        ConsentRequest request = UserMessaging.requestConsent(main);
        Driver.settle();
        // Handing the already-shown form back to the load callback must log both the once-only
        // show error and a dismissal from ConsentDismissListener.
        new AuthHelper(6, request).onConsentFormLoaded(request.form);
        String log = ShadowLog.getLogsForTag("UserMessaging").toString();
        assertTrue(log, log.contains("ConsentForm#show can only be invoked once.") && log.contains("Consent form dismissed"));
    }

    @Test
    public void notRequiredConsentShowsNothing() {
        Activity signIn = Driver.launch();
        Driver.click(signIn, R.id.button_skip);
        Driver.next(signIn);
        // Without a consent status set, the main screen opens with no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adRequestLoadsTheQueryIntoTheAdView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The query's spaces become %20, and the extras map adds hl=en after pubId and mappver.
        String expected = "https://ads/#query=jobs%20in%20nairobi&pubId=pub-1&mappver=7&hl=en";
        FutureTask<za_2> info = new FutureTask<>(() -> new za_2(new za_2.Signals()));
        // Running the task first completes the future, so the ad info is ready when the loader
        // reads it.
        info.run();
        // The expected ms value is the app's package name, encoded with the same flags as
        // Signals.e.
        String signal = Base64.encodeToString("com.tellera.kenyajobs".getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        assertEquals(expected + "&ms=" + signal, load(activity, info));
        // When the future's result is null, the URL carries no ms parameter.
        assertEquals(expected, load(activity, new FutureTask<>(() -> null)));
    }

    private static String load(Activity activity, FutureTask<za_2> info) {
        WebView view = new WebView(activity);
        h_2 request = new h_2("jobs in nairobi", "pub-1", "7", Collections.singletonMap("hl", "en"));
        // Runs the loader through AppTask, then waits until the web view has been asked to load a
        // URL and returns that URL.
        new AppTask(new AdLoader(activity, view, request, info, "https://ads/")).execute();
        Driver.waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        return shadowOf(view).getLastLoadedUrl();
    }
}
