// Stand-in for the ads SDK's client registry (shrunk b4.o_2): f is the singleton, b its client factory.
package b4;

import android.support.v4.media.b_2;

public class o_2 {
    public static final o_2 f = new o_2();
    public final b_2 b = new b_2();
}
