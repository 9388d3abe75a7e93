/*
 * Surface view that owns an m3eRenderer and forwards each touch to native code as an action code
 * with integer coordinates.
 */
package com.tencent.game.helper;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

class m3eGLSurfaceView extends GLSurfaceView {
    public m3eGLSurfaceView(Context context) {
        super(context);
        
        // The context is cast to Activity, so building this view from any other context throws
        // ClassCastException.
        mRenderer = new m3eRenderer((Activity)context);
        this.setRenderer(mRenderer);
    }

    public m3eGLSurfaceView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        
        mRenderer = new m3eRenderer((Activity)context);
        this.setRenderer(mRenderer);
    }

    

    @Override 
    public boolean onTouchEvent(final MotionEvent event) { 
    	int action = event.getAction();
    	 
		// DOWN, UP, MOVE and CANCEL map to 0 through 3; any other action value, such as a pointer
		// event, passes through unchanged. A move also sets the renderer's mbTouched flag.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			action = 0;
			break;
		case MotionEvent.ACTION_UP:
			action = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			action = 2;
			mRenderer.mbTouched = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			action = 3;
			break;
		}   	

		int x = (int)event.getX();
		int y = (int)event.getY();

    	nativeOnTouch(action, x ,y);
	    return true; 
    } 

    private static native void nativeOnTouch(int msgType, int param1, int param2);
    
    private m3eRenderer mRenderer;
}
