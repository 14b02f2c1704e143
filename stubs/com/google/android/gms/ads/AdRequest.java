// Stand-in for the ad service: a request carries nothing here, no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
