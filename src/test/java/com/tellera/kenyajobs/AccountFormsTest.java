/*
 * Robolectric tests drive the sign-in, sign-up, search, apply and job-edit screens against the
 * ApiServer that Driver.launch starts and resets, and also exercise the annotation Validator. The
 * helpers chain screens: type fills the sign-in form, signIn waits for that screen to close and
 * opens the next one, row opens a list entry, and apply walks from sign-in to the send-email
 * screen. Results are read from toasts, started intents and the app's stored preferences.
 */
package com.tellera.kenyajobs;

import static com.tellera.kenyajobs.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import forms.Validator;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import rules.*;

@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {
    static final String JANE = "jane@example.com", JOHN = "john@example.com", SENT = "Your application has been sent";

    /**
     * Blocks until the latest toast has exactly this text.
     */
    static void toast(String s) { waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast())); }
    /**
     * Joins values with "|" so several results compare in one assertion; j(1, "a") gives "1|a".
     */
    static String j(Object... o) { return android.text.TextUtils.join("|", o); }
    static Object p(String k) { return MyApplication.getInstance().preferences().getAll().get(k); }

    static SignInActivity type(Activity a, String m, String p) {
        var s = (SignInActivity) a;
        s.emailField.setText(m); s.passwordField.setText(p); s.loginButton.performClick();
        return s;
    }

    /**
     * A failed login never finishes the screen, so it times out here.
     */
    static Activity signIn(Activity a, String m, String p) { waitFor(type(a, m, p)::isFinishing); return next(a); }
    /**
     * Removes and returns the next queued started-activity intent, or null if none is queued.
     */
    static Intent last(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    static Activity row(Activity a, ViewGroup list, int button) {
        waitFor(() -> list.getChildCount() > 0);
        View r = list.getChildAt(0);
        (button == 0 ? r : r.findViewById(button)).performClick();
        return next(a);
    }

    static SendEmail apply(String m, String p) {
        Activity main = signIn(launch(), m, p);
        var d = (JobDetailsActivity) row(main, main.findViewById(R.id.vertical_courses_list), 0);
        // The apply button needs the job loaded, which shows once its id is set.
        waitFor(() -> d.job.id != null);
        click(d, R.id.btn_apply);
        var e = (SendEmail) next(d);
        // Drops intents already queued, so later last() calls see only what this screen starts.
        shadowOf(e).clearNextStartedActivities();
        return e;
    }

    @Test
    public void wrongPasswordThenSignIn() {
        SignInActivity s = type(launch(), JANE, "secret2");
        toast("Invalid email or password");
        assertFalse(s.isFinishing() || s.app.isLoggedIn());
        click(s, R.id.text_forgot);
        // The forgot-password link starts an intent with a URL; fetching that URL from the server
        // checks the page text.
        assertTrue(utils.NetworkUtils.fetch(last(s).getDataString()).contains("Forgot password"));
        assertTrue(signIn(s, JANE, "secret1") instanceof MainActivity);
        // The stored session holds user id 1, the name, the email, user type 1 and a resume URL
        // built from AppConstants.host.
        assertEquals(j(1, "Jane Wanjiru", JANE, 1, config.AppConstants.host + "resume/1.pdf"),
                j(p("user_id"), p("user_name"), p("user_email"), p("user_type"), p("user_resume")));
    }

    @Test
    public void takenEmailThenSignUp() {
        Activity in = launch();
        click(in, R.id.text_sign_up);
        var u = (SignUpActivity) next(in);
        // Countries load from the server; the dialog is usable only once both entries are in.
        waitFor(() -> u.countryList.size() == 2);
        click(u, R.id.linearLayout_changeCity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("2", u.countryId);
        u.nameField.setText("Mary"); u.emailField.setText(JANE); u.passwordField.setText("pw9&+"); u.providerRadio.setChecked(true);
        click(u, R.id.button_sign_up);
        // The first submit reuses a taken email and is rejected, but the form keeps its other
        // values.
        toast("Email already exists");
        u.emailField.setText("mary@example.com");
        click(u, R.id.button_sign_up);
        waitFor(u::isFinishing);
        signIn(next(u), "mary@example.com", "pw9&+");
        // The account was created with providerRadio checked; signing in with it stores user_type
        // "2".
        assertEquals("2", p("user_type"));
    }

    @Test
    public void advancedSearch() {
        Activity in = launch();
        click(in, R.id.button_skip);
        Activity main = next(in);
        shadowOf(main).clickMenuItem(R.id.action_search);
        var a = (SearchAdvancedActivity) next(main);
        // The spinner fills from the server, so all 5 entries must be present before index 2 is
        // selected.
        waitFor(() -> a.citySpinner.getCount() == 5);
        assertEquals(View.GONE, a.nativePlaceholder.getVisibility());
        a.citySpinner.setSelection(2); a.searchQueryField.setText(" developer ");
        click(a, R.id.searchBTN);
        Intent i = last(a);
        // The query is trimmed, so " developer " becomes "developer". The city at index 2 is
        // passed as id "2" with its name.
        assertEquals(".SearchActivity|developer|2|Mombasa", j(i.getComponent().getShortClassName(),
                i.getStringExtra("search_query"), i.getStringExtra("city_id"), i.getStringExtra("city_name")));
    }

    @Test
    public void applyWithResume() {
        SendEmail e = apply(JANE, "secret1");
        assertEquals(JANE, e.fromEmailField.getText().toString());
        click(e, R.id.button_send_email);
        waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        toast(SENT);
        // The started intent is a chooser; the real send intent is inside its EXTRA_INTENT.
        Intent send = last(e).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hr@savannah.example|Application for Android Developer",
                j(send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0], send.getStringExtra(Intent.EXTRA_SUBJECT)));
        // The resume is expected as a file in the external "resume" files dir, shared through the
        // FileProvider authority. Only the URIs are compared.
        var pdf = new java.io.File(e.getExternalFilesDir("resume"), "resume_25.pdf");
        assertEquals(androidx.core.content.FileProvider.getUriForFile(e, "com.tellera.kenyajobs.provider", pdf),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void applyWithoutResumeOrPermission() {
        SendEmail e = apply(JOHN, "secret2");
        click(e, R.id.IsResume);
        assertEquals(".EditProfileActivity", last(e).getComponent().getShortClassName());
        click(e, R.id.button_send_email);
        toast(SENT);
        // Before any permission is granted, the send shows its toast but starts nothing, even
        // after all pending work has run.
        settle();
        assertNull(last(e));
        var asked = shadowOf(e).getLastRequestedPermission();
        // Making the rationale showable and answering -1 (PERMISSION_DENIED) for both permissions
        // makes the activity show its explaining dialog.
        shadowOf(e.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        e.onRequestPermissionsResult(SendEmail.REQUEST_CODE_ASK_PERMISSIONS, asked.requestedPermissions, new int[] {-1, -1});
        var d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("mandatory"));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button requests again, so a new request object replaces the one captured
        // above.
        waitFor(() -> shadowOf(e).getLastRequestedPermission() != asked);
    }

    static String edit(MainActivity main) {
        var e = (EditJobActivity) row(main, ((app.ui.ProviderFragment) main.shown).recyclerView, R.id.btn_edit);
        // The form is complete only after both lists hold their 4 server entries; reading earlier
        // would capture defaults.
        waitFor(() -> e.cities.size() == 4 && e.categories.size() == 4);
        // Captures the values as loaded, before this call changes them, so a second call shows
        // what the first one saved.
        String form = j(e.nameInput.getText(), e.citySpinner.getSelectedItem(), e.categorySpinner.getSelectedItem(), e.shiftSpinner.getSelectedItem());
        e.nameInput.setText("Lead Developer"); e.citySpinner.setSelection(0); e.shiftSpinner.setSelection(5);
        click(e, R.id.button_save);
        toast("Job updated successfully");
        return form;
    }

    @Test
    public void editJob() {
        var main = (MainActivity) signIn(launch(), JOHN, "secret2");
        assertEquals("1|Savannah Tech Ltd|1", j(p("company_id"), p("company_name"), p("outline_id")));
        click(main, R.id.nav_provider);
        assertEquals("Android Developer|Kisumu|IT & Software|Night Shift", edit(main));
        // The second call reads back the first save: city index 0 is Nairobi and shift index 5 is
        // Day Shift.
        assertEquals("Lead Developer|Nairobi|IT & Software|Day Shift", edit(main));
        server.ApiServer.countries.clear(); // the city list now fails
        var e = (EditJobActivity) row(main, ((app.ui.ProviderFragment) main.shown).recyclerView, R.id.btn_edit);
        toast("Could not load data: HTTP 500");
        click(e, R.id.button_save);
        toast("Record Not Saved");
    }

    public static class Rec implements validation.ValidationCallback {
        View view; String msg;

        public void submitForm() { msg = "ok"; }

        public void showFieldError(View v, errors.ValidationError e) { view = v; msg = e.message; }

        /**
         * Clears msg first, so the wait cannot pass on the previous run's result.
         */
        String check(Validator v) { msg = null; v.validate(); waitFor(() -> msg != null); return msg; }
    }

    /**
     * Fields a to j carry orders 10 down to 1, so the validator reaches j first.
     */
    public static class Form extends Rec {
        @Regex(pattern = "[a-z]+", order = 10) TextView a;
        @Url(order = 9) TextView b;
        @Phone(order = 8) TextView c;
        @Numeric(order = 7) TextView d;
        @MaxLength(value = 3, order = 6) TextView e;
        @MinLength(value = 2, order = 5) TextView f;
        @ConfirmPassword(order = 4) TextView g;
        @Password(order = 3) TextView h;
        @Email(order = 2) TextView i;
        @NotEmpty(order = 1) TextView j;
    }

    public static class TwoPw extends Rec { @Password TextView a, b; }

    public static class NoPw extends Rec { @ConfirmPassword TextView a; }

    @Test
    public void validatorRules() throws Exception {
        Activity act = Robolectric.setupActivity(Activity.class);
        LinearLayout root = new LinearLayout(act);
        act.setContentView(root);
        Form f = new Form();
        Validator v = new Validator(f);
        v.callback = f;
        // Entry k belongs to field ('a' + k): the good text passes that field's rule and the bad
        // text breaks it. For example, "secreT" fails to match "secret", and "abc" is under the
        // default 6-character password minimum.
        String[] good = {"abc", "a.co", "0722 000001", "-12.5", "abc", "ab", "secret", "secret", "a@b.co", "x"};
        String[] bad = {"ABC", "a b", "x", "1x", "abcd", "a", "secreT", "abc", "a@", " "};
        TextView[] t = new TextView[10];
        for (int k = 0; k < 10; k++) {
            root.addView(t[k] = new TextView(act));
            t[k].setText(bad[k]);
            Form.class.getDeclaredField("" + (char) ('a' + k)).set(f, t[k]);
        }
        // Only the lowest-order failing field is reported. With every field bad, j (order 1) is
        // reported first; fixing it exposes i, and so on down to a.
        for (int k = 9; k >= 0; k--) {
            f.check(v);
            assertSame(t[k], f.view);
            t[k].setText(good[k]);
        }
        assertEquals("ok", f.check(v));
        // An empty disabled field and a hidden field with a bad value still pass, so disabled and
        // gone views are skipped.
        t[9].setText(""); t[9].setEnabled(false); t[8].setText("x"); t[8].setVisibility(View.GONE);
        assertEquals("ok", f.check(v));
        // Background tasks run inline, so an error thrown inside validate reaches this thread as a
        // RuntimeException.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String m = "";
        for (Rec r : new Rec[] {new TwoPw(), new NoPw()}) {
            // getDeclaredFields sees only the subclass's own fields, so only the annotated views
            // are filled.
            for (var x : r.getClass().getDeclaredFields()) x.set(r, new TextView(act));
            Validator w = new Validator(r);
            m += assertThrows(RuntimeException.class, w::validate).getCause().getMessage();
        }
        assertEquals("You cannot annotate two fields in the same Activity with @Password."
                + "A @Password annotated field is required before you can use @ConfirmPassword.", m);
    }
}
