/*
 * Downloads an update APK over HTTP with a horizontal progress dialog, then opens the package
 * installer and finishes the activity. updateApk builds the dialog on the UI thread, and downFile
 * shows it and runs the network and file work on a new thread. Failures go through showAlert,
 * which cancels the dialog first. Storage prefers the external download directory when it is
 * mounted and falls back to the internal files directory when free space is below the content
 * length. updateResult queues native updateFinish on the GL view.
 */
package com.lanvezo.tools;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lanvezo.KingII2X;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.MFAssetsHelp;

/**
 *  update class
 */

public class MFUpdate {

	/** Calling update finished jni method call callback*/
	private static void updateResult(final int result){
		// Queued so updateFinish runs on the GL thread, which means the log line below may print
		// first.
		KingII2X.getGLView().queueEvent(new Runnable() {
		    public void run() {
		    	updateFinish(result);
		    }
		});
		Log.i("update", "------------------  result = " + result);
	}
	/** Update finished*/
	public static final int UPDATE_RESULT_FINISH = 1;
	/** cancel update*/
	public static final int UPDATE_RESULT_CANCEL = 0;
	/** Native callback reporting the update result*/
	public static native void updateFinish(int resultCode);
	
	/** 下载APK文件  */
	public static void updateApk(final String address){
		KingII2X.getInstance_2().runOnUiThread(new Runnable() {
			public void run() {
				ProgressDialog pBar = new ProgressDialog(KingII2X.getInstance_2());    
				pBar.setTitle("Download");    
				pBar.setMessage("Mohon menunggu...");    
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);  
				pBar.setCancelable(false);
				// Called on the UI thread because downFile shows the dialog before it starts its
				// worker thread.
				downFile(address, "king2_update.apk", pBar);  
			}
		});
	}

	/** 从服务器中下载APK */
	private static void downFile(final String url, final String fileName,final ProgressDialog pBar) {
		pBar.show();
		new Thread(){
			public void run(){
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				FileOutputStream fileOutputStream = null;
				try {
					//下载
					String path;
					boolean isSdCard = false;
						
					//Check SD Card
					if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
					{
						isSdCard = true;
						// The directory is created if missing.
						path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/download/";
						File file = new File(path);
						if(!file.exists())
						{
							file.mkdirs();
						}     
					}else
					{
						isSdCard = false;
						path = KingII2X.getInstance_2().getFilesDir().getPath() + "/";
					}
					System.out.println("path:  "+path);
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					// This is negative when the server sends no length, and in that case both
					// space checks below pass.
					long length = entity.getContentLength();
					
				
					long useableMemory = MFAssetsHelp.getDirFreeMemory(path) ;
					// Example: 50 MB free externally, an 80 MB body and 100 MB free internally
					// switch the path to internal storage and clear isSdCard, so the chmod step
					// below runs.
					if(useableMemory < length){
						if(isSdCard){
							isSdCard = false;
							
							path = KingII2X.getInstance_2().getFilesDir().getPath() + "/";
							useableMemory = MFAssetsHelp.getDirFreeMemory(path) ;
							if(useableMemory < length){
								MFUpdate.showAlert("Version Update", "Memory tidak cukup, sediakan space dan coba kembali.", pBar);
								return;
							}
						}else{
							MFUpdate.showAlert("Version Update", "Memory tidak cukup, sediakan space dan coba kembali。",pBar);
							return;
						}
					}
					// Progress is measured in bytes, so the length is cast to int for the dialog.
					pBar.setMax((int) length);
					InputStream is = entity.getContent();
					File file = null;
					if(is != null){
						file = new File(path, fileName);
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						// Reads in 1024-byte chunks, and count accumulates the total bytes
						// written, which drives the progress bar.
						while((ch = is.read(buf)) != -1){
							fileOutputStream.write(buf, 0, ch);
							count += ch;
							pBar.setProgress(count);
							
						}
					}
					fileOutputStream.flush();
					if(fileOutputStream != null){
						fileOutputStream.close();
					}
					// A file in the private files directory is given mode 644 so that the
					// installer launched below can read it; external files skip this step.
					if(!isSdCard){
						try{
							String[] command = { "chmod", "644", file.getAbsolutePath() };
							Log.i("zyl","command = " + String.join(" ", command));
							Runtime runtime = Runtime.getRuntime();
							runtime.exec(command).waitFor();
						}catch(IOException | InterruptedException e){
							Log.i("zyl", "chmod fail!!!!");
							e.printStackTrace();
							// Returns before the installer is launched; the finally block still
							// shuts down the client.
							MFUpdate.showAlert("Version Update", "Download Gagal!", pBar);
							return;
						}
					}
					final String filePath = path;
					KingII2X.getInstance_2().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							pBar.cancel();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The path always ends with "/", so plain concatenation forms the file
							// path.
							intent.setDataAndType(Uri.fromFile(new File(filePath+fileName)), "application/vnd.android.package-archive");
							KingII2X.getInstance_2().startActivity(intent);
							// The activity is finished right after the installer is started.
							KingII2X.getInstance_2().finish();
						}
					});
				}catch(IOException e){
					e.printStackTrace();
					MFUpdate.showAlert("Version Update", "Download Gagal!", pBar);
				}finally{
					// Runs on every exit, including the early returns after a failed space check.
					client.getConnectionManager().shutdown();
					try{
						if(fileOutputStream != null) fileOutputStream.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * Show alert box
	 * @param title alert title
	 * @param msg alert message
	 * @param pBar progress dialog to cancel first, may be null
	 */
	static void showAlert(final String title,final String msg, final ProgressDialog pBar){
		// Posted to the UI thread so the download thread can call it.
		KingII2X.getInstance_2().runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(pBar != null){pBar.cancel();}
				AlertDialog.Builder dialog = new AlertDialog.Builder(KingII2X.getInstance_2());
				dialog.setTitle(title);
				dialog.setMessage(msg);
				dialog.setPositiveButton("Confirm", null);
				dialog.show();
			}
    	});
	}
	
}
