/*
 * Process-wide singleton that forwards game calls to the AJ SDK services. Log and microblog calls
 * go straight to static SDK methods, while launch and logout are posted as messages 18 and 19 to
 * the activity's handler. setContext must run first, on a thread with a Looper, because AJLaunch
 * and AJLogout dereference the stored activity, which is null until then.
 */
package com.tencent.game.helper;

import android.os.Handler;
import android.os.Message;

import com.appleJuice.api.AJApplicationService;
import com.appleJuice.api.AJAuthService;
import com.appleJuice.api.AJLogService;
import com.appleJuice.api.AJMicroblogService;
import com.appleJuice.api.AppleJuiceService;

public class m3eAJHelper {
    private static m3eAJHelper instance = new m3eAJHelper();
    private m3eActivity context = null;
    public void setContext(m3eActivity context)
    {
        this.context = context;
        // The handler built here runs LaunchAuthView for message 18 and Logout for 19 only when
        // those messages reach this handler; AJLaunch and AJLogout post to context.mHandler, not
        // to this one.
        this.mHandler = new Handler()
        {
            @Override 
            public void handleMessage(Message msg)
            {
                switch (msg.what) {
                case HANDLER_LANUNCH_AJ:
                	AJAuthService.LaunchAuthView(2110977, 5);
                    break;
                case HANDLER_LOGOUT_AJ:
                	AppleJuiceService.Logout();
                    break;
                }
            }
        };
    }
    
    static final int HANDLER_LANUNCH_AJ         = 18;
    static final int HANDLER_LOGOUT_AJ             =19;
    public static m3eAJHelper getInstance(){
        return instance;
    }
    
	
	public void AJLaunch()  {

		context.mHandler.sendEmptyMessage(HANDLER_LANUNCH_AJ);
	}
	public void AJLogout()  {

		context.mHandler.sendEmptyMessage(HANDLER_LOGOUT_AJ);
	}
    public   int AJStartLog(int lLogID, int iPriority, int iBusType) {

		// Parameters are passed in the SDK's order: priority, business type, then log ID.
		return (int) AJLogService.StartLog(iPriority, iBusType, lLogID);

	}
    public   void AJEndLog(int nHandle) {

		AJLogService.EndLog(nHandle);

	}
    public   void AJAddLogInt(int nHandle, int Value) {

		AJLogService.AddInt(Value, nHandle);

	}
    
    public   void AJAddLogString(int nHandle, String Value) {

		AJLogService.AddString(Value, nHandle);

	}
    
    
    public   void AJAddListenMicroblog(int[] uidlist) {
		// Each int ID is widened to long; an empty list yields an empty array.
		long[] temp = new long[uidlist.length];
		for (int i = 0; i < uidlist.length; i++) {
			temp[i] = uidlist[i];
		}
		AJMicroblogService.AddListenMicroblog(temp);

	}
    public void AJGetFollowStatusStatus(int[] uidlist) {
		long[] temp = new long[uidlist.length];
		for (int i = 0; i < uidlist.length; i++) {
			temp[i] = uidlist[i];
		}
		AJMicroblogService.GetFollowStatusStatus(temp);


	}
    public void AJCheckApplicationVersion() {

		AJApplicationService.CheckApplicationVersion();

	}
    

	 public Handler mHandler;
}
