/*
 * Supplies the values a ShareManager needs to share this app: title and motto both come from the
 * app_name string, the package name from the context, and the publisher and user texts are fixed
 * strings.
 */
package com.solvonex.apps.camera.timer;

import android.content.Context;

import com.android.library.share.ShareInterface;

public class ShareContent implements ShareInterface {

	private Context context;
	private String filePathName;
	
	public ShareContent(Context context,String filePathName) {
		this.context = context;
		this.filePathName = filePathName;
	}
	
	@Override
	public String getApplicationMoto() {
		return context.getString(R.string.app_name);
	}

	@Override
	public String getApplicationTitle() {
		return context.getString(R.string.app_name);
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public String getFilePathName() {
		return this.filePathName;
	}

	@Override
	public String getPackageName() {
		return context.getPackageName();
	}

	@Override
	public String getPublisherMoto() {
		return "publisher moto";
	}

	@Override
	public String getPublisherTitle() {
		return "Google+Inc.";
	}

	@Override
	public String getUserMessage() {
		return "user message";
	}

	/**
	 * Replaces the path given to the constructor; AppLauncherActivity passes the app name there,
	 * not a file path.
	 */
	@Override
	public void setFilePathName(String filePathName) {
		this.filePathName = filePathName;

	}

}
