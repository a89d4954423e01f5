/*
 * Registration screen. onCreate asks countriesUrl for the available countries and their cities,
 * with ContentLoadedListener handling the reply and SignUpErrorListener the failure. It also binds
 * three SignUpClickListener instances to the sign-up button, sign-in text and change-city layout.
 * The Validator gets this activity as its callback, and submitForm posts the account type,
 * countryId, name, email and password to registerUrl. Fields are public so the listeners, which
 * all receive this activity, can fill and read the lists and countryId.
 */
package com.tellera.kenyajobs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import forms.Validator;

import callbacks.ContentLoadedListener;
import callbacks.FormAnswerListener;
import callbacks.SignUpClickListener;
import callbacks.SignUpErrorListener;

import com.google.firebase.analytics.FirebaseAnalytics;

import config.AppConstants;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import errors.ValidationError;

import network.HttpRequest;

import utils.NetworkUtils;

import validation.ValidationCallback;

public class SignUpActivity extends AppCompatActivity implements ValidationCallback
{
    public Button signUpButton;
    public TextView signInTextView;
    public EditText nameField;
    public EditText emailField;
    public EditText passwordField;
    public FirebaseAnalytics mFirebaseAnalytics;
    public TextView countryNameView;
    /**
     * Both lists are created empty in onCreate before the countries request starts.
     */
    public ArrayList cityList;
    public ArrayList countryList;
    public HttpRequest countryCityLoader;
    public LinearLayout changeCityLayout;
    public ProgressDialog progressDialog;
    public RadioButton providerRadio;

    // form fields value
    public String nameValue, email, password;
    /**
     * Not assigned in this class; whatever value it holds at submit time is sent as user_coun_id.
     */
    public String countryId;

    public Validator formValidator;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MyApplication app = MyApplication.getInstance();
        cityList = new ArrayList();
        countryList = new ArrayList();

        progressDialog = new ProgressDialog(this);
        // widgets typed user input
        nameField = (EditText)findViewById(R.id.edt_name);
        emailField = (EditText)findViewById(R.id.edt_email);
        passwordField = (EditText)findViewById(R.id.edt_password);

        // populated by default location country name
        countryNameView = (TextView) findViewById(R.id.txt_country_name);

        // layout wraps the defaults location views
        changeCityLayout = (LinearLayout) findViewById(R.id.linearLayout_changeCity);

        signUpButton = (Button)findViewById(R.id.button_sign_up);
        signInTextView = (TextView)findViewById(R.id.text_sign_in);
        providerRadio = (RadioButton)findViewById(R.id.rbJobProvider);
        RadioButton jobSeekRadio = (RadioButton)findViewById(R.id.rbJobSeeker);

        // Offline: only a toast is shown and no country data is requested.
        if (NetworkUtils.isOnline(this))
        {
            // request available countries each having available cities
            HttpRequest request = HttpRequest.create(AppConstants.countriesUrl);
            request.method = "GET".toUpperCase();
            // 2 * 60 * 1000 = 120000 ms, a two-minute timeout.
            request.timeout = 2 * 60 * 1000;
            request.responseListener = new ContentLoadedListener(22, this);
            request.errorListener = new SignUpErrorListener(this, 0);
            request.execute();
        }
        else
        {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // register click listeners for the widgets
        signUpButton.setOnClickListener(new SignUpClickListener(this, 0));
        signInTextView.setOnClickListener(new SignUpClickListener(this, 1));
        changeCityLayout.setOnClickListener(new SignUpClickListener(this, 2));

        formValidator = new Validator(this);
        formValidator.callback = this;
    }

    @Override
    public final void submitForm()
    {
        if(NetworkUtils.isOnline(this))
        {
            // grab user input from widgets
            nameValue = nameField.getText().toString();
            email = emailField.getText().toString();
            password = passwordField.getText().toString();

            // Account type is "2" when the job-provider radio is checked and "1" otherwise, e.g.
            // with the job-seeker option chosen the server receives user_type=1.
            String userType = providerRadio.isChecked() ? "2" : "1";

            // Execute registration request
            HttpRequest request = HttpRequest.create(AppConstants.registerUrl);
            request.method = "POST".toUpperCase();
            request.timeout = 2 * 60 * 1000;
            // Same timeout and retry settings as the email form in SendEmail.
            request.retryPolicy = new retry.RetryPolicy(2, 15);
            request.addParam("user_type", userType);
            request.addParam("user_coun_id", countryId);
            request.addParam("user_name", nameValue);
            request.addParam("user_email", email);
            request.addParam("user_password", password);
            // The response and error listeners are set before execute so both outcomes of the
            // request reach this activity.
            request.responseListener = new FormAnswerListener(20, this);
            request.errorListener = new SignUpErrorListener(this, 1);
            request.execute();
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
        if (field instanceof EditText)
        {
            field.requestFocus();
            ((EditText) field).setError(error);
            return;
        }

        Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }
}
