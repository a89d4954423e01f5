// Stand-in for the consent SDK's ConsentForm: its web view, dialog and listeners; dismiss() closes it.
package consent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import common.ConsentDismissListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Unlike the public ConsentForm, which offers only show, this class exposes its dialog, listeners
 * and a dismiss method that callers drive directly.
 */
public class ConsentFormController {
    public final AtomicBoolean showCalled = new AtomicBoolean(false);
    public boolean privacyOptionsLoading;
    public final ConsentWebView webView;
    public final Application application;
    public final AtomicReference<FormLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final AtomicReference<ConsentDismissListener> dismissListener = new AtomicReference<>();
    public Dialog dialog;

    public ConsentFormController(ConsentWebView webView, Application application) {
        this.webView = webView;
        this.application = application;
    }

    /** Closes the form; the dismiss listener hears it once (with the error, if any). */
    public void dismiss(ConsentError error) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activityHolder.activity = null;
        FormLifecycleCallbacks callbacks = lifecycleCallbacks.getAndSet(null);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        ConsentDismissListener listener = dismissListener.getAndSet(null);
        if (listener != null) {
            listener.onDismissed(error == null ? null : error.toFormError());
        }
    }

    public static class ActivityHolder {
        public Activity activity;
    }
}
