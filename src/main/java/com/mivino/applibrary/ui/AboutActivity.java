/*
 * Shows the app name with its version and three rows that open documents through the model's
 * openUrlAction. In onCreate the views are found and the click listener is attached, and then
 * build flags may hide the terms and privacy rows. onClick picks which address to open from the
 * build flag and from the language of the default locale. All opening goes through onAction, so
 * this class never launches a browser itself.
 */
package com.mivino.applibrary.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivino.applibrary.Configuration;
import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.util.ValidationUtilities;

import java.util.Locale;

/**
 * Shows the app version and links to the terms, privacy policy and licenses.
 */
public class AboutActivity extends BaseActivity<AboutActivity> implements View.OnClickListener
{
    /**
     * onClick checks these rows by reference, so they must be the same objects that findViewById
     * returned in onCreate.
     */
    LinearLayout termOfServiceRow;
    LinearLayout dataPrivacyPolicyRow;
    LinearLayout licensesRow;
    
    /**
     * Shows the app name followed by the version name, not a numeric code.
     */
    TextView versionCode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    
        termOfServiceRow = (LinearLayout)findViewById(R.id.termOfServiceRow);
        dataPrivacyPolicyRow = (LinearLayout)findViewById(R.id.dataPrivacyPolicyRow);
        licensesRow = (LinearLayout)findViewById(R.id.licensesRow);
        versionCode = (TextView) findViewById(R.id.versionCode);
    
        termOfServiceRow.setOnClickListener(this);
        dataPrivacyPolicyRow.setOnClickListener(this);
        licensesRow.setOnClickListener(this);
    
        // This must run after the lookups above, because it calls setVisibility on the rows.
        checkCustomizationUpdates();
    
        String versionName = getVersionName();
    
        // An empty version name, which is what a failed package lookup returns, leaves the label
        // with its layout text. For example, version name "2.3" gives the app name string, a
        // space, and then "2.3".
        if(!ValidationUtilities.isNullOrEmpty(versionName))
        {
            versionCode.setText(getResources().getString(R.string.app_name) + " " + versionName);
        }
    }
    
    private void checkCustomizationUpdates()
    {
        // If any one of these three flags is set, the terms and privacy rows are hidden, so their
        // branches in onClick are never reached in those builds.
        if(Configuration.TDC_APPLICATION ||
           Configuration.STRONG_APPLICATION ||
           Configuration.ABB_APPLICATION)
        {
            termOfServiceRow.setVisibility(View.GONE);
            dataPrivacyPolicyRow.setVisibility(View.GONE);
        }
    }
    
    private String getVersionName()
    {
        try
        {
            // The app's own package is looked up with flags 0, which is enough to read
            // versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e)
        {
            // Any failure is turned into an empty string, and the caller treats that as "no
            // version".
            return "";
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // Any view other than the three stored rows falls through every branch and is ignored.
        if(v == termOfServiceRow)
        {
            // The QUICKLINE flag overrides the language choice, and its terms are always opened
            // from the configured address.
            if(Configuration.QUICKLINE_APPLICATION)
            {
                onAction(getModel().actionModel.openUrlAction(Configuration.QUICKLINE_TERMS_OF_SERVICE_URL));
            } else
            {
                // Only the language part of the locale is compared, in lower case. A default
                // locale of de_CH gives "de" and opens the German PDF, while something like fr_FR
                // falls through to the English one.
                if (java.util.Locale.getDefault().getLanguage().toLowerCase().equals("es"))
                {
                    onAction(getModel().actionModel.openUrlAction("http://www.vendor.example/products/terms-policy-es.pdf"));
                }
                else if (java.util.Locale.getDefault().getLanguage().toLowerCase().equals("de"))
                {
                    onAction(getModel().actionModel.openUrlAction("http://www.vendor.example/products/terms-policy-de.pdf"));
                }
                else
                {
                    onAction(getModel().actionModel.openUrlAction("http://www.vendor.example/products/terms-policy-en.pdf"));
                }
            }
        }
        else if(v == dataPrivacyPolicyRow)
        {
            // Same language rule as the terms row, but the addresses come from Configuration and
            // there is no QUICKLINE override.
            if (java.util.Locale.getDefault().getLanguage().toLowerCase().equals("es"))
            {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_ES));
            }
            else if (java.util.Locale.getDefault().getLanguage().toLowerCase().equals("de"))
            {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_DE));
            }
            else
            {
                onAction(getModel().actionModel.openUrlAction(Configuration.PRIVACY_POLICY_URL_EN));
            }
        }
        else if(v == licensesRow)
        {
            // Licenses come only in Danish for "da"; every other language gets the English file.
            if( java.util.Locale.getDefault().getLanguage().toLowerCase().equals("da") )
            {
                onAction(getModel().actionModel.openUrlAction("http://www.vendor-tr.example/products/wifi-app/android/v1/licenses-da.pdf"));
            }
            else
            {
                onAction(getModel().actionModel.openUrlAction("http://www.vendor-tr.example/products/wifi-app/android/v1/licenses-en.pdf"));
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }
}
