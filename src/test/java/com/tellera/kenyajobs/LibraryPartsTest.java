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

import auth.AuthSchemeHandler;
import auth.AuthStateHolder;

import challenge.AuthCacheMap;
import challenge.ChallengeStrategy;

import com.facebook.internal.h_2;
import com.google.android.gms.internal.ads.za_2;

import consent.ConsentWebView;
import consent.UserMessaging;

import context.RequestContext;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.message.BasicHttpResponse;

import java.util.Collections;
import java.util.concurrent.FutureTask;

import logging.AuthLog;

import net.TargetHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import response.ServerResponse;

import state.ConsentRequest;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final AuthHelper auth = new AuthHelper((AuthLog) null);
    private final ChallengeStrategy strategy = new ChallengeStrategy(401);
    private final TargetHost host = new TargetHost(new HttpHost("localhost", 8089, "http"));
    private final RequestContext context = new RequestContext();
    private final AuthStateHolder state = new AuthStateHolder();

    private static ServerResponse response(int status, String... challenges) {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        for (String challenge : challenges) {
            response.addHeader("WWW-Authenticate", challenge);
        }
        return new ServerResponse(response);
    }

    private boolean challenge(ServerResponse response) {
        return auth.handleAuthChallenge(host, response, strategy, state, context);
    }

    @Test
    public void challengeSelectsASchemeAndSuccessCachesIt() {
        assertFalse(challenge(response(401)));
        assertTrue(challenge(response(401, "Basic realm=\"jobs\"", "Negotiate")));
        assertEquals(2, state.state);
        assertEquals(1, state.options.size());
        state.scheme = (AuthSchemeHandler) state.options.poll();
        assertFalse(auth.updateAuthCache(host, response(200), strategy, state, context));
        assertEquals(5, state.state);
        AuthCacheMap cache = (AuthCacheMap) context.getAttribute("http.auth.auth-cache");
        assertSame(state.scheme, cache.map.get(cache.keyFor(host)));
        assertTrue(auth.updateAuthCache(host, response(401, "Basic realm=\"jobs\""), strategy, state, context));
        assertTrue(cache.map.isEmpty());
        assertEquals(1, strategy.failures);
    }

    @Test
    public void handshakeFailureAndMalformedChallenges() {
        String digest = "Digest realm=\"jobs\", nonce=\"n1\", qop=\"auth\"";
        assertTrue(challenge(response(401, digest)));
        state.scheme = (AuthSchemeHandler) state.options.poll();
        assertTrue(challenge(response(401, digest + ", stale=true")));
        assertEquals(3, state.state);
        assertFalse(challenge(response(401, digest)));
        assertEquals(4, state.state);
        assertNull(state.scheme);
        assertFalse(challenge(response(401, digest)));
        state.setState(3);
        assertFalse(challenge(response(401, digest)));
        assertEquals(4, state.state);
        state.reset();
        assertFalse(challenge(response(401, "Digest")));
        assertEquals(1, state.state);
        assertEquals(2, strategy.failures);
    }

    @Test
    public void requiredConsentShowsTheFormOnce() {
        Activity signIn = Driver.launch();
        UserMessaging.setConsentStatus(signIn, 2);
        Driver.click(signIn, R.id.button_skip);
        Activity main = Driver.next(signIn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals("UMP_messagePresented", ((ConsentWebView) content.getChildAt(0)).lastEvent);
        ConsentRequest request = UserMessaging.requestConsent(main);
        Driver.settle();
        new AuthHelper(6, request).onConsentFormLoaded(request.form);
        String log = ShadowLog.getLogsForTag("UserMessaging").toString();
        assertTrue(log, log.contains("ConsentForm#show can only be invoked once.") && log.contains("Consent form dismissed"));
    }

    @Test
    public void notRequiredConsentShowsNothing() {
        Activity signIn = Driver.launch();
        Driver.click(signIn, R.id.button_skip);
        Driver.next(signIn);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adRequestLoadsTheQueryIntoTheAdView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String expected = "https://ads/#query=jobs%20in%20nairobi&pubId=pub-1&mappver=7&hl=en";
        FutureTask<za_2> info = new FutureTask<>(() -> new za_2(new za_2.Signals()));
        info.run();
        String signal = Base64.encodeToString("com.tellera.kenyajobs".getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        assertEquals(expected + "&ms=" + signal, load(activity, info));
        assertEquals(expected, load(activity, new FutureTask<>(() -> null)));
    }

    private static String load(Activity activity, FutureTask<za_2> info) {
        WebView view = new WebView(activity);
        h_2 request = new h_2("jobs in nairobi", "pub-1", "7", Collections.singletonMap("hl", "en"));
        new AppTask(new AdLoader(activity, view, request, info, "https://ads/")).execute();
        Driver.waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        return shadowOf(view).getLastLoadedUrl();
    }
}
