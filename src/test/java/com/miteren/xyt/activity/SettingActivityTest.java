/*
 * Robolectric tests of SettingActivity. The privacy row starts UserAndPrivateActivity with type
 * "1", and the test builds that page from the started intent to check its title. The logout row
 * shows only for a signed-in user; tapping it toasts, hides the row and clears the customer id of
 * the current user in ConfigData. The update row starts a manual Bugly upgrade check, which the
 * test sees through a listener it sets on Beta.upgradeStateListener for its own duration.
 */
package com.miteren.xyt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miteren.xyt.R;
import com.miteren.xyt.TestServer;
import com.miteren.xyt.system.ConfigData;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.miteren.xyt.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the privacy page, logout, and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        TestServer.start();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void privacyOpensTheAgreementPage() {
        SettingActivity a = open();
        click(a, R.id.activity_setting_rl_private);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("type"));

        // The page is built from the intent the settings screen actually started, so the page's
        // own handling of the type extra is exercised.
        UserAndPrivateActivity page = Robolectric.buildActivity(UserAndPrivateActivity.class, next).setup().get();
        assertEquals("用户协议和隐私政策", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void logoutClearsTheUserAndHidesItsRow() throws IOException {
        // The user signs in before the screen is built, because the logout row's visibility is
        // already set when setup ends.
        TestServer.signIn("设置");
        SettingActivity a = open();
        View logout = a.findViewById(R.id.activity_setting_rl_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        click(a, R.id.activity_setting_rl_logout);

        assertEquals("已注销", ShadowToast.getTextOfLatestToast());
        // The same View reference taken before the tap is checked, so the row is hidden in place
        // rather than replaced.
        assertEquals(View.GONE, logout.getVisibility());
        // After logout ConfigData still returns a user object, and its customer id is null.
        assertNull(ConfigData.getCurrentUser().getCustomerId());
    }

    @Test
    public void signedOutHidesLogout() {
        // Without a sign-in in this test, the row is gone as soon as the screen is set up.
        assertEquals(View.GONE, open().findViewById(R.id.activity_setting_rl_logout).getVisibility());
    }

    @Test
    public void theUpdateCheckAsksBuglyForAManualCheck() {
        SettingActivity a = open();
        // Bugly's upgrade module can't reach its server here; its listener shows the check begun
        boolean[] manual = {false};
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgrading(boolean isManual) {
                // Only onUpgrading is recorded; it reports whether the check that began was a
                // manual one.
                manual[0] = isManual;
            }

            @Override
            public void onUpgradeFailed(boolean isManual) {
            }

            @Override
            public void onUpgradeSuccess(boolean isManual) {
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
            }

            @Override
            public void onDownloadCompleted(boolean isManual) {
            }
        };
        click(a, R.id.activity_setting_rl_upload);
        assertTrue(TestServer.waitFor(() -> manual[0]));
        // The static listener is cleared so later code does not call into this test's array.
        Beta.upgradeStateListener = null;
    }
}
