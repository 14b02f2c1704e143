// Stand-in for the social sharing service's feed dialog: it shows the story's name, description
// and link as plain text; nothing can be posted from here, so closing it reports a cancel.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

public class WebDialog extends AlertDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
		super(context);
		setMessage(params.getString("name") + "\n\n" + params.getString("description") + "\n\n"
				+ params.getString("link"));
		setButton(BUTTON_NEGATIVE, "Close", (DialogInterface.OnClickListener) null);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onComplete(null, new FacebookOperationCanceledException("Nothing was posted"));
			}
		});
	}

	public static class FeedDialogBuilder {

		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/** applicationId names the app that posts; nothing is posted here. */
		public FeedDialogBuilder(Context context, String applicationId, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}
}
