/*
 * Abstract activity that starts a license check in onCreate and then calls back into the subclass
 * through licensed or notLicensed. An AsyncTask builds and starts the check in its background
 * method. Whichever callback the checker invokes goes to displayResult, which posts to the
 * activity's Handler. There LicencingNotifier picks the subclass hook from the licenced flag.
 * Subclasses supply the context, salt and application id that key the cached policy.
 */
package eir.synaxarion;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.EirLicenseChecker;
import com.android.vending.licensing.EirPolicy;
import com.android.vending.licensing.LicenseCheckerCallback;

public abstract class AbstractLicensingActivity extends Activity {

	// Public key from the Market.
	private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiWCGDH+NQLRyKIutQnJ40MZwfjkwr9Hk+ZquKglFBB1i2WJc5bLLk3pD0XiQk7WCsqDnVvCvTEOknoR7V/nXdl7DM021LIEThFlouY+4TcoaYtQAGboLhyK8wggdYmAjZgeLYf8BF9iMGjqn5DxG3Rw9gZPDs652iiY4duDXaRI4ygw9rREe91EO9qerL5gEJzeUk8iSBwMrD2JWBspPqH1W4kIuYhs7dD28sl1xW7RlTFqdDXduM0/h+SOG4Zlh8cU0f8XLKpEhZVg3BEhxmBYnZ2OhzqOUueblRz+Z4T+uhIIGw3pUPMZ1zC4mzMNHWYQ8yHlf7/kfNwadOtgLpwIDAQAB";
	
	private EirLicenseChecker licenceChecker;
	
	private LicenseCheckerCallback licenseCheckerCallback = new MyLicenseCheckerCallback();
	
	/**
	 * Starts false and is set true only in allow; dontAllow and applicationError leave it
	 * unchanged, so either of them leads to notLicensed unless an earlier allow ran.
	 */
	private boolean licenced = false;
	
	private LicencingNotifier licencingNotifier = new LicencingNotifier();
	
	/**
	 * A no-argument Handler binds to the looper of the thread constructing the activity, so the
	 * posted runnables run on that thread.
	 */
	Handler handler = new Handler();
	
	/**
	 * The result string is ignored; every outcome posts the same notification, which decides from
	 * the licenced flag alone.
	 */
	private void displayResult(final String result) {
		if (handler != null ) 
			handler.post(
				new Runnable() {
					public void run() { 
						licencingNotifier.notifyCheckFinished();
					}
				});
	}
	
	private void checkLicence() {
		
		// Runs off the UI thread; the task returns null and does not override onPostExecute, so
		// completion is signalled only through the checker callback.
		new LicenceCheckTask().execute();
	}

	private final class LicenceCheckTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// Try to use more data here. ANDROID_ID is a single point of attack.
	        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			String imei = telephonyManager.getDeviceId();
			
	        // Construct the LicenseChecker with a Policy.
	        licenceChecker = new EirLicenseChecker(
	                getContext(), new EirPolicy(getContext(),
	                        new AESObfuscator(getSalt(), getApplicationId(), "Христос воскресе!"+deviceId+imei))
	                        , BASE64_PUBLIC_KEY);
	        licenceChecker.checkAccess(licenseCheckerCallback);
	        return null;
		}
		
		
	}

	protected abstract Context getContext();
	
	protected abstract void licensed();
	
	protected abstract void notLicensed();
	
	protected abstract byte[] getSalt();

	protected abstract String getApplicationId();
	
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        

		public void allow() {
			licenced = true;
        	displayResult("allow");
        }

        public void dontAllow() {
        	displayResult("don't allow");
        }

        public void applicationError(ApplicationErrorCode errorCode) {
            displayResult("error");
        }
		
		
	}
	
	private class LicencingNotifier {
		
		void notifyCheckFinished(){
			// This runs only after the checker has called back, because displayResult is the only
			// place that posts it.
			if ( !licenced ){
				notLicensed();
			}else{
				licensed();
			}
		}
	}

	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check starts on every creation of the activity, including each recreation.
        checkLicence();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
