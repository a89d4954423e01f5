/*
 * Checks that skipping sign-in opens the main screen with ten jobs loaded from the test server,
 * the first one listed being the expected title.
 */
package com.tellera.kenyajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void skipOpensTheLatestJobsFromTheServer() {
        Activity signIn = Driver.launch();
        assertTrue(signIn instanceof SignInActivity);
        Driver.click(signIn, R.id.button_skip);
        Activity main = Driver.next(signIn);
        assertTrue(main instanceof MainActivity);
        RecyclerView list = main.findViewById(R.id.vertical_courses_list);
        // The list fills asynchronously; waiting for all 10 items keeps the text check from
        // reading a half-loaded screen.
        Driver.waitFor(() -> list.getAdapter().getItemCount() == 10);
        String screen = Driver.texts(list);
        assertTrue(screen, screen.startsWith("Android Developer"));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
