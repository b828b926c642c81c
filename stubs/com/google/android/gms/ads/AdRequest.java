// Stand-in for the ad library's AdRequest, which no registry here serves: a request with no settings.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
