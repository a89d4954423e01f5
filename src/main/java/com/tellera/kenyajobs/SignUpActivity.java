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

import c4.l_2;

import callbacks.l0_2;
import callbacks.m0_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import config.AppConstants;

import g.q_2;

import java.util.ArrayList;

import l0.g_2;

import l5.v1_2;

import me.c_2;

import s1.p_2;

import utils.NetworkUtils;

import validation.ValidationCallback;

public class SignUpActivity extends q_2 implements ValidationCallback
{
    public Button signUpButton;
    public TextView signInTextView;
    public EditText nameField;
    public EditText emailField;
    public EditText passwordField;
    public FirebaseAnalytics mFirebaseAnalytics;
    public TextView countryNameView;
    public ArrayList cityList;
    public ArrayList countryList;
    public c_2 countryCityLoader;
    public LinearLayout changeCityLayout;
    public ProgressDialog progressDialog;
    public RadioButton providerRadio;

    // form fields value
    public String nameValue, email, password;
    public String countryId;

    public l_2 permissionHelper;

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

        if (NetworkUtils.isOnline(this))
        {
            // request available countries each having available cities
            p_2 request = p_2.h(AppConstants.countriesUrl);
            request.a = "GET".toUpperCase();
            request.b = 2 * 60 * 1000;
            request.j = new i5.f_2(22, this);
            request.g = new m0_2(this, 0);
            request.i();
        }
        else
        {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_SHORT).show();
        }

        // register click listeners for the widgets
        signUpButton.setOnClickListener(new l0_2(this, 0));
        signInTextView.setOnClickListener(new l0_2(this, 1));
        changeCityLayout.setOnClickListener(new l0_2(this, 2));

        permissionHelper = new l_2((Object) this);
        permissionHelper.f = this;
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

            String userType = providerRadio.isChecked() ? "2" : "1";

            // Execute registration request
            p_2 request = p_2.h(AppConstants.registerUrl);
            request.a = "POST".toUpperCase();
            request.b = 2 * 60 * 1000;
            request.l = new c5.k_2(2, 15);
            request.g("user_type", userType);
            request.g("user_coun_id", countryId);
            request.g("user_name", nameValue);
            request.g("user_email", email);
            request.g("user_password", password);
            request.j = new v1_2(20, this);
            request.g = new m0_2(this, 1);
            request.i();
        }
        else
        {
            Toast.makeText(this, getString(R.string.conne_msg1), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showFieldError(View field, g_2 info)
    {
        String error = (String) info.t_3;
        if (field instanceof EditText)
        {
            field.requestFocus();
            ((EditText) field).setError(error);
            return;
        }

        Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
    }
}
