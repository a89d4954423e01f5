// Stand-in for the ads SDK's AdListener wrapper (shrunk b4.s2_2).
package b4;

import u3.c_2;

public class s2_2 {
    public final c_2 listener;

    public s2_2(c_2 listener) {
        this.listener = listener;
    }
}
