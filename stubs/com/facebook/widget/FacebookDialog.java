// Stand-in for the social sharing service's share dialog: it is offered only when an installed
// app answers the share request (none does here); present() hands the story to that app.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookDialog {

	private static final String ACTION_SHARE = "com.facebook.widget.SHARE";
	private static final int REQUEST_SHARE = 300;

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	/** A dialog waiting for its activity result. */
	public static class PendingCall {

		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	private final Activity activity;
	private final Intent intent;

	private FacebookDialog(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	/**
	 * The features are ignored in this stub: any installed app that answers the share action
	 * counts, whereas the real SDK also checks that its own app supports each requested feature.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return new Intent(ACTION_SHARE).resolveActivity(context.getPackageManager()) != null;
	}

	public PendingCall present() {
		activity.startActivityForResult(intent, REQUEST_SHARE);
		return new PendingCall(REQUEST_SHARE);
	}

	public static class ShareDialogBuilder {

		private final Activity activity;
		private final Intent intent = new Intent(ACTION_SHARE);

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setName(String name) {
			intent.putExtra("name", name);
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			intent.putExtra("caption", caption);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			intent.putExtra("description", description);
			return this;
		}

		public ShareDialogBuilder setLink(String link) {
			intent.putExtra("link", link);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			intent.putExtra("picture", picture);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, intent);
		}
	}
}
