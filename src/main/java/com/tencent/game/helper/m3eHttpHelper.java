/*
 * Downloads a URL in the background and hands the bytes to native code. requestHttpData returns an
 * HttpData at once, then starts an ImageDownloaderTask from the UI thread. The task fills data and
 * stream and calls nativeDownloadFinish, after which closeHttpData releases them. setActivity must
 * be called before any request.
 */
package com.tencent.game.helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class m3eHttpHelper {
	private static m3eHttpHelper instance = new m3eHttpHelper();
	public static m3eHttpHelper getInstance(){
		return instance;
	}
	
	private Activity mActivity;
	public void setActivity(Activity act)
	{
		mActivity = act;
	}
	
	public class HttpData
	{
		public byte[] data;
		public InputStream stream;
		public String url;
		public int id;
	}
	
	public HttpData requestHttpData(String url, int id)
	{
		HttpData ret = new HttpData();
	        
        // One-byte placeholder until the download completes; the read loop copies zero bytes from
        // it, so it is dropped once the first chunk arrives, but it remains if a 200 response has
        // an empty body.
        ret.data = new byte[1];
        ret.url = url;
        ret.id = id;
        
        // AsyncTask execution is started on the UI thread, as older Android versions require.
        mActivity.runOnUiThread(new StartTask(ret));
        return ret;
	}
	
	
	public void closeHttpData(final HttpData http)
	{
		try {
			// the stream is never opened when the download failed early
			if (http.stream != null)
				http.stream.close();
		} catch (IOException e) {
		}
		http.data = new byte[0];
		http.stream = null;
	}
	
	private static native void nativeDownloadFinish(final HttpData ret, int imageSize, int id);
	
	class StartTask implements Runnable {
	      private HttpData mData;
	      public StartTask(HttpData d) {
	          mData = d;
	      }
	      @Override
	      public void run() {
	          ImageDownloaderTask task = new ImageDownloaderTask();
	          task.execute(mData);
	      }
	 }

	class ImageDownloaderTask extends AsyncTask<HttpData, Integer, HttpData>{
		@Override
	      protected HttpData doInBackground(HttpData... params) {
	    	  final HttpData ret = params[0];
	    	  HttpClient httpClient = null;
	    	  
	    	  try{
	    		  String url = ret.url;
	    		  url = url.replace("http://", "");
	    		  
	    	      int idx = url.indexOf("/");
	    	      String host = url.substring(0, idx);
	    	      System.out.println("Host : "+host);
	          
	    	      url = url.substring(idx, url.length());

	    	      System.out.println("URL : "+url);
	          
	    	      HttpHost httpHost = new HttpHost(host, 80);
	    	      HttpGet httpGet = new HttpGet(url);
	    	      httpClient = new DefaultHttpClient();
	    	      HttpResponse httpResponse = httpClient.execute(httpHost,httpGet);
	          
	    	      //使用getStatusLine方法 获得返回的状态,判断请求是否成功
	    	      if(httpResponse.getStatusLine().getStatusCode() == 200){
	    		  	ret.stream = httpResponse.getEntity().getContent();
	    		  	
	    		  	byte[] b = new byte[1024];
	    		  	int len = 0;
	    		  	while(true)
		  			{
		  				int j = ret.stream.read(b);
		  				if(j == -1){
		  					break;
		  				}
		  				
		  				{
		  					Log.d("===========", "once  " + j);
		  					// Each chunk reallocates the buffer: chunks of 1024 and 300 bytes give
		  					// arrays of 1024 and then 1324.
		  					byte[] temp = new byte[len + j];
		  					System.arraycopy(ret.data, 0, temp, 0, len);
		  					System.arraycopy(b, 0, temp, len, j);
		  					ret.data = temp;
		  					len += j;
		  				}
		  			}
	    		  	
		  			Log.d("=====", "[m3eHttpHelper] Download done! size : " + len);
	    		  	nativeDownloadFinish(ret, len , ret.id);
		  			return ret;
	    	    }
	    	    else
	    	    {
	    	    	// Failure is reported as size -1 with id 0, not the request's id.
	    	    	nativeDownloadFinish(ret, -1 , 0);
	    	    }
	    	  }catch(Exception e){
	    		  Log.d("=====", "error! " + e.getMessage());
	    		  nativeDownloadFinish(ret, -1 , 0);
	    	  }finally{
	    		  // whatever the outcome, release this download's connection and its socket
	    		  if (httpClient != null)
	    			  httpClient.getConnectionManager().shutdown();
	    	  }
	    	  
	    	  return ret;
	    }
	}
}
