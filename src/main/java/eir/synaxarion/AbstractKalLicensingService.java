/*
 * Abstract widget service that adds a license check to the base service's initialization. init
 * runs the base setup, then builds a license checker and starts an access check. The checker's
 * policy cache is keyed by the subclass's salt and application id together with the device's
 * Android ID and telephony device id. The callback writes the outcome into the licensed flag that
 * the service inherits.
 */
package eir.synaxarion;

import android.appwidget.AppWidgetProvider;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.EirLicenseChecker;
import com.android.vending.licensing.EirPolicy;
import com.android.vending.licensing.LicenseCheckerCallback;

public abstract class AbstractKalLicensingService extends AbstractKalService {
	
	private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiWCGDH+NQLRyKIutQnJ40MZwfjkwr9Hk+ZquKglFBB1i2WJc5bLLk3pD0XiQk7WCsqDnVvCvTEOknoR7V/nXdl7DM021LIEThFlouY+4TcoaYtQAGboLhyK8wggdYmAjZgeLYf8BF9iMGjqn5DxG3Rw9gZPDs652iiY4duDXaRI4ygw9rREe91EO9qerL5gEJzeUk8iSBwMrD2JWBspPqH1W4kIuYhs7dD28sl1xW7RlTFqdDXduM0/h+SOG4Zlh8cU0f8XLKpEhZVg3BEhxmBYnZ2OhzqOUueblRz+Z4T+uhIIGw3pUPMZ1zC4mzMNHWYQ8yHlf7/kfNwadOtgLpwIDAQAB";
	
	private EirLicenseChecker licenceChecker;
	/**
	 * One callback instance is created per service and reused by every check it starts.
	 */
	private LicenseCheckerCallback licenseCheckerCallback = new MyLicenseCheckerCallback();
	
	public AbstractKalLicensingService(Class<? extends AppWidgetProvider> provider,	boolean isQuick, int upd) {
		super(provider, isQuick, upd);
	}

	@Override
	protected void init() {
		// Base setup runs first, so the check starts only after the service itself is initialized.
		super.init();
		checkLicence();
	}
	
	private void checkLicence() {
		
        // Try to use more data here. ANDROID_ID is a single point of attack.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		
        // Construct the LicenseChecker with a Policy.
        licenceChecker = new EirLicenseChecker(
                this, new EirPolicy(this,
                        new AESObfuscator(getSalt(), getApplicationId(), "IC XC NIKA"+deviceId+imei))
                        , BASE64_PUBLIC_KEY);
        // checkAccess reports through licenseCheckerCallback, so the result is not yet known when
        // checkLicence returns.
        licenceChecker.checkAccess(licenseCheckerCallback);
	}
	
	/**
	 * The body is empty, so the strings passed in by the callback have no effect.
	 */
	private void displayResult(final String result) {
	}
	
	protected abstract byte[] getSalt();

	protected abstract String getApplicationId();
	
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        

		public void allow() {
			// Sets the licensed flag inherited from the base service.
			licensed = true;
        	displayResult("allow");
        }

        public void dontAllow() {
        	licensed = false;
            displayResult("don't allow");
        }

        public void applicationError(ApplicationErrorCode errorCode) {
            // An application error leaves the licensed flag as it was.
            displayResult("error");
        }
		
		
	}

}
