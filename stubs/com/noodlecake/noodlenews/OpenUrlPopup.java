/*
 * Needs a NoodlecakeGameActivity created first, since its dialog and link open on that activity.
 */
package com.noodlecake.noodlenews;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the news SDK's link popup: a dialog whose positive button opens parameter2.
 */
public class OpenUrlPopup {
	public static void openUrl(final PopupTransaction trans) {
		Log.d("Popup", "open url popup: " + trans.parameter2);
		new AlertDialog.Builder(NoodlecakeGameActivity.current).setTitle(trans.title)
				.setMessage(trans.description)
				.setPositiveButton(trans.positiveButtonText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						NoodlecakeGameActivity.current.startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(trans.parameter2)));
					}
				})
				.setNegativeButton(trans.negativeButtonText, null).show();
	}
}
