/*
 * GL renderer that drives the native game. Nothing draws while mbTouched is false. The first drawn
 * frame initializes native code with the display size. Later frames render and, once, run a native
 * screen-size test whose sign decides which message is posted to the activity.
 */
package com.tencent.game.helper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class m3eRenderer implements GLSurfaceView.Renderer {
	
	
	public static boolean mTestScreenResolution = false;
	public boolean mbTouched = true;
	
	public m3eRenderer(Activity activity){
		this.mActivity = activity;
	}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d("=====", "onSurfaceCreated!");
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Log.d("SCR", "w:"+w+" h:" + h);
		nativeResize(w, h);
	}

	public void onDrawFrame(GL10 gl) {
		if(mbTouched){
			if(!mInitialed){
				mInitialed = true;
				
				DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		        Log.d("=====", "Screen size : " + dm.widthPixels + " " + dm.heightPixels);
		        
				nativeInit(dm.widthPixels, dm.heightPixels);
			}
			else if(!mTestScreenResolution)
			{
				nativeRender();
				
				// Counting starts at 0 and increments after each render, so the test runs on the
				// sixth rendered frame; a zero result posts nothing and, because the count then
				// passes 5, is never retried.
				if(mFrameCount == 5){
					DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
					int ret = nativeTestScreenSize(dm.widthPixels, dm.heightPixels);
					
					if(ret > 0){
						// The flag is static, so setting it stops nativeRender for every renderer
						// instance.
						mTestScreenResolution = true;
						((m3eActivity)mActivity).mHandler.sendEmptyMessage(12);
					}
					else if(ret < 0){
						mTestScreenResolution = true;
						((m3eActivity)mActivity).mHandler.sendEmptyMessage(13);
					}
				}
				mFrameCount ++;
			}
		}
	}
	
	private static native void nativeInit(int w, int h);
	private static native void nativeResize(int w, int h);
	private static native void nativeRender();
	private static native int nativeTestScreenSize(int w, int h);

	private long mFrameCount = 0;
	private boolean mInitialed = false; 
	private Activity mActivity;
}
