/*
 * Base activity that adds a banner ad to any subclass layout containing an ad container.
 * setAdView, called after the subclass sets its content view, reads a mediation ID from manifest
 * meta-data, builds the banner, adds it to the container and requests an ad. onDestroy releases
 * it.
 */
package com.belvoria.mh3gsim;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.widget.LinearLayout;

import com.belvoria.mh3gsim.ui.MyAdView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

abstract public class AdActivity extends FragmentActivity {
	private static final String ADMOB_MEDIATION_ID_METADATA_KEY = "ADMOB_MEDIATION_ID";
	
	protected static final String TAG = "AdActivity";

	
	private AdView adView;
	 

    /**
     * Needs the content view already set, since it looks up the container; layouts without one get
     * no ad, and adView stays null.
     */
    protected void setAdView() {
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout);
		if (adLayout != null) {
			String mediationId = getMediationId();
	        Log.d(TAG, "ADMOB_MEDIATION_ID=" + mediationId);
			adView = new MyAdView(this, AdSize.BANNER, mediationId);
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}
	}

    private String getMediationId() {
		// Activity meta-data takes precedence over application meta-data; if neither has the key,
		// the result is null.
		try {
			PackageManager pm = getPackageManager();
			ComponentName cn = getComponentName();
			ActivityInfo ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.containsKey(ADMOB_MEDIATION_ID_METADATA_KEY)) {
				return ai.metaData.getString(ADMOB_MEDIATION_ID_METADATA_KEY);
			} else {
				ApplicationInfo appInfo = pm.getApplicationInfo(cn.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo.metaData != null && appInfo.metaData.containsKey(ADMOB_MEDIATION_ID_METADATA_KEY)) {
					return appInfo.metaData.getString(ADMOB_MEDIATION_ID_METADATA_KEY);
				} else {
					return null;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			// The lookup uses this app's own component, and a name-not-found error is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guard for screens where setAdView found no container or was never called.
		if (adView != null) {
			adView.destroy();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
