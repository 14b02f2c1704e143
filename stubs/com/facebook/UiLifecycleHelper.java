// Stand-in for the social sharing service's activity helper: there are no sessions to keep; it
// hands the result of a tracked share dialog to the caller's callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private FacebookDialog.PendingCall pendingCall;

	/** statusCallback would hear session changes; there are none here (callers pass null). */
	public UiLifecycleHelper(Activity activity, Object statusCallback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback callback) {
		// Only the result of the tracked dialog is reported, once.
		if (pendingCall == null || requestCode != pendingCall.getRequestCode()) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle values = data != null ? data.getExtras() : null;
		if (resultCode == Activity.RESULT_OK) {
			callback.onComplete(call, values);
		} else {
			callback.onError(call, new FacebookOperationCanceledException("Share dialog closed"), values);
		}
	}
}
