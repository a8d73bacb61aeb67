/*
 * Asks the package manager for the app's launch intent, opens the activity it names through
 * StandIn, and checks that the login screen is what follows, whether the launcher forwards to it
 * or is the login screen itself.
 */
package com.renberix.fengchao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renberix.fengchao.support.StandIn;
import com.renberix.fengchao.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest's launcher starts the app; with no saved token the user lands on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void launcherWithoutTokenShowsLogin() throws Exception {
        Intent launch = StandIn.app().getPackageManager().getLaunchIntentForPackage(StandIn.app().getPackageName());
        Activity first = StandIn.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        Intent next = shadowOf(first).getNextStartedActivity();
        // With no further started activity, the launcher itself must be LoginActivity; otherwise
        // the forwarded intent must name it.
        assertEquals(LoginActivity.class.getName(), next != null ? next.getComponent().getClassName() : first.getClass().getName());
    }
}
