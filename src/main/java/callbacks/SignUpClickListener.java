/*
 * Dispatches the sign-up screen's clicks by kind. Sign up runs the form validator, the sign-in
 * link replaces this screen, and any other kind opens a chooser built from the countries already
 * loaded into the screen's list. Picking a country stores its id and shows its name, the same two
 * fields the country loader sets.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tellera.kenyajobs.SignInActivity;
import com.tellera.kenyajobs.SignUpActivity;

import models.CountryModel;

/** Sign-up screen clicks: 0 sign up, 1 sign-in link, 2 change-country row (a list of the loaded countries). */
public class SignUpClickListener implements View.OnClickListener {
    public final SignUpActivity activity;
    public final int kind;

    public SignUpClickListener(SignUpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.formValidator.validate();
                break;
            case 1:
                activity.startActivity(new Intent(activity, SignInActivity.class));
                activity.finish();
                break;
            default:
                // Labels come from each entry's toString, and the dialog's chosen index maps back
                // to the same list position. An empty list gives an empty dialog.
                String[] names = new String[activity.countryList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = activity.countryList.get(i).toString();
                }
                new AlertDialog.Builder(activity).setTitle("Choose your country").setItems(names, (dialog, which) -> {
                    CountryModel country = (CountryModel) activity.countryList.get(which);
                    activity.countryId = country.id;
                    activity.countryNameView.setText(country.name);
                }).show();
                break;
        }
    }
}
