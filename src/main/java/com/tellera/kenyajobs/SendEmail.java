/*
 * Lets the user email a job poster about a job. onCreate asks for the storage permissions on
 * Android 6.0 and above, fills the form from the launching Intent's extras, the user's stored
 * email and a fixed message, and shows whether a resume is already attached. The send button's
 * ApplyClickListener and the Validator, which has this activity as its callback, lead into
 * submitForm. submitForm posts the form to sendEmailUrl plus the user id, with FormAnswerListener
 * and ApplyErrorListener taking the reply. onRequestPermissionsResult re-checks the missing
 * permissions and may show a rationale dialog, and onDestroy deletes the app's "resume" folder.
 */
package com.tellera.kenyajobs;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import forms.Validator;

import callbacks.ApplyClickListener;
import callbacks.ApplyErrorListener;
import callbacks.FormAnswerListener;
import callbacks.PermissionDialogListener;

import androidx.appcompat.app.AlertDialog;

import config.AppConstants;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import androidx.appcompat.app.AppCompatActivity;

import support.FileNameUtils;

import java.io.File;
import java.util.ArrayList;

import errors.ValidationError;

import network.HttpRequest;

import utils.NetworkUtils;

import validation.ValidationCallback;

public class SendEmail extends AppCompatActivity implements ValidationCallback
{
    /**
     * Passed to requestPermissions in onCreate and matched in onRequestPermissionsResult; any
     * other request code is ignored there.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    public Button sendButton;
    public MyApplication app;
    public String jobId;
    public EditText fromEmailField, subjectField, bodyField;
    /**
     * Snapshots of the form taken in submitForm, so the values sent are the ones on screen when
     * the user submits.
     */
    public String fromEmailValue, subjectValue, bodyValue, toEmailValue;

    public TextView toEmailView;
    public TextView resumeStatusView;
    /**
     * Set in onCreate from whether AppConstants.resumePath is empty; submitForm unboxes it, so it
     * must have been set before a submit.
     */
    public Boolean hasResume;
    @Override
    public final void showFieldError(View field, ValidationError info)
    {
        String error = info.message;
        // An EditText gets focus and an inline error message so the user lands on the faulty
        // field.
        if (field instanceof EditText)
        {
            field.requestFocus();
            ((EditText) field).setError(error);
            return;
        }

        // Views other than EditText cannot show an inline error, so a generic toast is shown
        // instead.
        Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void submitForm()
    {
        // Check if network connection available
        if(NetworkUtils.isOnline(this))
        {
            fromEmailValue = fromEmailField.getText().toString();
            subjectValue = subjectField.getText().toString();
            bodyValue = bodyField.getText().toString();
            toEmailValue = toEmailView.getText().toString();

            // The user id is appended to the URL path, while every other value travels as a
            // request parameter.
            HttpRequest request = HttpRequest.create(AppConstants.sendEmailUrl + app.getAppUserId());
            request.method = "POST".toUpperCase();
            // 2 * 60 * 1000 = 120000 ms, a two-minute timeout.
            request.timeout = 2 * 60 * 1000;
            request.retryPolicy = new retry.RetryPolicy(2, 15);
            request.addParam("job_id", jobId);
            request.addParam("app_name", getString(R.string.app_name));
            request.addParam("from_email", fromEmailValue);
            request.addParam("to_email", toEmailValue);
            request.addParam("subject", subjectValue);
            request.addParam("body", bodyValue);
            request.addParam("from_name", app.getUserName());
            // The flag is only sent when a resume exists, and then as "true"; with no resume the
            // parameter is absent rather than "false".
            if (hasResume) {
                // Added straight onto the request's params list instead of through addParam.
                ArrayList<NameValuePair> bodyParams = request.params;
                bodyParams.add(new BasicNameValuePair("user_has_resume", String.valueOf(hasResume)));
            }

            request.responseListener = new FormAnswerListener(19, this);
            request.errorListener = new ApplyErrorListener(0, this);

            request.execute();

        }
        else
        {
            // Offline: nothing is sent and the form keeps its contents.
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_LONG).show();
        }
    }
    public ProgressDialog progressDialog;
    /**
     * Filled by onRequestPermissionsResult with each permission that is still refused after the
     * dialog.
     */
    public final ArrayList<String> deniedPermissions = new ArrayList<>();
    /**
     * Permissions found not granted in onCreate; onRequestPermissionsResult re-checks exactly
     * these.
     */
    public ArrayList<String> missingPermissions;
    public final ArrayList<String> requiredPermissions = new ArrayList<>();
    public Validator formValidator;
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);

        requiredPermissions.add(READ_EXTERNAL_STORAGE);
        requiredPermissions.add(WRITE_EXTERNAL_STORAGE);
        ArrayList<String> tempPermissions = new ArrayList<>();
        for (String permission : requiredPermissions)
        {
            boolean perGranted = true;
            // From API 23 (Marshmallow) each permission is checked at runtime; on older versions
            // perGranted stays true because permissions are granted at install.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (checkSelfPermission(permission) ==
                        PackageManager.PERMISSION_GRANTED)
                {
                    perGranted = true;
                }
                else
                    perGranted = false;
            }

            if (!perGranted)
                tempPermissions.add(permission);
        }

        missingPermissions = tempPermissions;
        // Requests only what is missing, e.g. if only WRITE_EXTERNAL_STORAGE is refused, a
        // one-element array is passed with REQUEST_CODE_ASK_PERMISSIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && missingPermissions.size() > 0)
        {
            String[] pa = new String[missingPermissions.size()];
            String[] parr = (String[]) missingPermissions.toArray(pa);
            ActivityCompat.requestPermissions(this, parr,
                    REQUEST_CODE_ASK_PERMISSIONS);
        }

        app = MyApplication.getInstance();
        progressDialog = new ProgressDialog(this);

        fromEmailField = (EditText)findViewById(R.id.edit_from_email);
        // make the sender address read-only
        fromEmailField.setKeyListener(null);

        subjectField = (EditText)findViewById(R.id.edit_subject);
        bodyField = (EditText)findViewById(R.id.edit_body);
        toEmailView = (TextView) findViewById(R.id.to_email);
        resumeStatusView = (TextView) findViewById(R.id.IsResume);

        sendButton = (Button)findViewById(R.id.button_send_email);

        // Get intent extras from previous activity
        BaseBundle extras = getIntent().getExtras();
        // The launching Intent must supply extras with job_id, to_email and subject; job_id is
        // kept for submitForm.
        jobId = extras.getString("job_id");
        String receivedEmail = extras.getString("to_email");
        String receivedSubject = extras.getString("subject");
        Log.e("SendEmail", "Resume: " + AppConstants.resumePath);

        // set email body text
        String receivedBody = getResources().getString(R.string.email_content);

        // set received values in form fields

        toEmailView.setText(receivedEmail);
        fromEmailField.setText(app.getUserEmail());
        subjectField.setText(receivedSubject);
        // The body is the email_content text, a bold "Post Free Job:" heading and a Play Store
        // link built from this app's package name; Html.fromHtml turns the tags into spans so the
        // field shows formatting rather than markup.
        String htmlAsString = "" + receivedBody + "<br><br><b>Post Free Job:</b>" + "<br>" + "<p>" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "</p>";
        Spanned htmlAsSpanned = Html.fromHtml(htmlAsString);
        bodyField.setText(htmlAsSpanned);

        // A non-empty resumePath means a resume was already attached, so no prompt to attach one
        // is needed.
        if(!AppConstants.resumePath.isEmpty())
        {
            hasResume = true;
            resumeStatusView.setText("you have already attached the CV");
        }
        else{
            hasResume = false;
            String s1 = "Please attach your Resume/CV";

            SpannableString ss1=  new SpannableString(s1);
            // Offsets 0 to 28 cover the whole 28-character prompt, so all of it is underlined.
            ss1.setSpan(new UnderlineSpan(), 0, 28, 0);

            resumeStatusView.setText(ss1);
            // The prompt only becomes clickable when no resume is attached; it uses the same
            // listener class as the send button, with a different second argument.
            resumeStatusView.setOnClickListener(new ApplyClickListener(this, 0));
        }

        // Button listener to send email
        sendButton.setOnClickListener(new ApplyClickListener(this, 1));

        // The activity is registered as the validator's callback; submitForm and showFieldError
        // are the ValidationCallback methods it supplies.
        formValidator = new Validator(this);
        formValidator.callback = this;

    }

    @Override
    public final void onDestroy() {

        Log.d("SendEmail", "onDestroy call:--");
        // remove the stored resume files
        try {
            // App-specific external folder named "resume"; its contents are deleted when the
            // activity is destroyed, and any exception is only logged so super.onDestroy still
            // runs.
            File storageDir = getExternalFilesDir("resume");
            if (storageDir.isDirectory() || storageDir.canRead())
                FileNameUtils.deleteRecursively(storageDir);
        } catch (Exception e) {
            Log.e("SendEmail", "Error: " + e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                // Each permission missing at startup is checked again with checkSelfPermission
                // instead of reading grantResults.
                for (String per : missingPermissions) {
                    boolean perGranted = true;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(per) ==
                                PackageManager.PERMISSION_GRANTED) {
                            perGranted = true;
                        } else
                            perGranted = false;
                    }

                    if (!perGranted)
                        deniedPermissions.add(per);
                }

                // Only the first denied permission decides whether the dialog is shown; when the
                // system reports no rationale (for example after "don't ask again"), nothing is
                // shown.
                if (deniedPermissions.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(deniedPermissions.get(0)))
                    {
                        // The OK button goes to PermissionDialogListener; Cancel has no listener
                        // and just closes the dialog.
                        PermissionDialogListener okListener = new PermissionDialogListener(3, this);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setMessage("These permissions are mandatory for the application. Please allow access.");
                        dialogBuilder.setPositiveButton("OK", okListener);
                        dialogBuilder.setNegativeButton("Cancel", null);
                        dialogBuilder.create().show();
                        return;
                    }

                }
                break;
            }
        }
    }
}
