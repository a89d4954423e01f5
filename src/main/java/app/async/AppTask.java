/*
 * Runs one of several background jobs on an AsyncTask, picked by the integer kind and applied to
 * the object held in target. The jobs are building an ad URL, downloading a PDF and offering it as
 * an email attachment, checking annotated form fields, or fetching a body string whose JSON fills
 * a screen. The typed constructors fix kind from the class of the target: 0 for AdLoader and 1 to
 * 14 for the screens. onPreExecute, doInBackground and onPostExecute each branch on that same
 * number, so a kind must match the class each branch casts target to. The flow for screens is
 * onPreExecute showing a loading state, processParams fetching on the worker thread, and
 * onPostExecute passing the string to handleResult, which calls the populate method that writes
 * parsed values into the target's public fields and views.
 */
package app.async;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.ab_2;
import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.za_2;
import com.tellera.kenyajobs.AboutUsActivity;
import com.tellera.kenyajobs.CityActivity;
import com.tellera.kenyajobs.CompanyDetail;
import com.tellera.kenyajobs.EditProfileActivity;
import com.tellera.kenyajobs.JobDetailsActivity;
import com.tellera.kenyajobs.MyApplication;
import com.tellera.kenyajobs.PrivacyActivity;
import com.tellera.kenyajobs.ProfileActivity;
import com.tellera.kenyajobs.R;
import com.tellera.kenyajobs.SearchActivity;
import com.tellera.kenyajobs.SendEmail;
import com.tellera.kenyajobs.UserListActivity;

import adapters.CompanyAdapter;
import adapters.GenericAdapter;
import adapters.JobAdapter;
import adapters.SimpleJobAdapter;

import androidx.core.content.ContextCompat;

import config.AppConstants;

import forms.Validator;

import app.ui.CategoryListFragment;
import app.ui.CompanyListFragment;
import app.ui.JobListFragment;
import app.ui.ProviderFragment;

import callbacks.ErrorListener;

import network.HttpRequest;

import com.squareup.picasso.Picasso;

import listeners.ClickAction;

import logging.Logger;

import models.AppInfoModel;
import models.CategoryModel;
import models.CityModel;
import models.CompanyModel;
import models.JobModel;
import models.UserModel;

import utils.NetworkUtils;

import rules.ConfirmPassword;
import rules.Email;
import rules.MaxLength;
import rules.MinLength;
import rules.NotEmpty;
import rules.Numeric;
import rules.Password;
import rules.Phone;
import rules.Regex;
import rules.Url;

import sharing.FileRoots;

import sorting.AnnotationOrder;

import support.FileNameUtils;
import support.ResponseListener;

import validation.AnnotatedField;
import validation.ValidationRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result type is Object because branches return different things: a URL String for kind 0, a
 * File or null for kind 9, a ValidationRule or null for the validator branch, and the fetched body
 * String for the screen kinds.
 */
public final class AppTask extends AsyncTask<String, Void, Object> {

    /**
     * Each branch casts this to the class its kind implies, so a target of the wrong class fails
     * with ClassCastException at the first cast.
     */
    public final Object target;
    /**
     * Read in every callback; changing it after execute() would send onPostExecute down a
     * different branch than the one doInBackground took.
     */
    public int kind;

    public AppTask(PrivacyActivity target) {
        this(6, target);
    }

    /**
     * The typed constructors below all delegate here with a fixed kind; a caller using this one
     * directly must pass a kind whose branches cast target to its real class.
     */
    public AppTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public AppTask(SendEmail target) {
        this(9, target);
    }

    public AppTask(CategoryListFragment target) {
        this(13, target);
    }

    public AppTask(AboutUsActivity target) {
        this(1, target);
    }

    public AppTask(CompanyListFragment target) {
        this(11, target);
    }

    public AppTask(CityActivity target) {
        this(2, target);
    }

    public AppTask(JobListFragment target) {
        this(12, target);
    }

    public AppTask(UserListActivity target) {
        this(10, target);
    }

    public AppTask(SearchActivity target) {
        this(8, target);
    }

    public AppTask(JobDetailsActivity target) {
        this(5, target);
    }

    public AppTask(EditProfileActivity target) {
        this(4, target);
    }

    public AppTask(ProfileActivity target) {
        this(7, target);
    }

    public AppTask(CompanyDetail target) {
        this(3, target);
    }

    public AppTask(ProviderFragment target) {
        this(14, target);
    }

    /**
     * Assigns the fields itself instead of delegating, giving kind 0, the ad URL branch in
     * doInBackground and onPostExecute.
     */
    public AppTask(AdLoader adLoader) {
        target = adLoader;
        kind = 0;
    }

    /**
     * Performs the blocking fetch of params[0] for the screen kinds and returns the raw body,
     * which onPostExecute later passes to handleResult. An empty params array makes params[0]
     * throw ArrayIndexOutOfBoundsException. Kinds with no case here reach the same fetch after the
     * switch.
     */
    public final String processParams(String... params) {
        switch (kind) {
            case 1:
                return NetworkUtils.fetch(params[0]);
            case 2:
                return NetworkUtils.fetch(params[0]);
            case 3:
                return NetworkUtils.fetch(params[0]);
            case 4:
                return NetworkUtils.fetch(params[0]);
            case 5:
                return NetworkUtils.fetch(params[0]);
            case 6:
                return NetworkUtils.fetch(params[0]);
            case 7:
                return NetworkUtils.fetch(params[0]);
            // Replaces the list that populateSearchResults fills, so each run collects only this
            // page before it is appended to the adapter; this assignment happens on the worker
            // thread.
            case 8:
                ((SearchActivity) target).jobs = new ArrayList<>();
                return NetworkUtils.fetch(params[0]);

            case 10:
                return NetworkUtils.fetch(params[0]);

            // Same fresh list per run as kind 8, read later by populateOutletList.
            case 11:
                ((CompanyListFragment) target).items = new ArrayList<>();
                return NetworkUtils.fetch(params[0]);

            // Same fresh list per run, read later by populateJobList.
            case 12:
                ((JobListFragment) target).items = new ArrayList<>();
                return NetworkUtils.fetch(params[0]);

            case 13:

                return NetworkUtils.fetch(params[0]);

            case 14:
                return NetworkUtils.fetch(params[0]);

        }
        // Reached by any kind the switch does not list.
        return NetworkUtils.fetch(params[0]);
    }

    /**
     * Runs on the UI thread from onPostExecute and routes the body to one populate method per
     * kind. Kind 14 and any other unlisted kind go to populateAppliedJobs, which casts target to
     * ProviderFragment. Kinds 0 and 9 never get here because onPostExecute handles them itself.
     */
    public final void handleResult(String result) {
        switch (kind) {
            case 1:
                populateAboutUs(result);
                break;
            case 2:
                populateCities(result);
                break;
            case 3:
                populateCompany(result);
                break;
            case 4:
                populateEditProfile(result);
                break;
            case 5:
                populateJobDetails(result);
                break;
            case 6:
                populatePrivacyPolicy(result);
                break;
            case 7:
                populateProfile(result);
                break;
            case 8:
                populateSearchResults(result);
                break;
            case 10:
                populateUserList(result);
                break;
            case 11:
                populateOutletList(result);
                break;

            case 12:
                populateJobList(result);
                break;

            case 13:
                populateCategoryList(result);
                break;

            default:
                populateAppliedJobs(result);
                break;

        }
    }

    /**
     * Runs off the UI thread. Kind 0 returns an ad URL string, kind 9 returns the downloaded File
     * or null, and the listed screen kinds delegate to processParams. Every other kind is treated
     * as a validation pass with target cast to Validator.
     */
    @Override
    public final Object doInBackground(String... args) {
        switch (kind) {
            case 0: {
                // Wait for the AdInfo.
                try {
                    // Waits at most 1000 ms. On interrupt, failure or timeout the error is logged,
                    // adInfo keeps whatever value it already had, and the URL is still built
                    // below.
                    AdLoader adLoader = ((AdLoader) target);
                    adLoader.adInfo = (za_2) ((AdLoader) target).pendingInfo.get(0x3E8L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException exception) {
                    Logger.error("", exception);
                } catch (ExecutionException exception) {
                    Logger.error("", exception);
                } catch (TimeoutException exception) {
                    Logger.error("", exception);
                }
                // Build the ad request URI.
                AdLoader adLoader = (AdLoader) target;
                // Only the encoded query of this URI is used later, so the scheme and path set
                // here do not reach the returned string.
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https://").appendEncodedPath((String) bi.d.m());
                com.facebook.internal.h_2 request = adLoader.request;
                builder.appendQueryParameter("query", (String) request.f);
                builder.appendQueryParameter("pubId", (String) request.e);
                builder.appendQueryParameter("mappver", (String) request.d);
                // Adds each key of the map held by the request as its own query parameter after
                // the three fixed ones; appendQueryParameter encodes both key and value.
                for (Iterator<String> iterator = ((Map) request.b).keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    builder.appendQueryParameter(key, (String) ((Map) request.b).get(key));
                }
                Uri uri = builder.build();
                // Add the ad info to the URI when it is available.
                za_2 adInfo = adLoader.adInfo;
                // This step is skipped when no info is available. If processing throws, the error
                // is logged and the URI built above is kept unchanged.
                if (adInfo != null) {
                    try {
                        uri = za_2.d(uri, adInfo.b.e(adLoader.context));
                    } catch (ab_2 e) {
                        Logger.error("Unable to process ad data", e);
                    }
                }
                // Joins the base URL and the query with '#'. For example, base "B" and query
                // "query=x&pubId=y" give "B#query=x&pubId=y", which onPostExecute loads into the
                // web view.
                return adLoader.baseUrl() + "#" + uri.getEncodedQuery();
            }
            case 1:
                return processParams((String[]) args);
            case 2:
                return processParams((String[]) args);
            case 11:
                return processParams((String[]) args);
            case 3:
                return processParams((String[]) args);
            case 12:
                return processParams((String[]) args);
            case 5:
                return processParams((String[]) args);
            case 6:
                return processParams((String[]) args);
            case 7:
                return processParams((String[]) args);
            case 8:
                return processParams((String[]) args);
            // Downloads params[0] and saves it as params[1] + ".pdf" in the app's external
            // "resume" files directory. It returns that File, or null when any IO step fails. A
            // file of the same name is overwritten, because FileOutputStream truncates it.
            case 9: {
                String[] params = (String[]) args;
                File file = null;
                HttpURLConnection connection = null;
                try {
                    // A malformed URL throws MalformedURLException, an IOException, so it ends in
                    // the same log-and-null path as a failed download.
                    URL url = new URL(params[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // Checks for a "resume" entry under the external files root and creates it
                    // when it is missing or unreadable; the output file itself is placed in
                    // getExternalFilesDir("resume").
                    File f = new File(((SendEmail) target).getExternalFilesDir("/"), "resume");
                    if (!f.exists() || !f.canRead()) {
                        Log.e("SendEmail", "directory created: " + f.getAbsolutePath());
                        f.mkdir();
                    }
                    // params[1] must be present; with only one parameter the lookup throws
                    // ArrayIndexOutOfBoundsException, which the IOException handler does not
                    // catch.
                    file = new File(((SendEmail) target).getExternalFilesDir("resume"), params[1] + ".pdf");
                    // try-with-resources closes both the response stream and the output file even
                    // when copying fails part way; the connection itself is released in the
                    // finally block.
                    try (input; FileOutputStream output = new FileOutputStream(file)) {
                        // Copies in 2048-byte chunks. read may fill less than the buffer and
                        // returns -1 at end of stream, so only bytesRead bytes are written each
                        // time.
                        byte[] buffer = new byte[2048];
                        int bytesRead;
                        while ((bytesRead = input.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                    }
                    // The finally block still disconnects before this value reaches onPostExecute.
                    return file;

                } catch (IOException e) {
                    // Only the message is logged; the method then returns null, and onPostExecute
                    // shows an attachment error toast.
                    Log.e("DownloadPdfTask", "Error downloading PDF file: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return null;
            }
            case 10:
                return processParams((String[]) args);
            case 4:
                return processParams((String[]) args);
            case 13:
                return processParams((String[]) args);
            case 14:
                return processParams((String[]) args);
            // Validation branch. On the first run it builds the rule list from the annotated
            // fields of validator.target and of its superclasses. It then checks the rules in
            // sorted order and returns the first one that fails, or null when all pass or none
            // exist.
            default: {
                Validator validator = (Validator) target;
                // The rule list is built once per Validator; later runs skip straight to checking
                // validator.rules.
                if (!validator.initialized) {
                    ArrayList<AnnotatedField> rules = new ArrayList<>();
                    ArrayList<Field> annotated = new ArrayList<>();
                    ArrayList<Field> all = new ArrayList<>();
                    Class<?> clazz = null;
                    // Collect the fields of the target and of its superclasses.
                    if (validator.target != null) {
                        all.addAll(Validator.collectFields(validator.target.getClass()));
                        clazz = validator.target.getClass().getSuperclass();
                    }
                    // Climbs the class hierarchy up to Object, so fields declared in a subclass
                    // come before those inherited from its parents in the list.
                    while (clazz != null && !clazz.equals(Object.class)) {
                        ArrayList<Field> parent = Validator.collectFields(clazz);
                        if (parent.size() > 0) {
                            all.addAll(parent);
                        }
                        clazz = clazz.getSuperclass();
                    }
                    // Filter out annotated fields.
                    for (Field field : all) {
                        // Fields with no annotations are dropped here; annotations of other types
                        // are filtered out in the next loop.
                        Annotation[] annotations = field.getAnnotations();
                        if (annotations != null && annotations.length != 0) {
                            annotated.add(field);
                        }
                    }
                    // Keep only the annotations that are validation rules.
                    for (Field annotated_field : annotated) {
                        Annotation[] annotations = annotated_field.getAnnotations();
                        for (Annotation annotation : annotations) {
                            Class type = annotation.annotationType();
                            // Only these ten annotation types become rules. A field carrying two
                            // of them, for example @NotEmpty and @Email, gives two separate
                            // AnnotatedField entries and therefore two rules.
                            if (type.equals(NotEmpty.class) || type.equals(ConfirmPassword.class) || type.equals(Email.class) || type.equals(MinLength.class) || type.equals(MaxLength.class) || type.equals(Password.class) || type.equals(Numeric.class) || type.equals(Phone.class) || type.equals(Url.class) || type.equals(Regex.class))
                                rules.add(new AnnotatedField(annotation, annotated_field));
                        }
                    }
                    // Sort the annotated fields.
                    Collections.sort(rules, new AnnotationOrder(validator));
                    // Create a ValidationRule for each annotated field and add it to the rules list.
                    TextView password = null;
                    // Track the single password view and its confirming view. Because the list is
                    // sorted first, the @Password entry must sort ahead of the @ConfirmPassword
                    // entry, or the check below throws.
                    TextView confirmPassword;
                    confirmPassword = null;
                    // Views are looked up through validator.findView for each field as its
                    // annotation is met, so the password view is known before the confirmation
                    // rule is created.
                    for (AnnotatedField pair : rules) {
                        // Identify the first @Password annotated TextView.
                        if (pair.annotation.annotationType().equals(Password.class)) {
                            // A second @Password in one target throws, so at most one password
                            // view exists.
                            if (password != null) {
                                throw new IllegalStateException("You cannot annotate two fields in the same Activity with @Password.");
                            }
                            password = (TextView) validator.findView(pair.field);
                        }
                        // Identify the TextView that should match the one previously annotated
                        // with @Password.
                        if (pair.annotation.annotationType().equals(ConfirmPassword.class)) {
                            // A @ConfirmPassword seen before any @Password throws, since there
                            // would be no view to compare against.
                            if (password == null) {
                                throw new IllegalStateException("A @Password annotated field is required before you can use @ConfirmPassword.");
                            }
                            if (confirmPassword != null) {
                                throw new IllegalStateException("You cannot annotate two fields in the same Activity with @ConfirmPassword.");
                            }
                            if (confirmPassword == null) {
                                confirmPassword = (TextView) validator.findView(pair.field);
                            }
                        }
                        // A @ConfirmPassword rule is built with the password view so it can
                        // compare the two texts; every other type is built from the field and
                        // annotation alone. createRule may return null, and such results are not
                        // registered.
                        ValidationRule validationRule;
                        if (pair.annotation.annotationType().equals(ConfirmPassword.class))
                            validationRule = validator.createRule(pair.field, pair.annotation, password);
                        else
                            validationRule = validator.createRule(pair.field, pair.annotation);
                        if (validationRule != null) {
                            // Register the created rule.
                            ((List) validator.rules).add(validationRule);
                        }
                    }
                    // Set only after every rule has been registered; an IllegalStateException
                    // thrown above leaves it false.
                    validator.initialized = true;
                }
                // With no rules, validation passes: null is returned, which onPostExecute treats
                // the same as every rule passing.
                if (((List) validator.rules).size() == 0) {
                    Log.i("Validator", "No rules found. Passing validation by default.");
                    return null;
                }
                // Null entries are skipped, and only the first failing rule in sorted order is
                // reported.
                for (ValidationRule rule : (List<ValidationRule>) validator.rules) {
                    if (rule == null) {
                        continue;
                    }
                    // Skip rules that do not apply because their TextViews are either hidden
                    // or disabled.
                    if (rule.view != null && (!rule.view.isShown() || !rule.view.isEnabled())) {
                        continue;
                    }
                    // checker.isValid decides the outcome; the rule is returned so the callback
                    // can show the error on rule.view.
                    if (!(rule.checker).isValid(rule.view)) {
                        return rule;
                    }
                }
                return null;
            }
        }
    }

    /**
     * For kind 15 this clears the reference the Validator holds to this task, as onPostExecute
     * does after a finished run. Other kinds get the default AsyncTask behaviour.
     */
    @Override
    public final void onCancelled() {
        if (kind == 15) {
            ((Validator) target).task = null;
        } else {
            super.onCancelled();
        }
    }

    /**
     * Runs on the UI thread with the result from doInBackground. Kind 0 loads the URL, kind 9
     * shares the downloaded file, the listed screen kinds pass the body to handleResult, and any
     * other kind reports the validation result to the Validator callback.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                AdLoader adLoader = ((AdLoader) target);
                String url = (String) result;
                // Nothing is loaded when the loader has no web view or no URL was returned.
                if (adLoader.webView != null && url != null) {
                    adLoader.webView.loadUrl(url);
                }
                break;
            }
            case 1:
                handleResult((String) result);
                break;
            case 2:
                handleResult((String) result);
                break;
            case 3:
                handleResult((String) result);
                break;
            case 4:
                handleResult((String) result);
                break;
            case 5:
                handleResult((String) result);
                break;
            case 6:
                handleResult((String) result);
                break;
            case 7:
                handleResult((String) result);
                break;
            case 8:
                handleResult((String) result);
                break;
            // Reads the recipient, subject and body from the form and builds an ACTION_SEND
            // intent. It attaches the PDF through a content URI and opens a chooser. A null
            // download result or an unreadable file shows an "Attachment Error" toast instead.
            case 9: {
                File f = ((File) result);
                if (f != null) {
                    File toSend = f;
                    String path = new String();
                    // Resolves the display name of the downloaded file and looks it up again in
                    // the resume directory, so the attachment is the file found under the name
                    // FileNameUtils returns.
                    path = FileNameUtils.getFileName(((SendEmail) target), Uri.fromFile(toSend));
                    Log.d("SendEmail", "getFileName:- " + path);

                    // The form values are copied into the activity's fields just before use, so
                    // they hold exactly what is shared.
                    File file = new File(((SendEmail) target).getExternalFilesDir("resume"), path);

                    ((SendEmail) target).subjectValue = ((SendEmail) target).subjectField.getText().toString();
                    ((SendEmail) target).bodyValue = ((SendEmail) target).bodyField.getText().toString();
                    ((SendEmail) target).toEmailValue = ((SendEmail) target).toEmailView.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // The attachment is declared as generic binary data rather than as a PDF.
                    intent.setType("application/octet-stream");
                    // Add data to the intent, use the data from view
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{((SendEmail) target).toEmailValue});
                    intent.putExtra(Intent.EXTRA_SUBJECT, ((SendEmail) target).subjectValue);
                    intent.putExtra(Intent.EXTRA_TEXT, ((SendEmail) target).bodyValue);

                    // The chooser is not opened when the resolved file is missing or cannot be
                    // read.
                    if (!(file.exists() && file.canRead())) {
                        Toast.makeText((SendEmail) target, "Attachment Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Loads the root directories configured for this provider authority. The steps
                    // below turn the file's canonical path into a content URI under one of those
                    // roots.
                    FileRoots providerInfo = FileRoots.of(((SendEmail) target), "com.tellera.kenyajobs.provider");
                    Uri uri;
                    try {
                        String path1 = file.getCanonicalPath();
                        // Find the most-specific root path.
                        Map.Entry<String, File> mostSpecific = null;
                        // Picks the root whose path is the longest prefix of the file path. For
                        // example, with roots /a and /a/b, the file /a/b/c.pdf is matched to /a/b.
                        for (Map.Entry<String, File> root : ((Map<String, File>) providerInfo.roots).entrySet()) {
                            final String rootPath = root.getValue().getPath();
                            if (path1.startsWith(rootPath) && (mostSpecific == null || rootPath.length() > mostSpecific.getValue().getPath().length())) {
                                mostSpecific = root;
                            }
                        }
                        // A file outside every configured root cannot be shared, and the
                        // IllegalArgumentException is not caught here.
                        if (mostSpecific == null) {
                            throw new IllegalArgumentException("Failed to find configured root that contains " + path1);
                        }
                        // Start at first char of path under root
                        final String rootPath = mostSpecific.getValue().getPath();
                        // Strips the root and its separator. Root /a/b and file /a/b/c.pdf leave
                        // "c.pdf". A root already ending in '/' contains the separator, so only
                        // its own length is removed.
                        if (rootPath.endsWith("/")) {
                            path1 = path1.substring(rootPath.length());
                        } else {
                            path1 = path1.substring(rootPath.length() + 1);
                        }
                        // Encode the tag and path separately
                        path1 = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(path1, "/");
                        uri = new Uri.Builder().scheme("content").authority(providerInfo.authority).encodedPath(path1).build();
                    } catch (IOException e) {
                        // A failure to resolve the canonical path also ends in an uncaught
                        // IllegalArgumentException.
                        throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                    }
                    ((SendEmail) target).grantUriPermission("com.tellera.kenyajobs", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Log.d("SendEmail", "uri path test: " + uri);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // setFlags replaces any earlier flags. Read permission on the URI is passed to
                    // the app picked from the chooser; the explicit grant above covers only the
                    // package named in that call.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ((SendEmail) target).startActivity(Intent.createChooser(intent, "Send email..."));
                } else {
                    // Reached when the download returned null.
                    Toast.makeText((SendEmail) target, "Attachment Error", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11:
                handleResult((String) result);
                break;

            case 12:
                handleResult((String) result);
                break;

            case 13:
                handleResult((String) result);
                break;

            case 10:
                handleResult((String) result);
                break;

            case 14:
                handleResult((String) result);
                break;

            // Null means every applicable rule passed, and the form is submitted; otherwise the
            // failing rule's view and checker go to showFieldError. In both cases the Validator's
            // task reference is cleared afterwards.
            default: {
                ValidationRule rule = (ValidationRule) result;
                if (rule == null) {
                    ((Validator) target).callback.submitForm();
                } else {
                    ((Validator) target).callback.showFieldError(rule.view, rule.checker);
                }
                ((Validator) target).task = null;
                break;
            }
        }
    }

    /**
     * Shows each screen's loading state on the UI thread before the fetch starts. Kind 0, kind 9
     * and the validator kind only call the default.
     */
    @Override
    public final void onPreExecute() {
        switch (kind) {
            // Detail screens show their progress bar and hide their content; the matching populate
            // method reverses this first thing when the result arrives.
            case 1:
                super.onPreExecute();
                ((AboutUsActivity) target).progressBar.setVisibility(View.VISIBLE);
                ((AboutUsActivity) target).contentView.setVisibility(View.GONE);
                break;

            // Some screens switch loading through a static helper that takes the screen and a
            // flag; the populate method calls it again with false.
            case 2:
                super.onPreExecute();
                CityActivity.setLoadingVisible((CityActivity) target, true);
                break;
            case 3:
                super.onPreExecute();
                ((CompanyDetail) target).progressBar.setVisibility(View.VISIBLE);
                ((CompanyDetail) target).contentView.setVisibility(View.GONE);
                break;

            case 4:
                super.onPreExecute();
                ((EditProfileActivity) target).progressBar.setVisibility(View.VISIBLE);
                ((EditProfileActivity) target).contentView.setVisibility(View.GONE);
                break;

            case 5:
                super.onPreExecute();
                ((JobDetailsActivity) target).progressBar.setVisibility(View.VISIBLE);
                ((JobDetailsActivity) target).contentView.setVisibility(View.GONE);
                break;

            case 6:
                super.onPreExecute();
                ((PrivacyActivity) target).progressBar.setVisibility(View.VISIBLE);
                ((PrivacyActivity) target).webView.setVisibility(View.GONE);
                break;

            case 7:
                super.onPreExecute();
                ((ProfileActivity) target).progressBar.setVisibility(View.VISIBLE);
                ((ProfileActivity) target).contentView.setVisibility(View.GONE);
                break;

            case 8:
                super.onPreExecute();
                ((SearchActivity) target).setLoading(true);
                break;

            case 10:
                super.onPreExecute();
                UserListActivity.setLoadingVisible((UserListActivity) target, true);
                break;

            // List fragments use their own refreshing state, which populateOutletList and
            // populateJobList switch off.
            case 11:
                super.onPreExecute();
                ((CompanyListFragment) target).setRefreshingState(true);
                break;


            case 12:
                super.onPreExecute();
                ((JobListFragment) target).setRefreshingState(true);
                break;

            case 13:
                super.onPreExecute();
                CategoryListFragment.showLoading((CategoryListFragment) target, true);
                break;

            case 14:
                super.onPreExecute();
                ProviderFragment.showLoading((ProviderFragment) target, true);
                break;


            default:
                super.onPreExecute();
        }
    }

    /**
     * Parses one page of search results into SearchActivity.jobs and appends it to the existing
     * adapter, so results from successive runs build up. An empty body only shows the not-found
     * layout and leaves the adapter untouched. totalRecords comes from the reply, or is set to 0
     * when the status is not "ok".
     */
    private void populateSearchResults(String stringResult) {
        // The AsyncTask default does nothing with the value. Loading is turned off before the body
        // is checked, so it ends on every path through this method.
        super.onPostExecute(stringResult);
        ((SearchActivity) target).setLoading(false);
        if (stringResult == null || stringResult.length() == 0) {
            ((SearchActivity) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(stringResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            Log.e(((SearchActivity) target).tag, "Main array: JOBS_APP");
            // Only an "ok" status adds jobs; any other status logs the server message. A
            // JSONException, for example a missing key, stops at that item but keeps the jobs read
            // before it, and the append below still runs.
            if (mainArray.getString("status").equals("ok")) {
                ((SearchActivity) target).totalRecords = mainArray.getInt("total_records");
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    JobModel model = new JobModel();
                    model.id = obj.getString("job_id");
                    model.outlineId = obj.getString("job_outline_id");
                    model.title = obj.getString("job_title");
                    model.outletName = obj.getString("outl_name");
                    model.createdAt = obj.getString("job_created_at");
                    model.designation = obj.getString("job_designation");
                    model.cityName = obj.getString("city_name");
                    model.outletEmail = obj.getString("outl_email");
                    model.userSource = obj.getString("user_source");
                    ((SearchActivity) target).jobs.add(model);
                }
            } else {
                ((SearchActivity) target).totalRecords = 0;
                Log.e(((SearchActivity) target).tag, mainArray.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Append the loaded jobs to the adapter and notify it of the inserted range.
        JobAdapter adapter = ((SearchActivity) target).adapter;
        ArrayList jobs = ((SearchActivity) target).jobs;
        // start is read after beforeAppend and before the new items are added. With 20 items
        // already shown and 10 new ones, the adapter is told about an insertion at 20 of 10 items.
        adapter.beforeAppend();
        int start = adapter.getItemCount();
        int size = jobs.size();
        adapter.items.addAll(jobs);
        adapter.notifyItemRangeInserted(start, size);
        // The not-found layout appears only when the adapter holds no items at all, counting
        // earlier pages.
        if (((SearchActivity) target).adapter.getItemCount() == 0) {
            ((SearchActivity) target).recyclerView.setVisibility(View.GONE);
            ((SearchActivity) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((SearchActivity) target).notFoundLayout.setVisibility(View.GONE);
            ((SearchActivity) target).recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the content, then fills name, email, city and image from each item of data, so with
     * several items the last one's values remain. It also records the reply's status and message
     * in AppConstants, as empty strings when those keys are absent.
     */
    private void populateProfile(String stringResult) {
        super.onPostExecute(stringResult);
        ((ProfileActivity) target).progressBar.setVisibility(View.GONE);
        ((ProfileActivity) target).contentView.setVisibility(View.VISIBLE);

        // Update the User interface
        if (stringResult == null || stringResult.length() == 0) {
            // A null or empty body shows the no-data toast and leaves the views as they were.
            Toast.makeText((ProfileActivity) target, ((ProfileActivity) target).getString(R.string.nodata), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(stringResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");

            Log.e("ProfileActivity", "Sign-in DATA: " + mainArray);
            // Recorded before the status check, so these hold the latest reply even when the
            // status is not "ok".
            AppConstants.lastStatus = mainArray.has("status") ? mainArray.getString("status") : "";
            AppConstants.lastMessage = mainArray.has("message") ? mainArray.getString("message") : "";
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    ((ProfileActivity) target).nameView.setText(obj.getString("user_name"));
                    ((ProfileActivity) target).emailView.setText(obj.getString("user_email"));

                    // A blank city or the literal text "null" shows a prompt to update the city
                    // instead.
                    if (!obj.getString("coun_name").isEmpty() && !obj.getString("coun_name").equals("null")) {
                        ((ProfileActivity) target).cityView.setText(obj.getString("coun_name"));
                    } else {
                        ((ProfileActivity) target).cityView.setText("Please Update Your City");
                    }

                    // An empty image URL skips loading and leaves the current image in place.
                    if (!obj.getString("user_image").isEmpty()) {
                        Picasso.with((ProfileActivity) target).load(obj.getString("user_image")).into(((ProfileActivity) target).profileImage);
                    }

                    // A logged-in user sees the outlet section when user_has_outline is "1" and
                    // the create section otherwise. A guest sees the guest section only when that
                    // flag is not "1".
                    if (((ProfileActivity) target).session.isLoggedIn()) {
                        if (obj.getString("user_has_outline").equals("1")) {
                            Log.e("ProfileActivity", "ID: " + obj.getString("outl_id"));
                            ((ProfileActivity) target).outletLayout.setVisibility(View.VISIBLE);
                        } else {
                            ((ProfileActivity) target).createOutletLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!obj.getString("user_has_outline").equals("1")) {
                            ((ProfileActivity) target).guestLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prefills the edit form from data and stores the resume URL in shared preferences when the
     * logged-in user has one. It then starts the country list load and a second GET request. A
     * JSONException before those calls skips both follow-up loads.
     */
    private void populateEditProfile(String stringResult) {
        super.onPostExecute(stringResult);
        ((EditProfileActivity) target).progressBar.setVisibility(View.GONE);
        ((EditProfileActivity) target).contentView.setVisibility(View.VISIBLE);

        // Update the User interface
        if (stringResult == null || stringResult.length() == 0) {
            Toast.makeText((EditProfileActivity) target, ((EditProfileActivity) target).getString(R.string.nodata), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(stringResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            Log.e("EditProfileActivity", "Sign-in DATA: " + mainArray);
            // A status other than "ok" leaves the form empty but still continues to the country
            // load below.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    ((EditProfileActivity) target).nameField.setText(obj.getString("user_name"));
                    ((EditProfileActivity) target).emailField.setText(obj.getString("user_email"));
                    ((EditProfileActivity) target).phoneField.setText(obj.getString("user_phone"));
                    ((EditProfileActivity) target).gender = obj.getString("user_gender");

                    // user_image_id is read only when an image URL is present, and the same image
                    // is loaded into both image views.
                    if (!obj.getString("user_image").isEmpty()) {
                        ((EditProfileActivity) target).imageId = obj.getInt("user_image_id");
                        Picasso.with((EditProfileActivity) target).load(obj.getString("user_image")).into(((EditProfileActivity) target).profileImageView);
                        Picasso.with((EditProfileActivity) target).load(obj.getString("user_image")).into(((EditProfileActivity) target).avatarView);
                    }
                    // check if user has resume
                    if (((EditProfileActivity) target).app.isLoggedIn()) {
                        // A resume flag of "1" stores the resume id and URL and saves the URL
                        // under user_resume in the app's private preferences (mode 0). It also
                        // shows the resume view and hides the upload button.
                        if (obj.getString("user_has_resume").equals("1")) {
                            ((EditProfileActivity) target).resumeId = obj.getInt("user_resume_id");
                            ((EditProfileActivity) target).resumeUrl = obj.getString("user_resume");
                            // let us store the user resume in shared preferences
                            MyApplication application = ((EditProfileActivity) target).app;
                            SharedPreferences.Editor editor = application.getSharedPreferences(application.prefsName, 0).edit();
                            editor.putString("user_resume", ((EditProfileActivity) target).resumeUrl);
                            // apply writes to disk in the background, so the UI thread does not
                            // wait for the save.
                            editor.apply();
                            ((EditProfileActivity) target).resumeView.setVisibility(View.VISIBLE);
                            // The click handler is attached only when the URL is non-empty; the
                            // resume view is shown either way.
                            if (!((EditProfileActivity) target).resumeUrl.equals(""))
                                ((EditProfileActivity) target).resumeView.setOnClickListener(new ClickAction(14, this));
                            ((EditProfileActivity) target).uploadButton.setVisibility(View.GONE);
                        }
                    }
                    ((EditProfileActivity) target).countryId = obj.getInt("user_coun_id");
                }
            }
            // Runs after the loop whether or not the status was "ok".
            EditProfileActivity.loadCountries((EditProfileActivity) target);

            // A GET to the server URL with a 120000 ms (two-minute) timeout. The reply goes to a
            // ResponseListener built with 18 and the edit screen, and errors go to an
            // ErrorListener built with 0.
            HttpRequest request = HttpRequest.create(AppConstants.serverUrl);
            request.method = "GET".toUpperCase();
            request.timeout = 120000;
            request.responseListener = new ResponseListener(18, (EditProfileActivity) target);
            request.errorListener = new ErrorListener((EditProfileActivity) target, 0);
            request.execute();


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the job in data into JobDetailsActivity.job and looks up the local favourite table to
     * label the save button. It then fills the detail views and renders the HTML description in a
     * web view. It also exposes the outlet id and user source on the activity.
     */
    private void populateJobDetails(String strResult) {
        super.onPostExecute(strResult);
        ((JobDetailsActivity) target).progressBar.setVisibility(View.GONE);
        ((JobDetailsActivity) target).contentView.setVisibility(View.VISIBLE);

        // Update the User interface
        if (strResult == null || strResult.length() == 0) {
            Toast.makeText((JobDetailsActivity) target, ((JobDetailsActivity) target).getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // Each data item overwrites the same job object, so with several items the last one
            // wins; a non-"ok" status only logs the message.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    ((JobDetailsActivity) target).job.id = obj.getString("job_id");
                    ((JobDetailsActivity) target).job.outlineId = obj.getString("job_outline_id");
                    ((JobDetailsActivity) target).job.title = obj.getString("job_title");
                    ((JobDetailsActivity) target).job.outletName = obj.getString("outl_name");
                    ((JobDetailsActivity) target).job.createdAt = obj.getString("job_created_at");
                    ((JobDetailsActivity) target).job.designation = obj.getString("job_designation");
                    ((JobDetailsActivity) target).job.outletAddress = obj.getString("outl_address");
                    ((JobDetailsActivity) target).job.vacancy = obj.getString("job_vacancy");
                    ((JobDetailsActivity) target).job.outletPhone = obj.getString("outl_phone");
                    ((JobDetailsActivity) target).job.outletEmail = obj.getString("outl_email");
                    ((JobDetailsActivity) target).job.outletWebsite = obj.getString("outl_website");
                    ((JobDetailsActivity) target).job.description = obj.getString("job_description");
                    ((JobDetailsActivity) target).job.skills = obj.getString("job_skills");
                    ((JobDetailsActivity) target).job.qualification = obj.getString("job_qualification");
                    ((JobDetailsActivity) target).job.salary = obj.getString("job_salary");
                    ((JobDetailsActivity) target).job.userSource = obj.getString("user_source");
                    ((JobDetailsActivity) target).job.experience = obj.getString("job_experience");
                    ((JobDetailsActivity) target).job.cityName = obj.getString("city_name");
                    ((JobDetailsActivity) target).job.categoryName = obj.getString("cate_name");
                }
            } else {
                Log.e(((JobDetailsActivity) target).tag, mainArray.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the category is read last: without it the answer did not hold the whole job
        if (((JobDetailsActivity) target).job.categoryName == null) {
            Toast.makeText((JobDetailsActivity) target, ((JobDetailsActivity) target).getString(R.string.nodata), Toast.LENGTH_SHORT).show();
            return;
        }

        // The lookup uses the activity's jobId, not the parsed job.id, as a bound parameter. The
        // database is opened and closed for this single query.
        String[] args = new String[]{((JobDetailsActivity) target).jobId};
        SQLiteDatabase db = ((JobDetailsActivity) target).dbHelper.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT id FROM favourite WHERE id=? ", args);
        // moveToFirst is true when any row matches, meaning the job is already saved as a
        // favourite.
        boolean exists = (res.moveToFirst());
        res.close();
        db.close();
        if (exists) {
            ((JobDetailsActivity) target).saveButton.setText(((JobDetailsActivity) target).getString(R.string.save_job_already));
        } else {
            ((JobDetailsActivity) target).saveButton.setText(((JobDetailsActivity) target).getString(R.string.save_job));
        }
        ((JobDetailsActivity) target).titleView.setText(((JobDetailsActivity) target).job.title);
        ((JobDetailsActivity) target).outletNameView.setText(((JobDetailsActivity) target).job.outletName);
        ((JobDetailsActivity) target).datePostedView.setText("Date Posted :- " + ((JobDetailsActivity) target).job.createdAt);
        ((JobDetailsActivity) target).designationView.setText("Designation :- " + ((JobDetailsActivity) target).job.designation);
        ((JobDetailsActivity) target).categoryView.setText("Category:- " + ((JobDetailsActivity) target).job.categoryName);
        // An empty outlet address falls back to showing the city name.
        if (!((JobDetailsActivity) target).job.outletAddress.isEmpty() && !((JobDetailsActivity) target).job.outletAddress.equals("")) {
            ((JobDetailsActivity) target).addressView.setText("Address :- " + ((JobDetailsActivity) target).job.outletAddress);
        } else {
            ((JobDetailsActivity) target).addressView.setText("Address :- " + ((JobDetailsActivity) target).job.cityName);
        }
        ((JobDetailsActivity) target).phoneView.setText("Phone :- " + ((JobDetailsActivity) target).job.outletPhone);
        // outlineId is parsed as an integer: 0 hides the website line, and a non-numeric value
        // throws NumberFormatException.
        if (Integer.parseInt(((JobDetailsActivity) target).job.outlineId) == 0) {
            ((JobDetailsActivity) target).websiteView.setVisibility(View.INVISIBLE);
        } else {
            ((JobDetailsActivity) target).websiteView.setText("Website :- " + ((JobDetailsActivity) target).job.outletWebsite);
        }
        ((JobDetailsActivity) target).emailView.setText("Email :- " + ((JobDetailsActivity) target).job.outletEmail);
        ((JobDetailsActivity) target).qualificationView.setText(Html.fromHtml(((JobDetailsActivity) target).job.qualification));
        ((JobDetailsActivity) target).skillsView.setText(Html.fromHtml(((JobDetailsActivity) target).job.skills));
        ((JobDetailsActivity) target).experienceView.setText(Html.fromHtml(((JobDetailsActivity) target).job.experience));
        ((JobDetailsActivity) target).vacancyView.setText("Vacancy :- " + ((JobDetailsActivity) target).job.vacancy);
        // A salary of "0" or "" shows the default salary text from resources.
        if (((JobDetailsActivity) target).job.salary.equals("0") || ((JobDetailsActivity) target).job.salary.equals("")) {
            ((JobDetailsActivity) target).salaryView.setText(((JobDetailsActivity) target).getResources().getString(R.string.default_salary));
        } else {
            ((JobDetailsActivity) target).salaryView.setText(((JobDetailsActivity) target).job.salary);
        }
        // Wraps the description in a page that uses a font from the app assets. The description is
        // inserted as-is, so its markup is rendered and loaded with no base URL.
        String webContent = "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #9E9E9E;text-align:left;font-size:14px;margin-left:0px}" +
                "</style></head><body>";
        webContent += ((JobDetailsActivity) target).job.description;

        webContent += "</body></html>";
        ((JobDetailsActivity) target).descriptionWebView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
        ((JobDetailsActivity) target).outletId = ((JobDetailsActivity) target).job.outlineId;
        ((JobDetailsActivity) target).userSource = ((JobDetailsActivity) target).job.userSource;
    }


    /**
     * Here JOBS_APP is itself the array of cities, with no status field. Each item becomes a
     * CityModel appended to cities. A new GenericAdapter built with third argument 1 then replaces
     * the list's adapter.
     */
    private void populateCities(String strResult) {
        super.onPostExecute(strResult);
        CityActivity.setLoadingVisible((CityActivity) target, false);
        if (strResult == null || strResult.length() == 0) {
            ((CityActivity) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            // A reply whose JOBS_APP is an object, or is missing, throws JSONException here and
            // leaves cities unchanged before the adapter is rebuilt.
            JSONArray response = jsonObj.getJSONArray("JOBS_APP");
            for (int i = 0; i < response.length(); i++) {
                JSONObject obj = response.getJSONObject(i);
                CityModel city = new CityModel();
                city.id = obj.getInt("city_id");
                obj.getInt("city_coun_id");
                city.countryName = obj.getString("coun_name");
                obj.getString("coun_code");
                city.name = obj.getString("city_name");
                obj.getString("city_code");
                ((CityActivity) target).cities.add(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CityActivity) target).adapter = new GenericAdapter(((CityActivity) target), ((CityActivity) target).cities, 1);
        ((CityActivity) target).recyclerView.setAdapter(((CityActivity) target).adapter);
        // Not-found reflects the whole cities list, including any entries added before this run.
        if (((CityActivity) target).adapter.getItemCount() == 0) {
            ((CityActivity) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((CityActivity) target).notFoundLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Takes app_privacy_policy from data into PrivacyActivity.policy and shows it wrapped in
     * styled HTML. When parsing fails or the status is not "ok", policy keeps its earlier value,
     * and that value is rendered.
     */
    private void populatePrivacyPolicy(String stringResult) {
        super.onPostExecute(stringResult);
        ((PrivacyActivity) target).progressBar.setVisibility(View.GONE);
        ((PrivacyActivity) target).webView.setVisibility(View.VISIBLE);

        // Update the User interface
        if (stringResult == null || stringResult.length() == 0) {
            Toast.makeText((PrivacyActivity) target, ((PrivacyActivity) target).getString(R.string.nodata), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(stringResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // With several data items the last policy string wins.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    ((PrivacyActivity) target).policy = obj.getString("app_privacy_policy");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // now load html in webview
        String webContent = "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #525252;text-align:justify}" +
                "</style></head><body>";
        // The policy is inserted as HTML and rendered with the asset font declared in the header.
        webContent += ((PrivacyActivity) target).policy;

        webContent += "</body></html>";
        ((PrivacyActivity) target).webView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
    }

    /**
     * Adds an AppInfoModel for each data item to appInfoList, then fills the views from the first
     * entry. The name and version views take string resources rather than values from the reply.
     */
    private void populateAboutUs(String strResult) {
        super.onPostExecute(strResult);
        ((AboutUsActivity) target).progressBar.setVisibility(View.GONE);
        ((AboutUsActivity) target).contentView.setVisibility(View.VISIBLE);
        if (strResult == null || strResult.length() == 0) {
            Toast.makeText((AboutUsActivity) target, ((AboutUsActivity) target).getString(R.string.nodata), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // A non-"ok" status adds nothing, which leads to the no-data toast below.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                Log.e("AboutUsActivity", "Sign-in DATA: " + response);
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    AppInfoModel model = new AppInfoModel();
                    obj.getString("app_name");
                    obj.getString("app_version");
                    model.developer = obj.getString("app_developer");
                    model.email = obj.getString("app_email");
                    model.website = obj.getString("app_website");
                    model.phone = obj.getString("app_phone");
                    model.description = obj.getString("app_description");
                    ((AboutUsActivity) target).appInfoList.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list after parsing shows the no-data toast, so the views are never filled from
        // a missing entry.
        if (((AboutUsActivity) target).appInfoList.isEmpty()) {
            Toast.makeText((AboutUsActivity) target, ((AboutUsActivity) target).getString(R.string.nodata), Toast.LENGTH_LONG).show();
            return;
        }
        // Only entry 0 is shown; appInfoList is not cleared in this method, so entries from an
        // earlier load would come first.
        AppInfoModel theMdl = (AppInfoModel) ((AboutUsActivity) target).appInfoList.get(0);
        ((AboutUsActivity) target).appNameView.setText(R.string.app_name);
        ((AboutUsActivity) target).versionView.setText(R.string.app_version);
        ((AboutUsActivity) target).developerView.setText(theMdl.developer);
        ((AboutUsActivity) target).emailView.setText(theMdl.email);
        ((AboutUsActivity) target).websiteView.setText(theMdl.website);
        ((AboutUsActivity) target).phoneView.setText(theMdl.phone);
        // Load the app launcher icon as logo
        Picasso.with(((AboutUsActivity) target)).load(R.mipmap.ic_launcher).into(((AboutUsActivity) target).logoView);
        // The description is inserted into a justified page that uses the asset font.
        String webContent = "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #8b8b8b;text-align:justify}" +
                "</style></head><body>";
        webContent += theMdl.description;

        webContent += "</body></html>";
        ((AboutUsActivity) target).descriptionView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
    }

    /**
     * Copies the company item into CompanyDetail.company. It then sets the like tint, the contact
     * lines, a formatted like count, the description page and the four social links with their
     * icons.
     */
    private void populateCompany(String strResult) {
        super.onPostExecute(strResult);
        ((CompanyDetail) target).progressBar.setVisibility(View.GONE);
        ((CompanyDetail) target).contentView.setVisibility(View.VISIBLE);
        // A null or empty body shows the no-data toast after the content has been made visible.
        if (strResult == null || strResult.length() == 0) {
            ((CompanyDetail) target).showToast(((CompanyDetail) target).getString(R.string.nodata));
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // Each data item overwrites the same company object; a non-"ok" status reads nothing,
            // and the likes check below then stops the method.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    ((CompanyDetail) target).company.id = obj.getString("outl_id");
                    ((CompanyDetail) target).company.headName = obj.getString("user_name");
                    ((CompanyDetail) target).company.city = obj.getString("city_name");
                    ((CompanyDetail) target).company.logo = obj.getString("oult_image_logo");
                    ((CompanyDetail) target).company.email = obj.getString("outl_email");
                    ((CompanyDetail) target).company.name = obj.getString("outl_name");
                    ((CompanyDetail) target).company.website = obj.getString("outl_website");
                    ((CompanyDetail) target).company.phone = obj.getString("outl_phone");
                    ((CompanyDetail) target).company.address = obj.getString("outl_address");
                    ((CompanyDetail) target).company.description = obj.getString("outl_description");
                    ((CompanyDetail) target).company.totalEmployees = obj.getString("outl_total_employees");
                    ((CompanyDetail) target).company.operatingSince = obj.getString("outl_operating_since");
                    ((CompanyDetail) target).company.facebookPage = obj.getString("outl_facebook_page");
                    ((CompanyDetail) target).company.instagramPage = obj.getString("outl_instagram_page");
                    ((CompanyDetail) target).company.twitterPage = obj.getString("outl_twitter_page");
                    ((CompanyDetail) target).company.linkedinPage = obj.getString("outl_linkedin_page");
                    obj.getString("user_source");
                    obj.getString("user_email");
                    ((CompanyDetail) target).company.alreadyLiked = obj.getInt("outl_already_liked");
                    ((CompanyDetail) target).company.likes = obj.getString("outl_likes");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the likes are read last: without them the answer did not hold the whole company
        if (((CompanyDetail) target).company.likes == null) {
            ((CompanyDetail) target).showToast(((CompanyDetail) target).getString(R.string.nodata));
            return;
        }
        Log.e("CompanyDetail", "already liked: " + ((CompanyDetail) target).company.alreadyLiked);
        // A positive outl_already_liked value tints the like button with liked_color; zero leaves
        // its current tint.
        if (((CompanyDetail) target).company.alreadyLiked > 0) {
            ((CompanyDetail) target).likesButton.setColorFilter(ContextCompat.getColor((CompanyDetail) target, R.color.liked_color), PorterDuff.Mode.SRC_IN);
        }
        ((CompanyDetail) target).userNameView.setText("Company Head: " + ((CompanyDetail) target).company.headName);
        // An empty city shows a prompt to update the company instead.
        if (((CompanyDetail) target).company.city.isEmpty() && ((CompanyDetail) target).company.city.equals("")) {
            ((CompanyDetail) target).locationView.setText("Update your Company");
        } else {
            ((CompanyDetail) target).locationView.setText(((CompanyDetail) target).company.city);
        }
        // Load the company logo on profile
        if (!((CompanyDetail) target).company.logo.isEmpty()) {
            // An empty logo URL skips loading and keeps the current image.
            Picasso.with(((CompanyDetail) target)).load(((CompanyDetail) target).company.logo).into(((CompanyDetail) target).profileImage);
        }

        if (!((CompanyDetail) target).company.email.isEmpty() && !((CompanyDetail) target).company.email.equals("")) {
            ((CompanyDetail) target).emailView.setText("Email:- " + ((CompanyDetail) target).company.email);
        } else {
            ((CompanyDetail) target).emailView.setText("Update your Company");
        }

        if (!((CompanyDetail) target).company.address.isEmpty() && !((CompanyDetail) target).company.address.equals("")) {
            String substring = ((CompanyDetail) target).company.address;
            // Addresses longer than 40 characters are cut to their first 40 plus "...", so a
            // 50-character address shows 43 characters after the label.
            if (substring.length() > 40) {
                String prefix = substring.substring(0, 40) + "...";
                ((CompanyDetail) target).addressView.setText("Address:- " + prefix);
            } else {
                ((CompanyDetail) target).addressView.setText("Address:- " + substring);
            }
        } else {
            ((CompanyDetail) target).addressView.setText("Update your Company");
        }

        if (!((CompanyDetail) target).company.phone.isEmpty() && !((CompanyDetail) target).company.phone.equals("")) {
            ((CompanyDetail) target).phoneView.setText("Phone:- " + ((CompanyDetail) target).company.phone);
        } else {
            ((CompanyDetail) target).phoneView.setText("company phone not available");
        }

        ((CompanyDetail) target).companyNameView.setText(((CompanyDetail) target).company.name);
        ((CompanyDetail) target).websiteView.setText("Web:- " + ((CompanyDetail) target).company.website);

        ((CompanyDetail) target).operatingSinceView.setText("Operating Since:- " + ((CompanyDetail) target).company.operatingSince);
        ((CompanyDetail) target).totalEmployeesView.setText("No. of Employees:- " + ((CompanyDetail) target).company.totalEmployees);
        // likes is parsed as a double and formatted with US grouping, so "12345" shows as "12,345
        // Likes". An empty value keeps "0", and a non-numeric one throws NumberFormatException.
        String likes = "0";
        if (!String.valueOf(((CompanyDetail) target).company.likes).isEmpty()) {
            double cnt = Double.parseDouble(String.valueOf(((CompanyDetail) target).company.likes));
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
            likes = nf.format(cnt);
        }
        ((CompanyDetail) target).likesView.setText(likes + " Likes");
        String webContent = "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #9E9E9E;text-align:left;font-size:14px;margin-left:0px}" +
                "</style></head><body>";
        webContent += ((CompanyDetail) target).company.description;

        webContent += "</body></html>";
        ((CompanyDetail) target).descriptionView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
        // Configure the social page urls
        if (!((CompanyDetail) target).company.facebookPage.equals("") && !((CompanyDetail) target).company.facebookPage.isEmpty()) {
            ((CompanyDetail) target).facebookUrl = ((CompanyDetail) target).ensureHttpPrefix(((CompanyDetail) target).company.facebookPage);
            // A page with a non-empty value gets an http-prefixed URL and its icon; an empty page
            // sets that URL field to null. The other three social links below follow the same
            // rule.
            Picasso.with(((CompanyDetail) target)).load(R.drawable.ic_facebook).into(((CompanyDetail) target).facebookButton);
        } else {
            ((CompanyDetail) target).facebookUrl = null;
        }
        if (!((CompanyDetail) target).company.instagramPage.equals("") && !((CompanyDetail) target).company.instagramPage.isEmpty()) {
            ((CompanyDetail) target).instagramUrl = ((CompanyDetail) target).ensureHttpPrefix(((CompanyDetail) target).company.instagramPage);
            Picasso.with(((CompanyDetail) target)).load(R.drawable.ic_instagram).into(((CompanyDetail) target).instagramButton);
        } else {
            ((CompanyDetail) target).instagramUrl = null;
        }
        if (!((CompanyDetail) target).company.twitterPage.equals("") && !((CompanyDetail) target).company.twitterPage.isEmpty()) {
            ((CompanyDetail) target).twitterUrl = ((CompanyDetail) target).ensureHttpPrefix(((CompanyDetail) target).company.twitterPage);
            Picasso.with(((CompanyDetail) target)).load(R.drawable.ic_twitter).into(((CompanyDetail) target).twitterButton);
        } else {
            ((CompanyDetail) target).twitterUrl = null;
        }
        if (!((CompanyDetail) target).company.linkedinPage.equals("") && !((CompanyDetail) target).company.linkedinPage.isEmpty()) {
            ((CompanyDetail) target).linkedinUrl = ((CompanyDetail) target).ensureHttpPrefix(((CompanyDetail) target).company.linkedinPage);
            Picasso.with(((CompanyDetail) target)).load(R.drawable.ic_linkedin).into(((CompanyDetail) target).linkedinButton);
        } else {
            ((CompanyDetail) target).linkedinUrl = null;
        }
    }

    /**
     * Parses jobs the same way as the search results but into JobListFragment.items, then appends
     * them to the fragment's existing adapter. The not-found layout is toggled against the swipe
     * refresh view.
     */
    private void populateJobList(String strResult) {
        super.onPostExecute(strResult);
        ((JobListFragment) target).setRefreshingState(false);
        if (strResult == null || strResult.length() == 0) {
            ((JobListFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // totalRecords comes from the reply on "ok"; otherwise it is set to 0 and the server
            // message is logged.
            if (mainArray.getString("status").equals("ok")) {
                ((JobListFragment) target).totalRecords = mainArray.getInt("total_records");
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    JobModel model = new JobModel();
                    model.id = obj.getString("job_id");
                    model.outlineId = obj.getString("job_outline_id");
                    model.title = obj.getString("job_title");
                    model.outletName = obj.getString("outl_name");
                    model.createdAt = obj.getString("job_created_at");
                    model.designation = obj.getString("job_designation");
                    model.cityName = obj.getString("city_name");
                    model.outletEmail = obj.getString("outl_email");
                    model.userSource = obj.getString("user_source");
                    ((JobListFragment) target).items.add(model);
                }
            } else {
                ((JobListFragment) target).totalRecords = 0;
                Log.e(((JobListFragment) target).tag, mainArray.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Append the loaded jobs to the adapter and notify it of the inserted range.
        JobAdapter adapter = ((JobListFragment) target).adapter;
        ArrayList items = ((JobListFragment) target).items;
        // start is the adapter count after beforeAppend: 15 shown plus 5 parsed reports an
        // insertion at 15 of 5 items.
        adapter.beforeAppend();
        int start = adapter.getItemCount();
        int size = items.size();
        adapter.items.addAll(items);
        adapter.notifyItemRangeInserted(start, size);
        // Checks the adapter's total count, so earlier pages keep the list visible even when this
        // page is empty.
        if (((JobListFragment) target).adapter.getItemCount() == 0) {
            ((JobListFragment) target).swipeRefresh.setVisibility(View.GONE);
            ((JobListFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((JobListFragment) target).notFoundLayout.setVisibility(View.GONE);
            ((JobListFragment) target).swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses companies into CompanyListFragment.items and appends them to the existing adapter. It
     * uses the same paging and not-found handling as populateJobList.
     */
    private void populateOutletList(String strResult) {
        super.onPostExecute(strResult);
        ((CompanyListFragment) target).setRefreshingState(false);
        if (strResult == null || strResult.length() == 0) {
            ((CompanyListFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // Records totalRecords on "ok"; any other status sets it to 0 and logs the message.
            if (mainArray.getString("status").equals("ok")) {
                ((CompanyListFragment) target).totalRecords = mainArray.getInt("total_records");
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    // Only six fields are filled for list rows; the detail fields stay unset here.
                    CompanyModel model = new CompanyModel();
                    model.id = obj.getString("outl_id");
                    model.headName = obj.getString("user_name");
                    model.city = obj.getString("city_name");
                    model.logo = obj.getString("oult_image_logo");
                    model.totalJobs = obj.getString("total_jobs");
                    model.name = obj.getString("outl_name");
                    ((CompanyListFragment) target).items.add(model);
                }
            } else {
                ((CompanyListFragment) target).totalRecords = 0;
                Log.e(((CompanyListFragment) target).tag, mainArray.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Append the loaded companies to the adapter and notify it of the inserted range.
        CompanyAdapter adapter = ((CompanyListFragment) target).adapter;
        ArrayList items = ((CompanyListFragment) target).items;
        // The same append order applies: beforeAppend, then the count before adding, then the
        // insertion notice for the range just added.
        adapter.beforeAppend();
        int start = adapter.getItemCount();
        int size = items.size();
        adapter.items.addAll(items);
        adapter.notifyItemRangeInserted(start, size);
        // The not-found layout appears only when the adapter is empty overall.
        if (((CompanyListFragment) target).adapter.getItemCount() == 0) {
            ((CompanyListFragment) target).swipeRefresh.setVisibility(View.GONE);
            ((CompanyListFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((CompanyListFragment) target).notFoundLayout.setVisibility(View.GONE);
            ((CompanyListFragment) target).swipeRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a CategoryModel for each data item into items and replaces the adapter with a new
     * GenericAdapter (third argument 0) over that list. items is not reset in this branch, unlike
     * kinds 11 and 12, whose lists are replaced in processParams.
     */
    private void populateCategoryList(String strResult) {
        super.onPostExecute(strResult);
        CategoryListFragment.showLoading((CategoryListFragment) target, false);
        if (strResult == null || strResult.length() == 0) {
            ((CategoryListFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // A non-"ok" status logs the server message and still rebuilds the adapter over the
            // existing items.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    CategoryModel model = new CategoryModel();
                    model.id = obj.getInt("cate_id");
                    model.name = obj.getString("cate_name");
                    model.image = obj.getString("cate_image");
                    model.totalJobs = obj.getString("cate_totol_jobs");
                    ((CategoryListFragment) target).items.add(model);
                }
            } else {
                Log.e(((CategoryListFragment) target).tag, mainArray.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CategoryListFragment) target).adapter = new GenericAdapter(((CategoryListFragment) target).requireContext(), ((CategoryListFragment) target).items, 0);
        ((CategoryListFragment) target).recyclerView.setAdapter(((CategoryListFragment) target).adapter);
        // Not-found reflects the whole items list after the new adapter is set.
        if (((CategoryListFragment) target).adapter.getItemCount() == 0) {
            ((CategoryListFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((CategoryListFragment) target).notFoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles kind 14 and any kind handleResult does not list. Each data item becomes a JobModel
     * shown through a new SimpleJobAdapter with third argument 1.
     */
    private void populateAppliedJobs(String strResult) {
        super.onPostExecute(strResult);
        ProviderFragment.showLoading((ProviderFragment) target, false);
        // A null or empty body shows the not-found layout and leaves the current adapter in place.
        if (strResult == null || strResult.length() == 0) {
            ((ProviderFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // Only an "ok" status adds rows; other statuses log the server message.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    JobModel model = new JobModel();
                    model.id = obj.getString("job_id");
                    // In this reply outlineId is filled from outl_user_id, and total_apply is
                    // stored as well.
                    model.outlineId = obj.getString("outl_user_id");
                    model.title = obj.getString("job_title");
                    model.outletName = obj.getString("outl_name");
                    model.createdAt = obj.getString("job_created_at");
                    model.designation = obj.getString("job_designation");
                    model.outletAddress = obj.getString("outl_address");
                    model.totalApply = obj.getString("total_apply");
                    ((ProviderFragment) target).items.add(model);
                }
            } else {
                Log.e(((ProviderFragment) target).tag, mainArray.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((ProviderFragment) target).adapter = new SimpleJobAdapter(((ProviderFragment) target).requireContext(), ((ProviderFragment) target).items, 1);
        ((ProviderFragment) target).recyclerView.setAdapter(((ProviderFragment) target).adapter);
        // Not-found reflects every item in the list, including any added before this run.
        if (((ProviderFragment) target).adapter.getItemCount() == 0) {
            ((ProviderFragment) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((ProviderFragment) target).notFoundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a UserModel for each data item to jobUsers and shows the list through a new
     * GenericAdapter built with third argument 2.
     */
    private void populateUserList(String strResult) {
        super.onPostExecute(strResult);
        UserListActivity.setLoadingVisible((UserListActivity) target, false);
        // A null or empty body shows the not-found layout and skips building the adapter.
        if (strResult == null || strResult.length() == 0) {
            ((UserListActivity) target).notFoundLayout.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(strResult);
            JSONObject mainArray = jsonObj.getJSONObject("JOBS_APP");
            // A non-"ok" status adds nothing but still rebuilds the adapter over the current
            // jobUsers.
            if (mainArray.getString("status").equals("ok")) {
                JSONArray response = mainArray.getJSONArray("data");
                for (int i = 0; i < response.length(); i++) {
                    JSONObject obj = response.getJSONObject(i);
                    UserModel model = new UserModel();
                    obj.getString("user_id");
                    model.name = obj.getString("user_name");
                    model.email = obj.getString("user_email");
                    model.phone = obj.getString("user_phone");
                    model.country = obj.getString("coun_name");
                    model.image = obj.getString("user_image");
                    model.resume = obj.getString("user_resume");
                    model.hasResume = obj.getString("user_has_resume");
                    ((UserListActivity) target).jobUsers.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((UserListActivity) target).adapter = new GenericAdapter(((UserListActivity) target), ((UserListActivity) target).jobUsers, 2);
        ((UserListActivity) target).userRecyclerView.setAdapter(((UserListActivity) target).adapter);
        // The not-found layout depends only on whether jobUsers is empty after parsing.
        if (((UserListActivity) target).adapter.getItemCount() == 0) {
            ((UserListActivity) target).notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            ((UserListActivity) target).notFoundLayout.setVisibility(View.GONE);
        }
    }
}
