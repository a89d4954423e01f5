// Stand-in for the ads SDK's fallback AdLoader builder (shrunk b4.k2_2), used when building fails.
package b4;

public class k2_2 {
}
