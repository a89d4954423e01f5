package config;

/** Whether an interstitial ad is loaded and ready to show. */
public final class AdManager {
    private static boolean adLoaded;

    private AdManager() {
    }

    public static boolean isAdLoaded() {
        return adLoaded;
    }

    public static void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
    }
}
