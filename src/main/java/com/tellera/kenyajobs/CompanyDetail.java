/*
 * Shows one company's profile. onCreate reads the company id and job count from the launching
 * Intent, binds the layout's views and sends an AppTask request for the company details, built
 * from that id and the app user id. It also sets up ads when the AppConstants flags equal "1".
 * Every clickable view shares onClick, which branches on the view id and reads shared state: the
 * four social URL fields and the company model. onClick treats each social URL as unknown while it
 * is null. The total-jobs branch may show progressDialog before moving on, which is why onStop
 * dismisses it.
 */
package com.tellera.kenyajobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import runnables.DelayedAdRunnable;

import app.async.AppTask;

import callbacks.AdLoadListener;
import callbacks.InterstitialCallback;
import callbacks.LikeCompanyTask;

import de.hdodenhof.circleimageview.CircleImageView;

import utils.NetworkUtils;

import f4.a_2;

import androidx.appcompat.app.AppCompatActivity;

import models.CompanyModel;

import config.AdManager;
import config.AppConstants;

import u3.f_2;
import u3.g_2;
import u3.h_2;
import u3.j_2;

public class CompanyDetail extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the "company_id" extra; it is used in the detail request URL and passed on to
     * SearchActivity by openCompanyJobs.
     */
    public String companyId;
    public j_2 bannerAd;
    public a_2 interstitialAd;
    public ProgressBar progressBar;
    public ConstraintLayout contentView;
    public TextView userNameView, locationView, companyNameView, emailView, phoneView, websiteView, addressView, totalJobsView, likesView, totalEmployeesView;
    public TextView operatingSinceView;
    public WebView descriptionView;
    public ImageView totalJobsButton, likesButton;
    public ImageButton facebookButton, instagramButton, twitterButton, linkedinButton;
    public CircleImageView profileImage;
    public LinearLayout adLayout;
    public FrameLayout adContainer;
    public MyApplication app;
    public CompanyModel company;
    /**
     * Profile links for the four social buttons; while one is null its button only shows a toast.
     */
    public String facebookUrl, instagramUrl, twitterUrl, linkedinUrl;
    /**
     * Job count kept as the raw string from the "company_total_jobs" extra, so the total-jobs
     * check compares it with "0" as text; e.g. "12" is displayed as "12 Jobs".
     */
    public String totalJobsCount;
    /**
     * Shared by the total-jobs branch of onClick, which shows it while a delayed task is pending,
     * and by onStop, which dismisses it.
     */
    public ProgressDialog progressDialog;
    public static final int NOT_SET = 0;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);

        progressDialog = new ProgressDialog(this);

        app = MyApplication.getInstance();
        company = new CompanyModel();
        progressBar = findViewById(R.id.progressData);
        contentView = findViewById(R.id.ContentView);
        userNameView = findViewById(R.id.txt_user_name);
        locationView = findViewById(R.id.txt_location);
        companyNameView = findViewById(R.id.txt_company_name);
        emailView = findViewById(R.id.txt_email);
        phoneView = findViewById(R.id.txt_phone);
        websiteView = findViewById(R.id.txt_website);
        addressView = findViewById(R.id.txt_address);
        totalJobsView = findViewById(R.id.txt_total_jobs);
        likesView = findViewById(R.id.txt_likes);
        totalEmployeesView = findViewById(R.id.txt_total_employees);
        operatingSinceView = findViewById(R.id.txt_operating_since);
        descriptionView = findViewById(R.id.txt_company_desc);
        profileImage = findViewById(R.id.profile_image);
        totalJobsButton = findViewById(R.id.btn_total_jobs);
        likesButton = findViewById(R.id.btn_likes);
        facebookButton = findViewById(R.id.btn_facebook);
        instagramButton = findViewById(R.id.btn_instagram);
        twitterButton = findViewById(R.id.btn_twitter);
        linkedinButton = findViewById(R.id.btn_linkedin);
        adLayout = findViewById(R.id.ad_layout);
        adContainer = findViewById(R.id.adView);
        // Both values come as string extras from the Intent that started this screen, and the
        // count is shown at once, before any network data arrives.
        Bundle extras = getIntent().getExtras();
        companyId = extras.getString("company_id");
        totalJobsCount = extras.getString("company_total_jobs");
        totalJobsView.setText(totalJobsCount + " Jobs");

        Log.e("CompanyDetail", "Company ID: " + companyId + " " + app.getAppUserId());

        // The details are fetched only when a network is available; otherwise the screen gets a
        // toast and only the count from the extras. The URL appends the id, then the app user id
        // as user_id, e.g. base + "42" + "&user_id=7".
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppTask postTask = new AppTask(this);
            String url = AppConstants.COMPANY_DETAIL_URL + companyId + "&user_id=" + app.getAppUserId();
            postTask.execute(new String[]{url});
        } else {
            showToast(getString(R.string.conne_msg1));
        }

        // Banner setup runs only when the flag is exactly the string "1"; any other value hides
        // the whole ad layout instead.
        if (AppConstants.bannerAdStatus.equals("1") ) {
            bannerAd = new j_2(this);
            bannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_id));
            adContainer.addView(bannerAd);
            f_2 adRequestBuilder;
            adRequestBuilder = new f_2();
            g_2 adRequest = new g_2(adRequestBuilder);

            // Step 2 - Determine the screen width (less decorations) to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Dividing by density turns the width into density-independent pixels: 1080 px at
            // density 3.0 gives 360, which is what h_2.a receives.
            int adWidth = (int) (widthPixels / density);

            // Step 3 - Get adaptive ad size.

            h_2 adSize = h_2.a(this, adWidth);

            // Step 4 - Set the adaptive ad size on the ad view.

            bannerAd.setAdSize(adSize);

            // Step 5 - Start loading the ad in the background.
            bannerAd.b(adRequest);

            bannerAd.setAdListener(new AdLoadListener(1,this));
        } else {
            adLayout.setVisibility(View.GONE);
        }
        // This is checked apart from the banner flag, so either kind can be enabled alone; the
        // result goes to an InterstitialCallback built with this activity.
        if (AppConstants.interstitialAdStatus.equals("1")) {
            Log.e("CompanyDetail","Interstitial Ads load Request is Starting....");

            f_2 adRequestBuilder;
            adRequestBuilder = new f_2();
            g_2 adRequest = new g_2(adRequestBuilder);

            a_2.a(this, getResources().getString(R.string.admob_interstitial_id), adRequest, new InterstitialCallback(0,this));
        }

        // All nine views route to the same onClick, which tells them apart by view id.
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        linkedinButton.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        websiteView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        likesButton.setOnClickListener(this);
        totalJobsButton.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the non-cancelable dialog from staying up after the activity stops
        // being visible.
        progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {

        // Destroy the AdView.
        if (bannerAd != null) {
            bannerAd.a();
        }

        // Clears the field so the destroyed activity no longer refers to the interstitial object.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        Intent shareIntent;
        // Only the first branch whose id matches runs; a click from a view not listed does
        // nothing.
        int id = view.getId();

        // Company Facebook URL
        if (id == R.id.btn_facebook) {
            if (facebookUrl == null) {
                showToast("Update Facebook Profile!");
            } else {
                // Chooses between the installed app and the plain link. getPackageInfo throws
                // NameNotFoundException when the package is absent, and the catch then uses the
                // stored URL as is.
                PackageManager pm = getPackageManager();
                // The local copy shadows the field, so the trimming below never changes the stored
                // URL for later clicks.
                String facebookUrl = this.facebookUrl;
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    PackageInfo packInfo = pm.getPackageInfo("com.facebook.katana", 0);
                    if (packInfo != null) {
                        int versionCode = pm.getPackageInfo("com.facebook.katana", 0).versionCode;
                        boolean facebookAppEnabled = pm.getApplicationInfo("com.facebook.katana", 0).enabled;
                        if (facebookAppEnabled) {
                            // App versions whose version code is at or above this threshold get
                            // the whole profile URL inside a facewebmodal link; older ones get a
                            // page link built from the last path segment.
                            if (versionCode >= 3002850) {
                                String uri = "fb://facewebmodal/f?href=" + facebookUrl;
                                facebookIntent.setData(Uri.parse(uri));
                                facebookIntent.setPackage("com.facebook.katana");
                            } else {
                                if (facebookUrl.endsWith("/")) {
                                    facebookUrl = facebookUrl.substring(0, facebookUrl.length() - 1);
                                }
                                String page = facebookUrl.substring(facebookUrl.lastIndexOf("/") + 1);
                                String uri = "fb://page/" + page;
                                facebookIntent.setData(Uri.parse(uri));
                                facebookIntent.setPackage("com.facebook.katana");
                            }
                        } else {
                            // An installed but disabled app is handled like a missing one and gets
                            // the plain URL.
                            facebookIntent.setData(Uri.parse(facebookUrl));
                        }
                    } else {
                        facebookIntent.setData(Uri.parse(facebookUrl));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    facebookIntent.setData(Uri.parse(facebookUrl));
                }
                // Only the app branches call setPackage, so the fallback branches let any handler
                // of the URL open it.
                startActivity(facebookIntent);
            }
        }
        // Company Instagram URL
        else if (id == R.id.btn_instagram) {
            if (instagramUrl == null) {
                showToast("Update Facebook Profile!");
            } else {
                PackageManager pm = getPackageManager();
                String instagramUrl = this.instagramUrl;
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    PackageInfo packInfo = pm.getPackageInfo("com.instagram.android", 0);
                    if (packInfo != null) {
                        if (instagramUrl.endsWith("/")) {
                            instagramUrl = instagramUrl.substring(0, instagramUrl.length() - 1);
                        }

                        String id1 = instagramUrl.substring(instagramUrl.lastIndexOf("/") + 1);
                        String uri = "http://instagram.com/_u/" + id1;
                        instagramIntent.setData(Uri.parse(uri));
                        instagramIntent.setPackage("com.instagram.android");
                    } else {
                        instagramIntent.setData(Uri.parse(instagramUrl));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    instagramIntent.setData(Uri.parse(instagramUrl));
                }
                startActivity(instagramIntent);
            }
        }
        // Company Twitter URL
        else if (id == R.id.btn_twitter) {
            if (twitterUrl == null) {
                showToast("Update Facebook Profile!");
            } else {
                PackageManager pm = getPackageManager();
                String twitterUrl = this.twitterUrl;
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    PackageInfo packInfo = pm.getPackageInfo("com.twitter.android", 0);
                    if (packInfo != null) {
                        if (twitterUrl.endsWith("/")) {
                            twitterUrl = twitterUrl.substring(0, twitterUrl.length() - 1);
                        }
                        String id1 = twitterUrl.substring(twitterUrl.lastIndexOf("/") + 1);
                        String uri = "https://twitter.com/#!/" + id1;
                        twitterIntent.setData(Uri.parse(uri));
                        twitterIntent.setPackage("com.twitter.android");
                    } else {
                        twitterIntent.setData(Uri.parse(twitterUrl));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    twitterIntent.setData(Uri.parse(twitterUrl));
                }
                startActivity(twitterIntent);
            }
        }
        // Company LinkedIn URL
        else if (id == R.id.btn_linkedin) {
            if (linkedinUrl == null) {
                showToast("Update Facebook Profile!");
            } else {
                PackageManager pm = getPackageManager();
                String linkedinUrl = this.linkedinUrl;
                Intent linkedinIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    PackageInfo packInfo = pm.getPackageInfo("com.linkedin.android", 0);
                    if (packInfo != null) {
                        if (linkedinUrl.endsWith("/")) {
                            linkedinUrl = linkedinUrl.substring(0, linkedinUrl.length() - 1);
                        }

                        String id1 = linkedinUrl.substring(linkedinUrl.lastIndexOf("/") + 1);
                        String uri = "https://www.linkedin.com/in/" + id1;
                        linkedinIntent.setData(Uri.parse(uri));
                        linkedinIntent.setPackage("com.linkedin.android");
                    } else {
                        linkedinIntent.setData(Uri.parse(linkedinUrl));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    linkedinIntent.setData(Uri.parse(linkedinUrl));
                }
                startActivity(linkedinIntent);
            }
        }
        // Company likes
        else if (id == R.id.btn_likes) {

            // Liking needs a signed-in user and an alreadyLiked count of zero or less; the request
            // then carries the app user id and the company's id as outl_id.
            if (MyApplication.getInstance().isLoggedIn()) {
                if (company.alreadyLiked > 0) {
                    showToast("you have already followed and liked!");
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        LikeCompanyTask likeTask = new LikeCompanyTask(this);
                        String url = AppConstants.LIKE_COMPANY_URL + app.getAppUserId() + "&outl_id=" + company.id;
                        likeTask.execute(new String[]{url});
                    } else {
                        showToast(getString(R.string.conne_msg1));
                    }
                }
            } else {
                showToast("Please Sign in!");
            }
        }
        // Company total jobs
        else if (id == R.id.btn_total_jobs) {
            // The comparison is on text, so only the exact string "0" counts as no jobs; "00" or "
            // 0" would go on.
            if (totalJobsCount.equals("0")) {
                showToast("This company has no jobs!");
            } else {
                // With interstitials enabled and AdManager reporting a loaded ad, a non-cancelable
                // dialog shows and DelayedAdRunnable is posted to run after 6000 ms (6 seconds) on
                // this thread's Handler. In every other case the job list opens at once.
                if (AppConstants.interstitialAdStatus.equals("1") && AdManager.isAdLoaded()) {
                    progressDialog.setTitle("Please wait");
                    progressDialog.setMessage("Ad Loading.....");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Handler handler = new Handler();
                    handler.postDelayed(new DelayedAdRunnable(22, CompanyDetail.this), 6000);
                } else {
                    openCompanyJobs();
                }
            }
        }
        // Company phone clicked
        else if (id == R.id.txt_phone) {
            if (company.phone.isEmpty() || company.phone.equals("")) {
                showToast("update your phone number!");
            } else {
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does
                // not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", company.phone, null)));
            }
        }
        // Company website clicked
        else if (id == R.id.txt_website) {
            if (company.website.isEmpty() || company.website.equals("")) {
                showToast("update your website!");
            } else {
                shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ensureHttpPrefix(company.website.trim())));
                startActivity(shareIntent);
            }
        }
        // Company email clicked
        else if (id == R.id.txt_email) {
            if (company.email.isEmpty() || company.email.equals("")) {
                showToast("update your Email!");
            } else {
                String[] recipients = {company.email};
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps; the
                // recipient and subject travel as extras.
                shareIntent = new Intent(Intent.ACTION_SENDTO);
                shareIntent.setData(Uri.parse("mailto:"));
                shareIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Information");
                // When no app can handle the intent, the click does nothing rather than throwing.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(shareIntent, "Email via..."));
                }
            }
        }
    }

    /**
     * Opens SearchActivity for this company, passing the id from the extras and the name from the
     * company model.
     */
    public void openCompanyJobs() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("company_id", companyId);
        intent.putExtra("company_name", company.name);
        startActivity(intent);
    }

    public String ensureHttpPrefix(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        }
        return url;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

}
