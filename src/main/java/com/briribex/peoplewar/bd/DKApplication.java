/*
 * Initializes the Baidu Frontia library once per process, as soon as the Application is created.
 */
package com.briribex.peoplewar.bd;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;

public class DKApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
	}
	
}
