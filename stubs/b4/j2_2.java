// Stand-in for the ads SDK's fallback AdLoader client (shrunk b4.j2_2): has no listener, so a load only logs.
package b4;

public class j2_2 extends b0_2 {
    public final k2_2 builder;

    public j2_2(k2_2 builder) {
        super(null);
        this.builder = builder;
    }
}
