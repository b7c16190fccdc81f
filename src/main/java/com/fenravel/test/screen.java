/*
 * Exposes two static entry points for Unity: one inserts an image file into the gallery through
 * MediaStore and asks the media scanner to index it, the other opens a share chooser with fixed
 * text. onPress uses the context stored by onCreate, so the activity must exist first.
 */
package com.fenravel.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

public class screen extends UnityPlayerActivity {
	/**
	 * Null until onCreate runs.
	 */
	private static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

    public static void SaveImageToGallery(String filePath){   
    	try{
	    	Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			// Static field, so the receiver passed to get is ignored.
			Field currentActivityField = unityPlayerClass.getField("currentActivity");
			Activity currentActivity = (Activity)currentActivityField.get(unityPlayerClass);
			File file = new File(filePath);
			// length() reports 0 if the file is missing.
			Log.i("SaveImageToGallery",file.getPath()+"--"+file.length());
			//Insert it into the gallery
			try {
				MediaStore.Images.Media.insertImage(currentActivity.getContentResolver(),
			            file.getAbsolutePath(), file.getName(), null);
			} catch (FileNotFoundException e) {
			    e.printStackTrace();
			}
			
			Log.i("SaveImageToGallery",file.getPath()+"--"+file.length());
			//Notify the media scanner that the file needs to be indexed
			currentActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.parse("file://"+file.getPath())));
    	}catch (Exception e) {
    		// Any failure is only logged; the caller gets no error.
    		Log.e("SaveImageToGallery", e.getMessage());  

		}
	
	}

	public static void onPress() {
		Intent shareInt = new Intent(Intent.ACTION_SEND);
		shareInt.setType("text/plain");
		shareInt.putExtra(Intent.EXTRA_SUBJECT, "选择分享方式");
		shareInt.putExtra(Intent.EXTRA_TEXT, "hahahh");
		shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		
		// Wrapping in a chooser shows the app picker each time instead of a default handler.
		context.startActivity(Intent.createChooser(shareInt, "gongxi"));
	}
}
