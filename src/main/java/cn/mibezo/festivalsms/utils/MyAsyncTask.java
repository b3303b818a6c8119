/*
 * Runs doInBackground on a new thread, between onPreExecute on the caller's thread and
 * onPostExecute delivered through a Handler.
 */
package cn.mibezo.festivalsms.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 简单封装的异步任务：后台线程执行，完成后回到主线程
 */
public abstract  class MyAsyncTask {
	public abstract void doInBackground();
	public abstract void onPostExecute();
	public abstract void onPreExecute();
	
	public void execute(){
		onPreExecute();
		new Thread(){
			@Override
			public void run() {
				doInBackground();
				handler.sendEmptyMessage(0);
			}
			
		}.start();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object. The
	 * instance must therefore be created on a looper thread, usually the main thread, for
	 * onPostExecute to run there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			onPostExecute();
		};
	};
}
