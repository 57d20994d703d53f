/*
 * Process-wide static state for the payment flow. It holds request-code constants for activity
 * results, a mutable REQUEST_CODE that the closing dialog listeners write, and a few stored
 * strings plus the current FCPayModel behind static accessors. Every field is static, so each
 * value is shared by all callers in the process.
 */
package com.ixvolin.utils;

import android.text.TextUtils;

import com.ixvolin.entity.FCPayModel;

public class Constants {

	public static final String REQUEST_CODE_SDK_REQUSET_TAG = "YFSdk";
	/**
	 * Stays -1 until CloseParentListener or ConfirmCloseListener stores the code of the dialog
	 * that closed an activity; after that it keeps the last stored value.
	 */
	public static int REQUEST_CODE = -1;
	public static final int REQUEST_CODE_SDK_REQUSET = 8;
	public static final int REQUEST_CODE_REGISTER = 112;
	public static final int REQUEST_CODE_SDK_LOGIN = 111;
	public static final int REQUEST_CODE_WEB = 113;
	public static final int REQUEST_CODE_FASTPAY = 114;
	public static final int REQUEST_CODE_REMPAY = 115;
	public static final int REQUEST_CODE_BANKBAND = 116;
	public static final int REQUEST_CODE_PAYRESULT_OK = 117;
	public static final int REQUEST_CODE_PAYRESULT_FAILURE = 118;
	public static final int REQUEST_CODE_Longin_Clash = 119;

	/**
	 * Plain string slots that only the accessors below touch; no default is applied to the first
	 * three, so their getters return null until a setter runs.
	 */
	private static String context = null;
	private static String misc = null;
	private static String msgExt = null;
	private static String Signature = null;

	private static FCPayModel fcPayModel = null;

	/**
	 * Returns null until setFCPayModel has run once; after that it is not null, because the setter
	 * replaces a null argument with a newly constructed model.
	 */
	public static FCPayModel getFCPayModel() {
		return fcPayModel;
	}

	public static void setFCPayModel(FCPayModel fcPayModel) {
		if (fcPayModel == null) {
			Constants.fcPayModel = new FCPayModel();
		}else{
			Constants.fcPayModel = fcPayModel;
		}
	}

	public static String getContext() {
		return context;
	}

	public static void setContext(String context) {
		Constants.context = context;
	}

	public static String getMisc() {
		return misc;
	}

	public static void setMisc(String misc) {
		Constants.misc = misc;
	}

	public static String getMsgExt() {
		return msgExt;
	}

	public static void setMsgExt(String msgExt) {
		Constants.msgExt = msgExt;
	}

	public static String getSignature() {
		// TextUtils.isEmpty treats both null and "" as unset, so passing either to setSignature
		// brings back the built-in fallback string.
		if (TextUtils.isEmpty(Signature)) {
			return "MIIEfgYJKoZIhvcNAQcCoIIEbzCCBGsCAQExCzAJBgUrDgMCGgUAMAsGCSqGSIb3DQEHAaCCA34wggN6MIICYqADAgECAgUQADIpRzANBgkqhkiG9w0BAQUFADAbMQswCQYDVQQGEwJDTjEMMAoGA1UEChMDQk9DMB4XDTEzMTAxNDA1MzYyN1oXDTE4MTAxNDA1MzYyN1owezELMAkGA1UEBhMCY24xFTATBgNVBAoTDENGQ0EgVEVTVCBDQTERMA8GA1UECxMIVGVzdE9DQTExEjAQBgNVBAsTCUN1c3RvbWVyczEuMCwGA1UEAxQlMDQxQFpSQUFkbWluVGVzdEBSQUFkbWluVGVzdEAwMDAwMDAwMTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA5ZucFARi5EYW8/uGvvKa/kMoINC0txHVC+YC3XDA+89BM3jHm7naGYEKOjnow07qjdDsO+QhWigoyIJjL6cjJNevuj+haT+NX9OwDvDL/uv6WquHi7cM6A6539cPaHDTpRj2qGd0q6Nx1Bzm645IaYnHdBTvKGRS6Gd0gVFBOEsCAwEAAaOB6DCB5TAfBgNVHSMEGDAWgBTPcJ1h6518Lrj3ywJA9wmd/jN0gDBIBgNVHSAEQTA/MD0GCGCBHIbvKgEBMDEwLwYIKwYBBQUHAgEWI2h0dHA6Ly93d3cuY2ZjYS5jb20uY24vdXMvdXMtMTQuaHRtMDcGA1UdHwQwMC4wLKAqoCiGJmh0dHA6Ly91Y3JsLmNmY2EuY29tLmNuL1JTQS9jcmw0ODIuY3JsMAsGA1UdDwQEAwID6DAdBgNVHQ4EFgQUIw9dLvJEceeX7ymk9IuFhISmilIwEwYDVR0lBAwwCgYIKwYBBQUHAwIwDQYJKoZIhvcNAQEFBQADggEBAFyVMX733/X1fZo/z7HirhEDHpddyTAhi6cK3PLWtbBKai09n/oTUOaQFRCN+uOmi3Jcr78GyNj5PHSO8o53vpfGesfHstYhjaVuxCMgt9QfBfNidLqMZtPega84iN8laf5nqVUzHvcEzLa37MUxyvRcfzpG9xdgiJcBJJvqhYdUxlyqhrp/gP/gOejYJCj2iVFbYmythkolm3/W8nqOA8o7IEFyDUOzunvyzEGI2kmzccW+amF/cwlln3CjZhlCwWxqQSSjNGtNzKJRVXEhsSRJ2Wyh15vtoURlKyVByiOIb1WyWYiiFz8JnMNbzpoEHju/u7Xkm9Ur5gG8yEB1mUMxgckwgcYCAQEwJDAbMQswCQYDVQQGEwJDTjEMMAoGA1UEChMDQk9DAgUQADIpRzAJBgUrDgMCGgUAMA0GCSqGSIb3DQEBAQUABIGAEQ20pvHJXYvu2X5c96gucRiyOCaQ69VOJqngFNmWkQnTrOUBib07WHoWrjiuZwbB9T44mnWk2oDT0zQnS/Et0BVGA+Q9MtSsKjTRUfxp5dYzcZ3v5jI72GI8oaoKHHqytRiWqYDfLqYaNK1Y8+hvunoAndKB/M3McfhLqHqZ5RY=";
		}
		return Signature;
	}

	public static void setSignature(String signature) {
		Signature = signature;
	}

}
