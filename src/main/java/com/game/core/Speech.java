/*
 * Turns audio into text with Android's SpeechRecognizer and reports back through
 * GameHelper.callLuaFunction: status 1 with the best recognized text, or 0 with an error code
 * written as text. speechRecognize writes PCM bytes from the game to a cache file and passes its
 * path to speechRecognizeFile. speechRecognizeFile builds a recognizer on the UI thread and feeds
 * it that file through a read-only descriptor. Each request gets its own recognizer and Listener,
 * and the listener destroys the recognizer as soon as a result or error arrives. init must set the
 * Activity before any request.
 */
package com.game.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Speech to text on Android's SpeechRecognizer; the text (1) or the error code (0) goes back to
 * the Lua function that the game names.
 */
public class Speech {
	private static String TAG = "Speech";
	private static Speech instance = null;
	private Activity mActivity;

	public static Speech getInstance(){
		if(instance == null){
			instance = new Speech();
		}
		return instance;
	}

	public void init(Activity activity){
		mActivity = activity;
	}

	/** Recognizes 16 kHz mono 16-bit PCM from a file (Android 13 and later). */
	public void speechRecognizeFile(final String func, final String filePath){
		// SpeechRecognizer has to be created and driven on the main thread, so all of the work is
		// posted there.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no recognition service on the device, the game gets ERROR_CLIENT with
				// status 0, and no recognizer is created.
				if(!SpeechRecognizer.isRecognitionAvailable(mActivity)){
					GameHelper.callLuaFunction(func, 0, String.valueOf(SpeechRecognizer.ERROR_CLIENT));
					return;
				}
				final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
				recognizer.setRecognitionListener(new Listener(func, recognizer));
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				try{
					// The extras declare the file as mono at 16000 Hz, and nothing here checks
					// that the bytes match. A missing file makes ParcelFileDescriptor.open throw,
					// which lands in the catch below.
					intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE,
							ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY));
					intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
					intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 16000);
				}catch(Exception e){
					Log.e(TAG, "no audio file: " + e);
					// The recognizer was already created, so it is destroyed before the failure is
					// reported.
					recognizer.destroy();
					GameHelper.callLuaFunction(func, 0, String.valueOf(SpeechRecognizer.ERROR_CLIENT));
					return;
				}
				recognizer.startListening(intent);
			}
		});
	}

	/** Recognizes PCM bytes that the game hands over, through a file in the cache. */
	public void speechRecognize(String func, byte[] buffer){
		// Every call writes to the same cache file, replacing whatever an earlier call wrote
		// there.
		File file = new File(mActivity.getCacheDir(), "speech.pcm");
		try{
			FileOutputStream out = new FileOutputStream(file);
			out.write(buffer);
			out.close();
		}catch(Exception e){
			// A write failure is reported to the game the same way as an unavailable recognizer:
			// status 0 with ERROR_CLIENT.
			GameHelper.callLuaFunction(func, 0, String.valueOf(SpeechRecognizer.ERROR_CLIENT));
			return;
		}
		speechRecognizeFile(func, file.getPath());
	}

	/**
	 * Holds the Lua function name and its own recognizer, so each callback answers the right
	 * function and frees the right recognizer.
	 */
	private static class Listener implements RecognitionListener {
		private final String mFunc;
		private final SpeechRecognizer mRecognizer;

		Listener(String func, SpeechRecognizer recognizer){
			mFunc = func;
			mRecognizer = recognizer;
		}

		@Override
		public void onResults(Bundle results){
			// Recognition results come ordered best first, so index 0 is the top guess. A null or
			// empty list still reports status 1, with empty text.
			ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			mRecognizer.destroy();
			GameHelper.callLuaFunction(mFunc, 1, texts == null || texts.isEmpty() ? "" : texts.get(0));
		}

		@Override
		public void onError(int error){
			// error is one of the SpeechRecognizer.ERROR_ constants, passed to the game as decimal
			// text.
			mRecognizer.destroy();
			GameHelper.callLuaFunction(mFunc, 0, String.valueOf(error));
		}

		/**
		 * The progress callbacks are left empty; only the final result or error reaches the game.
		 */
		@Override public void onReadyForSpeech(Bundle params){}
		@Override public void onBeginningOfSpeech(){}
		@Override public void onRmsChanged(float rmsdB){}
		@Override public void onBufferReceived(byte[] buffer){}
		@Override public void onEndOfSpeech(){}
		@Override public void onPartialResults(Bundle partialResults){}
		@Override public void onEvent(int eventType, Bundle params){}
	}
}
