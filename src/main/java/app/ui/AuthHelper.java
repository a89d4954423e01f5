/*
 * Bundles several unrelated callbacks behind one class, chosen by the constructor used and by the
 * int kind stored with a target object. As a swipe-refresh listener, it clears and reloads a
 * company list when kind is 0 and a job list for any other kind. As a consent-form-loaded
 * callback, it treats target as a ConsentRequest and shows the loaded form in a full-screen
 * dialog. handleAuthChallenge and updateAuthCache drive an httpclient AuthState through a
 * challenge-response cycle and use neither kind nor target: the first consumes a response's
 * challenges, the second records the outcome and caches a finished Basic or Digest scheme.
 */
package app.ui;

import adapters.CompanyAdapter;
import adapters.JobAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import callbacks.ConsentFormLoadedCallback;

import common.ConsentDismissListener;

import consent.BridgeRunnable;
import consent.ConsentError;
import consent.ConsentFormController;
import consent.ConsentInfo;
import consent.ConsentWebView;
import consent.FormLifecycleCallbacks;
import consent.MainThread;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.auth.AuthOption;
import cz.msebera.android.httpclient.auth.AuthProtocolState;
import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.auth.AuthState;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;
import cz.msebera.android.httpclient.client.AuthCache;
import cz.msebera.android.httpclient.client.AuthenticationStrategy;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.extras.HttpClientAndroidLog;
import cz.msebera.android.httpclient.impl.client.BasicAuthCache;
import cz.msebera.android.httpclient.protocol.HttpContext;

import events.EventSource;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import state.ConsentRequest;

import utils.NetworkUtils;

public final class AuthHelper implements ConsentFormLoadedCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the branch in onRefresh: 0 means target is a CompanyListFragment, and any other
     * value means a JobListFragment. The logger and EventSource constructors fix it at 4 and 5.
     */
    public final int kind;
    /**
     * Its runtime type depends on the role: a list fragment for refreshes, a ConsentRequest for
     * onConsentFormLoaded, or a logger or EventSource from the other constructors. Each use casts
     * it without a check.
     */
    public final Object target;
    public AuthHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public AuthHelper(HttpClientAndroidLog logger) {
        super();
        this.kind = 4;
        // A null logger is replaced by a new HttpClientAndroidLog for this class, so target is
        // never null on this path.
        this.target = logger == null ? new HttpClientAndroidLog(AuthHelper.class) : logger;
    }
    public AuthHelper(EventSource target) {
        kind = 5;
        this.target = target;
    }
    /**
     * Returns true when the challenges lead to a next step, either continuing the current scheme
     * (state HANDSHAKE) or offering new candidates (state CHALLENGED). Returns false when there
     * are no challenges, none can be selected, a challenge is malformed, or the exchange ends in
     * FAILURE.
     */
    public final boolean handleAuthChallenge(HttpHost host, HttpResponse request, AuthenticationStrategy authStrategy, AuthState authState, HttpContext context) {
        try {
            Map<String, Header> map = authStrategy.getChallenges(host, request, context);
            // A response with no challenges leaves authState untouched.
            if (map.isEmpty()) {
                return false;
            }
            AuthScheme scheme = authState.getAuthScheme();
            // Ordinals follow AuthProtocolState's declaration order: 0 UNCHALLENGED, 1 CHALLENGED,
            // 2 HANDSHAKE, 3 FAILURE, 4 SUCCESS.
            int states = authState.getState().ordinal();
            checkScheme:
            {
                if (states != 0) {
                    // FAILURE stops here. SUCCESS is reset and, like any unmatched state, leaves
                    // the labelled block and goes straight to selecting new options.
                    if (states != 1 && states != 2) {
                        if (states == 3) {
                            return false;
                        }
                        if (states == 4) {
                            authState.reset();
                        }
                        break checkScheme;
                    }
                    // An exchange that is CHALLENGED or in HANDSHAKE without a scheme cannot
                    // continue, so it is reported to the strategy and marked FAILURE.
                    if (scheme == null) {
                        authStrategy.authFailed(host, scheme, context);
                        authState.reset();
                        authState.setState(AuthProtocolState.FAILURE);
                        return false;
                    }
                }

                if (scheme != null) {
                    // The name is lowercased with Locale.ENGLISH so the lookup key does not vary
                    // with the device's locale.
                    Header auth = map.get(scheme.getSchemeName().toLowerCase(Locale.ENGLISH));
                    if (auth != null) {
                        scheme.processChallenge(auth);
                        // A scheme that is already complete yet challenged again means the
                        // exchange was rejected, so it fails instead of retrying. An incomplete
                        // scheme continues the handshake.
                        if (scheme.isComplete()) {
                            authStrategy.authFailed(host, scheme, context);
                            authState.reset();
                            authState.setState(AuthProtocolState.FAILURE);
                            return false;
                        }
                        authState.setState(AuthProtocolState.HANDSHAKE);
                        return true;
                    } else {
                        // The server no longer offers the current scheme, so the state is reset
                        // and control falls through to choose among the schemes it does offer.
                        authState.reset();
                    }
                }
            }
            // An empty queue falls through to return false, leaving the state as set above.
            Queue<AuthOption> cands = authStrategy.select(map, host, request, context);
            if (!cands.isEmpty()) {
                authState.setState(AuthProtocolState.CHALLENGED);
                authState.update(cands);
                return true;
            }
        } catch (MalformedChallengeException ignore) {
            // A malformed challenge abandons the exchange: the state is reset and false is
            // returned.
            authState.reset();
        }
        return false;
    }
    /**
     * Shows the form only when the consent info has been updated and the stored consent_status is
     * 2; otherwise it just stores the form on the request. Apart from the main-thread check, which
     * throws, each failure goes to the dismiss listener as a ConsentError with code 3.
     */
    @Override
    public final void onConsentFormLoaded(ConsentFormController info) {
        ConsentRequest holderReference = (ConsentRequest) target;
        // The form is stored before any check, so it stays reachable from the request even when it
        // is not shown.
        holderReference.form = info;
        ConsentInfo consentInformation = (ConsentInfo) holderReference.consentInfo;
        boolean isConsentInfoUpdated = false;

        synchronized (consentInformation.lock) {
            if (consentInformation.infoUpdated) {
                isConsentInfoUpdated = true;
            }
        }
        // Without updated info the status counts as 0, so the form is not shown.
        if ((isConsentInfoUpdated ? consentInformation.storage.preferences.getInt("consent_status", 0) : 0) != 2) {
            return;
        }
        Activity activity = (Activity) holderReference.activity;

        ConsentDismissListener onConsentFormDismissedListener = new ConsentDismissListener(this);
        Handler handler = MainThread.handler;
        // This check comes before any state changes, so a call from the wrong thread throws and
        // leaves the form still showable.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        // compareAndSet makes showing one-shot even under concurrent calls: only the first caller
        // flips the flag. Later callers get an error saying the form was already shown or, while
        // privacyOptionsLoading is set, is still loading.
        if (!info.showCalled.compareAndSet(false, true)) {
            String message = "ConsentForm#show can only be invoked once.";
            if (info.privacyOptionsLoading) {
                message = "Privacy options form is being loading. Please try again later.";
            }
            ConsentError formError = new ConsentError(3, message);

            onConsentFormDismissedListener.onDismissed(formError.toFormError());
            return;
        }

        ConsentWebView webView = info.webView;
        android.support.v4.media.b_2 bridge = webView.bridge;
        // Throws NullPointerException if the web view has no bridge, before anything is
        // registered.
        Objects.requireNonNull(bridge);

        BridgeRunnable runnable = new BridgeRunnable(bridge, 0);
        webView.handler.post(runnable);
        // The callbacks are both registered on the application and kept in the form's
        // lifecycleCallbacks.
        FormLifecycleCallbacks callbacks = new FormLifecycleCallbacks(info, activity);
        info.application.registerActivityLifecycleCallbacks(callbacks);
        info.lifecycleCallbacks.set(callbacks);
        info.activityHolder.activity = activity;
        // The translucent, title-less theme lets the web view fill the screen, and
        // setCancelable(false) stops back presses or outside touches from cancelling the dialog.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(webView);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window == null) {
            ConsentError formError = new ConsentError(3, "Activity with null windows is passed in.");

            onConsentFormDismissedListener.onDismissed(formError.toFormError());
            return;
        }

        // Full-screen size, a transparent background and hardware acceleration let the web content
        // render over the activity.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The listener is stored before show() so it is already in place once the dialog is
        // visible.
        info.dismissListener.set(onConsentFormDismissedListener);
        dialog.show();
        info.dialog = dialog;
        // Tell the form's web view that the message has been presented.
        webView.sendEvent("UMP_messagePresented", "");
    }
    /**
     * Returns true when the strategy says authentication is requested, first reporting a scheme
     * that had reached SUCCESS as failed. Otherwise a CHALLENGED or HANDSHAKE exchange becomes
     * SUCCESS and its scheme may be cached; SUCCESS stays as it is, and UNCHALLENGED or FAILURE
     * become UNCHALLENGED.
     */
    public final boolean updateAuthCache(HttpHost host, HttpResponse request, AuthenticationStrategy authStrategy, AuthState authState, HttpContext context) {
        Objects.requireNonNull(authStrategy);
        boolean reensag = false;
        if (authStrategy.isAuthenticationRequested(host, request, context)) {
            if (authState.getState() == AuthProtocolState.SUCCESS) {
                authStrategy.authFailed(host, authState.getAuthScheme(), context);
            }
            reensag = true;
        } else {
            int count = authState.getState().ordinal();
            // Ordinals 1 and 2 are CHALLENGED and HANDSHAKE; a response without a new request for
            // authentication after either state counts as success.
            if (count == 1 || count == 2) {
                authState.setState(AuthProtocolState.SUCCESS);
                AuthScheme authScheme = authState.getAuthScheme();
                NetworkUtils.checkNotNull(host, "Host");
                NetworkUtils.checkNotNull(authScheme, "Auth scheme");
                HttpClientContext adapter = HttpClientContext.adapt(context);
                // Only complete Basic or Digest schemes are cached, matched case-insensitively.
                // For example, a complete "basic" scheme is cached, but an incomplete Digest one
                // is not.
                boolean cacheable = authScheme.isComplete() && (authScheme.getSchemeName().equalsIgnoreCase("Basic") || authScheme.getSchemeName().equalsIgnoreCase("Digest"));
                if (cacheable) {
                    AuthCache authcache = adapter.getAuthCache();
                    // When the context has no cache, one is created and attached so later requests
                    // using this context can reuse the scheme for the host.
                    if (authcache == null) {
                        authcache = new BasicAuthCache();
                        adapter.setAuthCache(authcache);
                    }
                    authcache.put(host, authScheme);
                }
            } else if (count != 4) {
                authState.setState(AuthProtocolState.UNCHALLENGED);
            }
        }
        return reensag;
    }
    /**
     * Empties the list's adapter and reloads through loadPage(loadMode). Both fragments fix
     * loadMode at 1, so this shows the swipe spinner rather than adding a load-more row.
     */
    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0: {
                CompanyListFragment companylist = (CompanyListFragment) this.target;
                CompanyAdapter adapter = companylist.adapter;
                // getClass() throws NullPointerException when the adapter is not yet set, before
                // the list is touched.
                adapter.getClass();
                // A fresh list replaces the adapter's items instead of the old list being cleared.
                adapter.items = new ArrayList();
                adapter.notifyDataSetChanged();
                companylist.loadPage(companylist.loadMode);
                break;
            }
            default: {
                JobListFragment joblist = (JobListFragment) this.target;
                JobAdapter adapter = joblist.adapter;
                adapter.getClass();
                adapter.items = new ArrayList<>();
                adapter.notifyDataSetChanged();
                joblist.loadPage(joblist.loadMode);
                break;
            }
        }
    }
}
