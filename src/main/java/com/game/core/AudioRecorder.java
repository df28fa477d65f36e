/*
 * Records the microphone into a file through one MediaRecorder, as AMR narrowband. Callers go init
 * with a path, then start, then stop. The mRecording flag is the state every call checks: init
 * refuses while it is set, start refuses without a path or while it is set, and stop does nothing
 * without it. A recorder object exists only between a successful start and stop. The volume
 * methods need setCurrentActivity to have been called first.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Records the microphone to the file that the game names (audioInit), with MediaRecorder.
 */
public class AudioRecorder {
	private static String TAG = "AudioRecorder";
	private static AudioRecorder instance = null;
	private Activity mActivity;
	private MediaRecorder mRecorder;
	private String mFilePath;
	private int mSampleRate;
	private boolean mRecording = false;

	public static AudioRecorder getInstance(){
		if(instance == null){
			instance = new AudioRecorder();
		}
		return instance;
	}

	public void setCurrentActivity(Activity activity){
		mActivity = activity;
	}

	public boolean init(int sampleRate, String filePath){
		// Refusing a new path while recording keeps the file in use from changing under the
		// recorder. A rate of zero or below is stored here and then skipped by start.
		if(mRecording || filePath == null || filePath.equals("")) return false;
		mSampleRate = sampleRate;
		mFilePath = filePath;
		return true;
	}

	public boolean start(){
		if(mFilePath == null || mRecording) return false;
		try{
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// With a rate of 0 or below, the encoder's own default rate is used.
			if(mSampleRate > 0) mRecorder.setAudioSamplingRate(mSampleRate);
			mRecorder.setOutputFile(mFilePath);
			mRecorder.prepare();
			mRecorder.start();
			mRecording = true;
		}catch(Exception e){
			Log.e(TAG, "start failed: " + e);
			mRecorder.release();
			mRecorder = null;
		}
		// This is false after any failure, because mRecording is set only after
		// MediaRecorder.start has returned.
		return mRecording;
	}

	public void stop(){
		if(!mRecording) return;
		try{
			// MediaRecorder.stop throws RuntimeException when nothing valid was recorded. Catching
			// it lets release and the state reset still run.
			mRecorder.stop();
		}catch(RuntimeException e){
			Log.e(TAG, "stop failed: " + e);
		}
		mRecorder.release();
		mRecorder = null;
		mRecording = false;
	}

	public boolean isRecording(){
		return mRecording;
	}

	public void setVolume(int volume){
		// Volume is an index into the music stream's range, from 0 to
		// AudioManager.getStreamMaxVolume for STREAM_MUSIC.
		AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public int getVolume(){
		AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		return am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
