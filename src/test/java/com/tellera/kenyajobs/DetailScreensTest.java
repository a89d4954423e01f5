/*
 * Robolectric tests cover the job, company, profile, about and privacy screens, reached from the
 * main list or menu as a guest or a signed-in user. The helpers wait for asynchronous loading: go
 * waits for a started activity, shows waits for expected text, and web waits for the HTML handed
 * to a WebView. tap and toast read what a single click produces, after clearing earlier toasts.
 */
package com.tellera.kenyajobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * A null email continues as a guest through Skip; otherwise the credentials are typed and Log
     * In is pressed.
     */
    static Activity main(String e, String pw) {
        Activity a = Driver.launch();
        if (e != null) {
            ((EditText) a.findViewById(R.id.edt_email)).setText(e);
            ((EditText) a.findViewById(R.id.edt_password)).setText(pw);
        }
        Driver.click(a, e == null ? R.id.button_skip : R.id.button_log_in);
        return go(a);
    }

    static Activity go(Activity a) {
        // Login and row clicks start the next screen asynchronously, and Driver.next fails if no
        // intent is queued yet.
        Driver.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Driver.next(a);
    }

    static Activity row(Activity main, int pos) {
        // Reads the list inside the fragment currently shown, so it also works after switching to
        // favourites.
        RecyclerView l = ((MainActivity) main).shown.getView().findViewById(R.id.vertical_courses_list);
        // A holder exists only after the adapter has bound that position.
        Driver.waitFor(() -> l.findViewHolderForAdapterPosition(pos) != null);
        l.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return go(main);
    }

    static CompanyDetail company(Activity job, String title) {
        shows(job, title);
        job.findViewById(R.id.txt_company_name).performClick();
        return (CompanyDetail) go(job);
    }

    static Activity menu(Activity main, int id) { shadowOf(main).clickMenuItem(id); return go(main); }

    static void shows(Activity a, String... want) {
        View v = a.getWindow().getDecorView();
        // Only the first text is waited for; the others must already be on screen by then.
        Driver.waitFor(() -> Driver.texts(v).contains(want[0]));
        for (String w : want) assertTrue(w, Driver.texts(v).contains(w));
    }

    static String web(Activity a, int id) {
        WebView w = a.findViewById(id);
        Driver.waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        // The page is loaded as a string with a base URL, so the HTML data itself is returned.
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    static Intent tap(Activity a, int id) {
        // Clearing toasts first keeps a toast from an earlier tap from being taken for this one.
        ShadowToast.reset();
        Driver.click(a, id);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Asserts the click opened no screen and only showed a message.
     */
    static String toast(Activity a, int id) { assertNull(tap(a, id)); return ShadowToast.getTextOfLatestToast(); }

    static String opens(Intent i, String... keys) {
        String s = i.getComponent().getShortClassName();
        // Appends one extra per key; the apply intent, for example, gives ".SendEmail|25|…", with
        // "null" for any missing extra.
        for (String k : keys) s += "|" + i.getStringExtra(k);
        return s;
    }

    static String vis(View... vs) {
        String s = "";
        // Android visibility codes: 0 is VISIBLE and 8 is GONE, so "0 8 " means the first view is
        // shown and the second is gone.
        for (View v : vs) s += v.getVisibility() + " ";
        return s;
    }

    @Test
    public void jobDetailShowsTheJobAndApplies() {
        Activity job = row(main(null, null), 0);
        shows(job, "Android Developer", "Savannah Tech Ltd", "Date Posted :- 2024-03-13", "Designation :- Developer", "Category:- IT & Software",
                "Address :- Westlands, Nairobi", "Phone :- +254 700 111222", "Website :- www.savannah.example", "Email :- hr@savannah.example",
                "Diploma or degree", "Teamwork", "1+ years", "Vacancy :- 1", "54000 KES");
        assertTrue(web(job, R.id.web_description).contains("is hiring a Android Developer"));
        assertEquals(".SendEmail|25|hr@savannah.example|Application for Android Developer",
                opens(tap(job, R.id.btn_apply), "job_id", "to_email", "subject"));
    }

    @Test
    public void savedJobIsAFavouriteAndStaysSaved() {
        Activity main = main(null, null), job = row(main, 0);
        shows(job, "Android Developer", "Save Job");
        // Saving relabels the button "Job Saved"; a second save only repeats that message.
        assertEquals("Job saved to favourites", toast(job, R.id.btn_save));
        shows(job, "Job Saved");
        Driver.click(main, R.id.nav_favourites);
        shows(main, "Android Developer", "Savannah Tech Ltd", "2024-03-13", "\nDeveloper\n", "Kisumu");
        job = row(main, 0);
        shows(job, "Android Developer", "Job Saved");
        assertEquals("Job Saved", toast(job, R.id.btn_save));
    }

    @Test
    public void companyIsLikedOnceAndStartsItsLinks() {
        // Likes need a signed-in user, so this test logs in first.
        Activity job = row(main("jane@example.com", "secret1"), 0);
        CompanyDetail c = company(job, "Android Developer");
        shows(c, "Company Head: John Kamau", "Savannah Tech Ltd", "\nNairobi\n", "Email:- hr@savannah.example", "Address:- Westlands, Nairobi",
                "Phone:- +254 700 111222", "Web:- www.savannah.example", "Operating Since:- 2012", "No. of Employees:- 120", "1 Likes", "9 Jobs");
        assertTrue(web(c, R.id.txt_company_desc).contains("Software and IT"));
        assertEquals("8 ", vis(c.adLayout));
        // No color filter means the company is not yet liked; a filter is set by the like and is
        // kept when the company is reopened.
        assertNull(c.likesButton.getColorFilter());
        assertEquals("Liked", toast(c, R.id.btn_likes));
        shows(c, "2 Likes");
        assertNotNull(c.likesButton.getColorFilter());
        assertEquals("you have already followed and liked!", toast(c, R.id.btn_likes));
        String s = "";
        for (int id : new int[]{R.id.btn_facebook, R.id.btn_instagram, R.id.btn_twitter, R.id.btn_linkedin, R.id.txt_phone, R.id.txt_website})
            s += tap(c, id).getData() + " ";
        assertEquals("https://facebook.com/savannah https://instagram.com/savannah https://twitter.com/savannah "
                + "https://linkedin.com/company/savannah tel:%2B254%20700%20111222 http://www.savannah.example ", s);
        // The email link starts only if something resolves mailto: SENDTO, and what it starts is a
        // chooser wrapping the real intent.
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
                ShadowResolveInfo.newResolveInfo("mail", "m", "m.Mail"));
        Intent m = tap(c, R.id.txt_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hr@savannah.example", m.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(".SearchActivity|1|Savannah Tech Ltd", opens(tap(c, R.id.btn_total_jobs), "company_id", "company_name"));
        c = company(job, "Android Developer");
        shows(c, "2 Likes");
        assertNotNull(c.likesButton.getColorFilter());
    }

    @Test
    public void guestAndMissingLinksGetMessages() {
        CompanyDetail c = company(row(main(null, null), 1), "Lab Technician");
        shows(c, "Lakeside Clinic", "company phone not available", "8 Jobs");
        // A guest's like is refused with a sign-in prompt.
        assertEquals("Please Sign in!", toast(c, R.id.btn_likes));
        for (int id : new int[]{R.id.btn_facebook, R.id.btn_instagram, R.id.btn_twitter, R.id.btn_linkedin})
            assertEquals("Update Facebook Profile!", toast(c, id));
        assertEquals("update your phone number!", toast(c, R.id.txt_phone));
        assertEquals("update your website!", toast(c, R.id.txt_website));
    }

    @Test
    public void seekerProfileEditsWithResume() {
        ProfileActivity p = (ProfileActivity) menu(main("jane@example.com", "secret1"), R.id.action_profile);
        shows(p, "Jane Wanjiru", "jane@example.com", "Kenya");
        // For this seeker only createOutletLayout shows; the outlet and guest layouts are gone.
        assertEquals("0 8 8 ", vis(p.createOutletLayout, p.outletLayout, p.guestLayout));
        Driver.click(p, R.id.btn_edit_profile);
        EditProfileActivity e = (EditProfileActivity) go(p);
        // The spinner is enabled once its countries have loaded, so the fields are read only after
        // that.
        Driver.waitFor(() -> e.countrySpinner.isEnabled());
        assertEquals("Jane Wanjiru jane@example.com +254 722 000001 2 Kenya", e.nameField.getText() + " " + e.emailField.getText()
                + " " + e.phoneField.getText() + " " + e.countrySpinner.getCount() + " " + e.countrySpinner.getSelectedItem());
        assertEquals("0 8 ", vis(e.resumeView, e.uploadButton));
        Intent r = tap(e, R.id.txt_resume);
        // The resume opens as an ACTION_VIEW of AppConstants.host + "resume/1.pdf".
        assertEquals(Intent.ACTION_VIEW + config.AppConstants.host + "resume/1.pdf", r.getAction() + r.getData());
    }

    @Test
    public void menuShowsProviderProfileAboutAndPrivacy() {
        Activity main = main("john@example.com", "secret2"), p = menu(main, R.id.action_profile);
        shows(p, "John Kamau", "john@example.com", "Kenya", "Savannah Tech Ltd");
        assertEquals("8 ", vis(((ProfileActivity) p).createOutletLayout));
        Activity a = menu(main, R.id.action_about);
        shows(a, "Kenya Jobs team", "support@kenyajobs.example", "www.kenyajobs.example", "+254 700 000000");
        assertTrue(web(a, R.id.web_description).contains("Find jobs and companies"));
        assertTrue(web(menu(main, R.id.action_privacy), R.id.webView).contains("We keep your name"));
        // With no app info on the server, About shows "No data found".
        server.ApiServer.app = null;
        menu(main, R.id.action_about);
        Driver.waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownJobOrCompanyShowsNoData() {
        Activity main = main(null, null);
        for (Intent i : new Intent[] {new Intent(main, JobDetailsActivity.class).putExtra("job_id", "99"),
                new Intent(main, CompanyDetail.class).putExtra("company_id", "99")}) {
            // Resetting before each pass keeps the second wait from passing on the first screen's
            // toast.
            ShadowToast.reset();
            Driver.open(i);
            Driver.waitFor(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
