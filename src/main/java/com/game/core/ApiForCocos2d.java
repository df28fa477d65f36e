package com.game.core;

import android.os.Environment;
import android.os.StatFs;

/**
 * Device storage for the game, in MB (the caller casts to int).
 */
public class ApiForCocos2d {
	private static ApiForCocos2d instance = null;

	public static ApiForCocos2d getInstance(){
		if(instance == null){
			instance = new ApiForCocos2d();
		}
		return instance;
	}

	public long freeSpace(){
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	public long totalSpace(){
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		return stat.getTotalBytes() / (1024 * 1024);
	}
}
