/*
 * Hosts five tab fragments in one container and switches between them by hiding and showing, so
 * each fragment keeps its state once created. onCreate wires the tab buttons, shows the provider
 * tab only to a signed-in user of type "2", asks for consent on a fresh start and opens tab 0.
 * Back presses go to the shown fragment first when it implements BackPressHandler, and the options
 * menu opens the other screens.
 */
package com.tellera.kenyajobs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.CategoryListFragment;
import app.ui.CompanyListFragment;
import app.ui.FavouriteFragment;
import app.ui.JobListFragment;
import app.ui.ProviderFragment;

import consent.UserMessaging;

import navigation.BackPressHandler;

/** The main screen: the latest jobs first, tabs for companies, categories, favourites and a provider's own jobs, and a menu to the other screens. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Index i here matches made[i] in showTab and the tag "tab" + i, so the orders of the two
     * arrays must stay aligned.
     */
    public static final int[] TABS = {R.id.nav_jobs, R.id.nav_companies, R.id.nav_categories, R.id.nav_favourites, R.id.nav_provider};
    public MyApplication app;
    public Fragment shown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = MyApplication.getInstance();
        for (int id : TABS)
            findViewById(id).setOnClickListener(this);
        // This is checked only in onCreate, so signing in or out later does not change the tab's
        // visibility until the activity is created again.
        findViewById(R.id.nav_provider).setVisibility(isProvider() ? View.VISIBLE : View.GONE);
        // Consent is requested only on a fresh start, not when the activity is restored from saved
        // state.
        if (savedInstanceState == null)
            UserMessaging.requestConsent(this);
        showTab(0);
    }

    public boolean isProvider() {
        // isLoggedIn is checked first, so the user type is compared only for a signed-in user.
        return app.isLoggedIn() && app.getUserType().equals("2");
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked view id to its tab index, e.g. nav_favourites gives 3.
        for (int i = 0; i < TABS.length; i++)
            if (TABS[i] == view.getId())
                showTab(i);
    }

    /** Shows tab i's fragment (made on first use) and hides the others. */
    public void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // After recreation, fragments restored by the FragmentManager are found by their tag and
        // reused instead of being added twice.
        Fragment fragment = manager.findFragmentByTag("tab" + index);
        if (fragment == null) {
            // All five fragments are constructed whenever a tab is missing, but only the one at
            // index is added.
            Fragment[] made = {new JobListFragment(), new CompanyListFragment(), new CategoryListFragment(), new FavouriteFragment(), new ProviderFragment()};
            fragment = made[index];
            transaction.add(R.id.main_container, fragment, "tab" + index);
        }
        // Hiding every other fragment leaves the container showing a single tab.
        for (Fragment other : manager.getFragments())
            if (other != fragment)
                transaction.hide(other);
        transaction.show(fragment).commit();
        shown = fragment;
        for (int i = 0; i < TABS.length; i++)
            findViewById(TABS[i]).setAlpha(i == index ? 1f : 0.6f);
    }

    @Override
    public void onBackPressed() {
        // The activity goes back only when the fragment is not a BackPressHandler or when its
        // onBackPressed returns true; false means the fragment handled the press itself.
        if (!(shown instanceof BackPressHandler) || ((BackPressHandler) shown).onBackPressed())
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class screen;
        if (id == R.id.action_search)
            screen = SearchAdvancedActivity.class;
        else if (id == R.id.action_cities)
            screen = CityActivity.class;
        else if (id == R.id.action_profile)
            screen = ProfileActivity.class;
        else if (id == R.id.action_about)
            screen = AboutUsActivity.class;
        else if (id == R.id.action_privacy)
            screen = PrivacyActivity.class;
        else if (id == R.id.action_sign)
            screen = SignInActivity.class;
        else
            return super.onOptionsItemSelected(item);
        // Each recognised menu item opens its screen as a new activity and consumes the event.
        startActivity(new Intent(this, screen));
        return true;
    }
}
