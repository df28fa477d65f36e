/*
 * Gets a picture for the game in a short-lived activity. startService packs the action, save path,
 * Lua function name and format into an intent. onCreate opens the camera for the action
 * "TakePhoto" and the gallery for anything else. onActivityResult decodes the picture that comes
 * back. done writes it to the save path, reports (1, path) or (0, "") through
 * GameHelper.callLuaFunction, and finishes. Both the no-handler branch in onCreate and
 * onActivityResult end in done.
 */
package com.game.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a photo or picks one from the gallery, saves it as png or jpg at the path that the game
 * gives, and tells the Lua function that it names: (1, path) when saved, (0, "") otherwise.
 */
public class WebcamActivity extends Activity {
	private static String TAG = "WebcamActivity";

	public static void startService(Activity activity, String action, String savePath, String func, String format){
		Intent intent = new Intent(activity, WebcamActivity.class);
		intent.putExtra("action", action);
		intent.putExtra("savePath", savePath);
		intent.putExtra("func", func);
		intent.putExtra("format", format);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Any other action, including a missing one, opens the gallery picker.
		Intent intent = "TakePhoto".equals(getIntent().getStringExtra("action"))
				? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				: new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		try{
			// onActivityResult does not check request code 1, because this is the only request the
			// activity starts.
			startActivityForResult(intent, 1);
		}catch(ActivityNotFoundException e){
			// When no app handles the intent, failure is reported at once and the activity
			// finishes.
			done(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		if(resultCode == RESULT_OK && data != null){
			try{
				// A gallery pick returns a content Uri to decode. A camera intent without
				// EXTRA_OUTPUT returns a small thumbnail bitmap under the "data" extra instead.
				if(data.getData() != null){
					InputStream in = getContentResolver().openInputStream(data.getData());
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}else if(data.getExtras() != null){
					bitmap = (Bitmap) data.getExtras().get("data");
				}
			}catch(Exception e){
				// Any read or decode error leaves bitmap null, which done reports as failure.
				Log.e(TAG, "no picture: " + e);
			}
		}
		done(bitmap);
	}

	private void done(Bitmap bitmap){
		String func = getIntent().getStringExtra("func");
		String path = getIntent().getStringExtra("savePath");
		boolean saved = false;
		if(bitmap != null){
			try{
				FileOutputStream out = new FileOutputStream(path);
				// Only the exact format "png" gives PNG; any other value, including null, gives
				// JPEG. PNG ignores the quality of 100.
				saved = bitmap.compress("png".equals(getIntent().getStringExtra("format"))
						? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}catch(Exception e){
				Log.e(TAG, "not saved: " + e);
			}
		}
		// saved is true only when compress reported success. Otherwise the game gets 0 and an
		// empty path.
		GameHelper.callLuaFunction(func, saved ? 1 : 0, saved ? path : "");
		finish();
	}
}
