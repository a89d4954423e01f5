package app.ui;

import adapters.CompanyAdapter;
import adapters.JobAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import auth.AuthSchemeHandler;
import auth.AuthStateHolder;
import auth.ChallengeException;

import callbacks.ConsentFormLoadedCallback;

import challenge.AuthCacheMap;
import challenge.ChallengeStrategy;

import clientcontext.ContextAdapter;

import common.ConsentDismissListener;

import consent.BridgeRunnable;
import consent.ConsentError;
import consent.ConsentFormController;
import consent.ConsentInfo;
import consent.ConsentWebView;
import consent.FormLifecycleCallbacks;
import consent.MainThread;

import context.ClientContext;
import context.RequestContext;

import enums.EnumOrdinal;

import events.EventSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;

import logging.AuthLog;

import net.AuthHeader;
import net.TargetHost;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import response.ServerResponse;

import state.ConsentRequest;

import strategy.AuthStrategy;

import utils.NetworkUtils;

public final class AuthHelper implements ConsentFormLoadedCallback, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;
    public AuthHelper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public AuthHelper(AuthLog logger) {
        super();
        this.kind = 4;
        this.target = logger == null ? new AuthLog(AuthHelper.class) : logger;
    }
    public AuthHelper(EventSource target) {
        kind = 5;
        this.target = target;
    }
    public final boolean handleAuthChallenge(TargetHost host, ServerResponse request, AuthStrategy authCache, AuthStateHolder authState, RequestContext context) {
        ChallengeStrategy cache = (ChallengeStrategy) authCache;
        try {
            ((AuthLog) target).getClass();
            HashMap map = cache.getChallenges(request);
            if (map.isEmpty()) {
                ((AuthLog) target).getClass();
                return false;
            }
            AuthSchemeHandler scheme = authState.scheme;
            int states = EnumOrdinal.ordinalOf(authState.state);
            checkScheme:
            {
                if (states != 0) {
                    if (states != 1 && states != 2) {
                        if (states == 3) {
                            return false;
                        }
                        if (states == 4) {
                            authState.reset();
                        }
                        break checkScheme;
                    }
                    if (scheme == null) {
                        ((AuthLog) target).getClass();
                        cache.authFailed(host, context);
                        authState.reset();
                        authState.setState(4);
                        return false;
                    }
                }

                if (scheme != null) {
                    AuthHeader auth = (AuthHeader) map.get(scheme.getName().toLowerCase(Locale.ENGLISH));
                    if (auth != null) {
                        ((AuthLog) target).getClass();
                        scheme.processChallenge(auth);
                        if (scheme.isComplete()) {
                            ((AuthLog) target).getClass();
                            cache.authFailed(host, context);
                            authState.reset();
                            authState.setState(4);
                            return false;
                        }
                        authState.setState(3);
                        return true;
                    } else {
                        authState.reset();
                    }
                }
            }
            LinkedList cands = cache.selectOptions(map, host, request, context);
            if (!cands.isEmpty()) {
                ((AuthLog) target).getClass();
                authState.setState(2);
                NetworkUtils.checkNotEmpty("Queue of auth options", cands);
                authState.options = cands;
                authState.scheme = null;
                authState.credentials = null;
                return true;
            }
        } catch (ChallengeException ignore) {
            ((AuthLog) target).getClass();
            authState.reset();
        }
        return false;
    }
    @Override
    public final void onConsentFormLoaded(ConsentFormController info) {
        ConsentRequest holderReference = (ConsentRequest) target;
        holderReference.form = info;
        ConsentInfo consentInformation = (ConsentInfo) holderReference.consentInfo;
        boolean isConsentInfoUpdated = false;

        synchronized (consentInformation.lock) {
            if (consentInformation.infoUpdated) {
                isConsentInfoUpdated = true;
            }
        }
        if ((isConsentInfoUpdated ? consentInformation.storage.preferences.getInt("consent_status", 0) : 0) != 2) {
            return;
        }
        Activity activity = (Activity) holderReference.activity;

        ConsentDismissListener onConsentFormDismissedListener = new ConsentDismissListener(this);
        Handler handler = MainThread.handler;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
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
        Objects.requireNonNull(bridge);

        BridgeRunnable runnable = new BridgeRunnable(bridge, 0);
        webView.handler.post(runnable);
        FormLifecycleCallbacks callbacks = new FormLifecycleCallbacks(info, activity);
        info.application.registerActivityLifecycleCallbacks(callbacks);
        info.lifecycleCallbacks.set(callbacks);
        info.activityHolder.activity = activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(webView);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window == null) {
            ConsentError formError = new ConsentError(3, "Activity with null windows is passed in.");

            onConsentFormDismissedListener.onDismissed(formError.toFormError());
            return;
        }

        window.setLayout(-1, -1);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFlags(16777216, 16777216);
        info.dismissListener.set(onConsentFormDismissedListener);
        dialog.show();
        info.dialog = dialog;
        // Tell the form's web view that the message has been presented.
        webView.sendEvent("UMP_messagePresented", "");
    }
    public final boolean updateAuthCache(TargetHost host, ServerResponse request, AuthStrategy authCache, AuthStateHolder authState, RequestContext context) {
        ChallengeStrategy cache = (ChallengeStrategy) authCache;
        Objects.requireNonNull(cache);
        boolean reensag = false;
        if (request.statusLine().statusCode == cache.challengeCode) {
            ((AuthLog) this.target).getClass();
            if (authState.state == 5) {
                cache.authFailed(host, context);
            }
            reensag = true;
        } else {
            int count = EnumOrdinal.ordinalOf(authState.state);
            if (count == 1 || count == 2) {
                ((AuthLog) target).getClass();
                authState.setState(5);
                AuthSchemeHandler authScheme = authState.scheme;
                NetworkUtils.checkNotNull(host, "Host");
                NetworkUtils.checkNotNull(authScheme, "Auth scheme");
                ClientContext adapter = ContextAdapter.adapt(context);
                boolean cacheable = authScheme.isComplete() && (authScheme.getName().equalsIgnoreCase("Basic") || authScheme.getName().equalsIgnoreCase("Digest"));
                if (cacheable) {
                    AuthCacheMap authcache = (AuthCacheMap) adapter.getAttribute(AuthCacheMap.class, "http.auth.auth-cache");
                    if (authcache == null) {
                        authcache = new AuthCacheMap();
                        adapter.setAttribute(authcache, "http.auth.auth-cache");
                    }
                    cache.log.getClass();
                    authcache.map.put(authcache.keyFor(host), authScheme);
                }
            } else if (count != 4) {
                authState.setState(1);
            }
        }
        return reensag;
    }
    @Override
    public final void onRefresh() {
        switch (kind) {
            case 0: {
                CompanyListFragment companylist = (CompanyListFragment) this.target;
                CompanyAdapter adapter = companylist.adapter;
                adapter.getClass();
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
