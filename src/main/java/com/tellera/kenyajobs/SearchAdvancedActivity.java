/*
 * Builds the advanced job search screen: it binds the city spinner, query field and search button,
 * optionally requests a native ad, and fires an asynchronous GET to the baseUrl "isCountryId"
 * endpoint. The GET is URL-encoded and submitted to AsyncHttpClient's thread pool by hand, with
 * SearchResponseHandler receiving the reply and this activity. The resulting RequestHandle is kept
 * in searchRequest so onDestroy can cancel it. Fields are public so the handler and
 * SubmitClickListener, which are both given this activity, can reach the widgets and lists.
 */
package com.tellera.kenyajobs;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.b_2;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import b4.b0_2;
import b4.e0_2;
import b4.j2_2;
import b4.j_2;
import b4.k2_2;
import b4.o_2;
import b4.s2_2;

import callbacks.AdLoadListener;
import callbacks.ContentLoadedListener;
import callbacks.SearchResponseHandler;
import callbacks.SubmitClickListener;

import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.bl;
import com.library.nativeAd.TemplateView;

import config.AppConstants;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.RequestHandle;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

import u3.e_2;
import u3.g_2;

import utils.NetworkUtils;

public class SearchAdvancedActivity extends AppCompatActivity
{
    public final String logTag = "SearchAdvancedActivity";
    public AppCompatSpinner citySpinner;
    public EditText searchQueryField;
    public Button searchButton;
    /**
     * Handle to the in-flight GET; it stays null when the device was offline in onCreate, which is
     * why onDestroy checks it before cancelling.
     */
    public RequestHandle searchRequest;
    /**
     * Both lists are created empty in onCreate before the request is submitted, so anything given
     * this activity finds them non-null.
     */
    public ArrayList items;
    public ArrayList results;
    public LinearLayout nativePlaceholder;
    public TemplateView nativeAdTemplate;
    public int selectedPosition = 0;

    /**
     * Opens MainActivity in place of the default back behaviour; super.onBackPressed is not
     * called, so this activity is not finished here.
     */
    @Override
    public final void onBackPressed()
    {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must run before any content view is set, so it comes first, ahead
        // of setContentView further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added before the colour is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        setContentView(R.layout.activity_search_advanced);

        citySpinner = (AppCompatSpinner) findViewById(R.id.spCity);
        searchQueryField = (EditText) findViewById(R.id.search_query);
        searchButton = (Button) findViewById(R.id.searchBTN);
        nativePlaceholder = (LinearLayout) findViewById(R.id.native_placeholder);
        TextView txt_loading_ad = (TextView) findViewById(R.id.txt_native_loading);
        nativeAdTemplate = (TemplateView) findViewById(R.id.native_ad_template);

        items = new ArrayList();
        results = new ArrayList();

        // create configure and build the adLoader to load the native ad
        if (AppConstants.nativeAdEnabled.equals("1")) {
            String adUnitId = getString(R.string.admob_native_id);
            b_2 clientFactory = o_2.f.b;
            ao adapterCreator = new ao();
            // The builder is made from the native ad unit id string; the two listeners and the
            // build step below all go through it.
            e0_2 adLoaderBuilder = (e0_2) new j_2(clientFactory, this, adUnitId, adapterCreator).d(this, false);
            AdLoadListener adListener = new AdLoadListener(6, this);
            try {
                adLoaderBuilder.K2(new s2_2(adListener));
            } catch (RemoteException e) {
                d4.e0_2.k("Failed to set AdListener.", e);
            }
            ContentLoadedListener nativeAdCallback = new ContentLoadedListener(21, this);
            try {
                adLoaderBuilder.y3(new bl(1, nativeAdCallback));
            } catch (RemoteException e) {
                d4.e0_2.k("Failed to add google native ad listener", e);
            }
            // Assigned on both the success and the failure path below, so a loader always exists
            // when the request is made.
            e_2 adLoader;
            try {
                b0_2 loaderClient = adLoaderBuilder.f();
                adLoader = new e_2(this, loaderClient);
            } catch (RemoteException e) {
                d4.e0_2.h("Failed to build AdLoader.", e);
                k2_2 fallbackClient = new k2_2();
                j2_2 fallbackLoader = new j2_2(fallbackClient);
                adLoader = new e_2(this, fallbackLoader);
            }
            // An empty request builder gives a default ad request.
            u3.f_2 adRequestBuilder = new u3.f_2();
            adLoader.a(new g_2(adRequestBuilder));
        }

        // check if network available
        if(NetworkUtils.isOnline(this))
        {
            // start by hitting first end point
            String url = AppConstants.baseUrl + "isCountryId";
            com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
            SearchResponseHandler handler = new SearchResponseHandler(this);
            // encode the URL when the client has URL encoding enabled
            if (url != null && client.isUrlEncodingEnabled()) {
                try {
                    // Decoding first keeps already escaped text from being escaped twice: "%20"
                    // becomes a space here and the URI constructor quotes it back to "%20".
                    String decodedUrl = URLDecoder.decode(url, "UTF-8");
                    URL parsedUrl = new URL(decodedUrl);
                    String protocol = parsedUrl.getProtocol();
                    String userInfo = parsedUrl.getUserInfo();
                    String host = parsedUrl.getHost();
                    int port = parsedUrl.getPort();
                    String path = parsedUrl.getPath();
                    String query = parsedUrl.getQuery();
                    String ref = parsedUrl.getRef();
                    // The seven-argument URI constructor quotes characters illegal in each
                    // component and toASCIIString escapes non-ASCII ones; getPort returns -1 when
                    // the URL has no port, which the constructor takes as undefined.
                    url = new URI(protocol, userInfo, host, port, path, query, ref).toASCIIString();
                } catch (Exception e) {
                    // On any failure url keeps the value it had before this block and the request
                    // still goes out with it.
                    com.loopj.android.http.AsyncHttpClient.log.e("AsyncHttpClient", "getUrlWithQueryString encoding URL", e);
                }
            }
            cz.msebera.android.httpclient.client.methods.HttpGet request = new cz.msebera.android.httpclient.client.methods.HttpGet(url);
            // A handler in synchronous mode without pool-thread delivery cannot be used from
            // AsyncHttpClient's worker threads, so this is rejected before anything is submitted.
            if (handler.getUseSynchronousMode() && !handler.getUsePoolThread()) {
                throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
            }
            java.util.List headerList = java.util.Arrays.asList(request.getAllHeaders());
            cz.msebera.android.httpclient.Header[] headers = (cz.msebera.android.httpclient.Header[]) headerList.toArray(new cz.msebera.android.httpclient.Header[headerList.size()]);
            DefaultHttpClient httpClient = (DefaultHttpClient) client.getHttpClient();
            cz.msebera.android.httpclient.protocol.HttpContext httpContext = client.getHttpContext();
            // Wraps the client, its context, the GET and the handler into one runnable so the
            // network call runs on the pool, off the main thread.
            com.loopj.android.http.AsyncHttpRequest task = new com.loopj.android.http.AsyncHttpRequest(httpClient, httpContext, request, handler);
            client.getThreadPool().submit(task);
            searchRequest = new RequestHandle(task);
        }
        else
        {
            // Offline: only a toast is shown, no request is made and searchRequest stays null.
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // listener for search button
        searchButton.setOnClickListener(new SubmitClickListener(17, this));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (searchRequest != null)
        {
            // Passing true lets the worker thread be interrupted if the request is still running
            // when the activity is destroyed.
            searchRequest.cancel(true);
        }
    }
}
