/*
 * Runs under the Spanish locale qualifier and reaches the about screen by clicking the about row
 * in application settings. It checks the version line, then checks that the privacy row and the
 * terms row each start a view intent whose document name ends in "-es".
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.MeshTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class AboutTest {

    @Test
    public void showsNameAndVersionAndOpensTheLanguagesPages() throws Exception {
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class).setup().get();
        settings.findViewById(R.id.aboutRow).performClick();
        AboutActivity about = MeshTestSupport.followStartedActivity(AboutActivity.class);

        // The expected text is built from the package's own versionName and the app_name string,
        // joined by one space, so a version bump needs no change here.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.app_name) + " " + versionName,
                ((TextView) about.findViewById(R.id.versionCode)).getText().toString());

        about.findViewById(R.id.dataPrivacyPolicyRow).performClick();
        // getNextStartedActivity takes intents in start order, so each row's intent is read before
        // the next row is clicked.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.vendor.example/products/data-privacy-es.pdf", privacy.getDataString());

        about.findViewById(R.id.termOfServiceRow).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.vendor.example/products/terms-policy-es.pdf", terms.getDataString());
    }
}
