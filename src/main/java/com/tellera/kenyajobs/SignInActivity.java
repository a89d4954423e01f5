/*
 * Sign-in screen. Four SignInClickListener instances, told apart by their index, are bound to the
 * login button, sign-up text, skip button and forgot-password text. The Validator is given this
 * activity as its callback. submitForm copies the email and password into fields and, when online,
 * runs LoginTask against loginUrl with them. openMainAsGuest logs a Firebase event and opens
 * MainActivity without signing in.
 */
package com.tellera.kenyajobs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import forms.Validator;

import callbacks.LoginTask;
import callbacks.SignInClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import config.AppConstants;

import f4.a_2;

import androidx.appcompat.app.AppCompatActivity;

import errors.ValidationError;

import utils.NetworkUtils;

import validation.ValidationCallback;

public class SignInActivity extends AppCompatActivity implements ValidationCallback
{
    public EditText emailField;
    public EditText passwordField;
    public Button loginButton;
    public Button skipButton;
    public TextView signUpTextView;
    public TextView forgotTextView;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ProgressDialog progressDialog;
    public a_2 interstitialAd;
    public MyApplication app;

    // user input fields value
    public String email;
    public String password;

    public String token;
    public String savedPassword;
    public String savedEmail;
    public String token2;
    public String token3;
    public String DEFAULT_FLAG;
    public String savedName;
    public Validator formValidator;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // initiate helper objects
        progressDialog = new ProgressDialog(this);
        app = MyApplication.getInstance();

        // ui widget to listen user interactions
        emailField = (EditText)findViewById(R.id.edt_email);
        passwordField = (EditText)findViewById(R.id.edt_password);
        loginButton = (Button)findViewById(R.id.button_log_in);
        skipButton = (Button)findViewById(R.id.button_skip);
        forgotTextView = (TextView)findViewById(R.id.text_forgot);
        signUpTextView = (TextView)findViewById(R.id.text_sign_up);

        // register click listeners for the widgets
        loginButton.setOnClickListener(new SignInClickListener(this, 0));
        signUpTextView.setOnClickListener(new SignInClickListener(this, 1));
        skipButton.setOnClickListener(new SignInClickListener(this, 2));
        forgotTextView.setOnClickListener(new SignInClickListener(this, 3));

        formValidator = new Validator(this);
        formValidator.callback = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping the reference on destroy keeps the ad object from holding on to this finished
        // activity.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public final void onStop()
    {
        // ensure removed any opened dialog
        progressDialog.dismiss();
        super.onStop();
    }

    @Override
    public final void submitForm()
    {
        // Both inputs are read before the connectivity check, so the fields hold the latest input
        // even when the device is offline.
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        if(NetworkUtils.isOnline(this))
        {
            // LoginTask receives its arguments in the order URL, email, password.
            new LoginTask(this).execute(AppConstants.loginUrl, email, password);
        }
        else
        {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showFieldError(View field, ValidationError info)
    {
        String error = info.message;
        // An EditText gets focus and an inline error; any other view falls through to the toast.
        if (field instanceof EditText) {
            field.requestFocus();
            ((EditText) field).setError(error);
            return;
        }

        Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Guest path: the Firebase event records the skip, with "skip" set to "Skip Button".
     */
    public final void openMainAsGuest() {
        Intent mainIntent = new Intent(SignInActivity.this, MainActivity.class);

        Bundle params = new Bundle();
        params.putString("skip", "Skip Button");
        mFirebaseAnalytics.logEvent("latest_jobs_screen_event", params);

        // With CLEAR_TOP, if a MainActivity is already in the task, the activities above it are
        // removed; finish then takes the sign-in screen off the back stack.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }
}
