// Stand-in for the consent SDK's FormError; toFormError() logs and returns it.
package consent;

import android.util.Log;

public class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ConsentError toFormError() {
        Log.w("UserMessaging", "Form error " + code + ": " + message);
        return this;
    }
}
