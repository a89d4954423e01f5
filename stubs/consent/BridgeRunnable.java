// Stand-in for the consent SDK's runnable that tells the form's JS bridge something; kind 0: the form is presented.
package consent;

import android.support.v4.media.b_2;

public class BridgeRunnable implements Runnable {
    public final b_2 bridge;
    public final int kind;

    public BridgeRunnable(b_2 bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            bridge.a();
        }
    }
}
