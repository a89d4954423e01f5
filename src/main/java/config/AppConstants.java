/*
 * Gathers the API endpoint URLs, each built by appending an action, often with an open query
 * parameter, to one host. It also holds mutable static state shared across screens. URLs ending in
 * "=" or "page=" expect the caller to append a value, as in latestJobsUrl + 2. The mutable fields
 * return to their initial values when the process restarts, until MyApplication reloads the
 * company and resume fields.
 */
package config;

/** The server's addresses, the ad switches and the signed-in user's company and resume. */
public final class AppConstants {
    /** Where the API server is; the one setting that points the app at a server. */
    public static final String host = System.getProperty("kenyajobs.server", "http://localhost:8089/");
    public static final String baseUrl = host + "api.php?";

    public static final String latestJobsUrl = baseUrl + "latest_jobs&page=";
    public static final String companiesUrl = baseUrl + "company_list&page=";
    public static final String categoryUrl = baseUrl + "cat_list";
    public static final String citiesUrl = baseUrl + "isCountryId";
    public static final String searchUrl = baseUrl + "search_jobs&page=";
    public static final String companyJobsUrl = baseUrl + "company_jobs&outl_id=";
    public static final String applicantsUrl = baseUrl + "job_applicants&job_id=";
    public static final String JOB_DETAIL_URL = baseUrl + "job_detail&job_id=";
    public static final String EDIT_JOB_URL = baseUrl + "edit_job&job_id=";
    public static final String COMPANY_DETAIL_URL = baseUrl + "company_detail&outl_id=";
    public static final String LIKE_COMPANY_URL = baseUrl + "like_company&user_id=";
    public static final String profileUrl = baseUrl + "user_profile&user_id=";
    public static final String appDetailsUrl = baseUrl + "app_details";
    public static final String loginUrl = baseUrl + "user_login";
    public static final String registerUrl = baseUrl + "user_register";
    public static final String forgotPasswordUrl = host + "forgot_password";
    public static final String countriesUrl = baseUrl + "country_list";
    /**
     * This is the same string as countriesUrl.
     */
    public static final String serverUrl = countriesUrl;
    public static final String sendEmailUrl = baseUrl + "apply_job&user_id=";

    /**
     * The ad switches are strings, not booleans, and each starts as "1".
     */
    public static String bannerAdStatus = "1";
    public static String interstitialAdStatus = "1";
    public static String nativeAdEnabled = "1";

    // The signed-in provider's company and the user's resume, set at sign in.
    public static String companyId = "";
    public static String companyName = "";
    public static String outlineId = "";
    public static String resumePath = "";

    public static String lastStatus = "";
    public static String lastMessage = "";

    private AppConstants() {
    }
}
