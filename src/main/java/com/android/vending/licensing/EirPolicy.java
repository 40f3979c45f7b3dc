package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

public class EirPolicy implements Policy {

	/**
	 * 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms.
	 */
	private static final long RECHECK_INTERVAL_MILLIS = 4L * 24L * 60L * 60L * 1000L; // 4 days
	
	private static final String PREFS_FILE = "eir.dialer.epf";
	private static final String PREF_LAST_RESPONSE = "lr";
	private static final String PREF_LAST_RESPONSE_TIME = "lrt";
	private LicenseResponse lastResponse;
	private long lastResponseTime = 0;
	private PreferenceObfuscator preferences;
	
	
	public EirPolicy(Context context, final Obfuscator obfuscator) {
		final SharedPreferences sp = context.getSharedPreferences( PREFS_FILE, Context.MODE_PRIVATE );
		preferences = new PreferenceObfuscator( sp, obfuscator );
		// With nothing stored, the default RETRY name makes cachedLicence return false until a
		// real response arrives.
		String licenseResponseStr = preferences.getString(PREF_LAST_RESPONSE, LicenseResponse.RETRY.toString());
		lastResponse = LicenseResponse.valueOf(licenseResponseStr) ;
		
		String lastResponse = preferences.getString(PREF_LAST_RESPONSE_TIME, "0");
		try{
			// A missing or unparsable time falls back to 0, which makes shouldCheckAgain return
			// true.
			lastResponseTime = Long.valueOf(lastResponse);
		}catch (Exception e) {
			lastResponseTime = 0;
		}
	}

	@Override
	public void processServerResponse(LicenseResponse response, ResponseData rawData) {
		// RETRY answers leave the previous verdict and its timestamp untouched, so a passing
		// failure neither revokes nor refreshes a cached license.
		if ( response != LicenseResponse.RETRY ) {
			lastResponseTime = System.currentTimeMillis();
			lastResponse = response;
			
			// Cache result
			preferences.putString( PREF_LAST_RESPONSE, lastResponse.toString() );
			preferences.putString( PREF_LAST_RESPONSE_TIME, Long.toString( lastResponseTime ) );
			preferences.commit();
		}
	}

	@Override
	public boolean cachedLicence() {
		return lastResponse==LicenseResponse.LICENSED;
	}
	
	public boolean shouldCheckAgain(){
		// Example: a response stored at time T is due for a new check once the clock passes T +
		// 345,600,000 ms.
		return lastResponseTime == 0 || lastResponseTime < ( System.currentTimeMillis() - RECHECK_INTERVAL_MILLIS );
	}

}
