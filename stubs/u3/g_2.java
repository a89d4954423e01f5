// Stand-in for Google Mobile Ads AdRequest (shrunk u3.g_2), built from an AdRequest.Builder.
package u3;

public class g_2 {
    public final f_2 builder;

    public g_2(f_2 builder) {
        this.builder = builder;
    }
}
