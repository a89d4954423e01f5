// Stand-in for Google Mobile Ads AdRequest.Builder (shrunk u3.f_2).
package u3;

/**
 * Empty here, unlike the real AdRequest.Builder, which has build() and request options.
 */
public class f_2 {
}
