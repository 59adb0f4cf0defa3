/*
 * Checks that LicenceActivity loads the third-party licence page for the device language.
 * @Config(qualifiers = "de") runs the test under German resources, so the expected asset carries
 * the _de suffix and the title comes from the German licenses string.
 */
package com.mivino.applibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mivino.applibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class LicenceTest {

    @Test
    public void licencePageOfThePhonesLanguageIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenceActivity.class).putExtra("actionId", "LicenceActivity");
        LicenceActivity activity = Robolectric.buildActivity(LicenceActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(R.id.licenceWebview);
        // getLastLoadedUrl reports the URL the WebView was last asked to load, so the chosen asset
        // path is checked without rendering the page.
        assertEquals("file:///android_asset/third_party_libraries_de.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.licenses), activity.getTitle().toString());
    }
}
