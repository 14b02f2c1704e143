// Stand-in for the social sharing service: the error reported when a dialog is closed without
// posting.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
