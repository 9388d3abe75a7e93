/*
 * Loads the native engine library once, when the class is first used, then builds the screen from
 * the layout and keeps its GL surface view. Messages sent to mHandler either show a prompt about
 * the screen size, whose OK button ends the activity, or are passed on to m3eAJHelper's handler
 * for sign-in and sign-out. onCreate gives this activity to the m3eAJHelper and m3eHttpHelper
 * singletons. Pause and resume are passed on to the GL view.
 */
package com.tencent.game.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.game.qqrestaurant.R;

/**
 * Base activity of the game: loads the engine, shows its GL view and hands itself to the helpers.
 */
public class m3eActivity extends Activity {
	static {
		System.loadLibrary("m3e");
	}

	/**
	 * Created in onCreate, so it is null until then. Message codes other than the four handled
	 * below are ignored.
	 */
	public Handler mHandler;
	private m3eGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what) {
				case 12:
					showScreenPrompt(R.string.screenLarger);
					break;
				case 13:
					showScreenPrompt(R.string.screenSmaller);
					break;
				case m3eAJHelper.HANDLER_LANUNCH_AJ:
				case m3eAJHelper.HANDLER_LOGOUT_AJ:
					// Sign-in and sign-out are run by m3eAJHelper's own handler.
					m3eAJHelper.getInstance().mHandler.sendEmptyMessage(msg.what);
					break;
				}
			}
		};

		// This must run before findViewById, or the view is not found and the pause and resume
		// calls fail.
		setContentView(R.layout.qqrest_main);
		mGLView = findViewById(R.id.glsurfaceview);

		m3eAJHelper.getInstance().setContext(this);
		m3eHttpHelper.getInstance().setActivity(this);
	}

	private void showScreenPrompt(int messageId) {
		new AlertDialog.Builder(this)
			.setTitle(R.string.dlgTitlePrompt)
			.setMessage(messageId)
			.setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Ending the activity is the only effect of OK.
					finish();
				}
			})
			.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}
}
