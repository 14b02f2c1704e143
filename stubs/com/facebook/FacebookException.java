// Stand-in for the social sharing service: the error its dialogs report.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
