/*
 * Ties the channel's floating view to the activity lifecycle: onResume shows it and onStop removes
 * it. onCreate only fetches the SDK manager, and every other callback does nothing. The manager is
 * kept in a static field, and each of these three methods refreshes it from the activity before
 * using it.
 */
package com.belsanex.cn.ganga.melreno.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.game.sdk.YTSDKManager;
import com.belsanex.cn.ganga.base.IActivityStub;

import java.util.List;

public final class FloatViewActivityStub implements IActivityStub {

	private static YTSDKManager sdkManager;

	@Override
	public final void applicationInit(Activity activity) {
	}

	@Override
	public final void applicationDestroy(Activity activity) {

	}

	@Override
	public final void onCreate(Activity activity) {
		sdkManager = YTSDKManager.getInstance(activity);

	}

	@Override
	public final void onNewIntent(Intent intent) {

	}

	@Override
	public final void onRestart(Activity activity) {

	}

	@Override
	public final void onStop(Activity activity) {
		ActivityManager am = (ActivityManager) activity.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String myName = activity.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(myName)) {
					if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						// Process is currently in the foreground
					}
					break;
				}
			}
		}

		// The manager is fetched again here instead of relying on the field from onCreate, so the
		// float view is removed even if onCreate never ran on this stub.
		sdkManager = YTSDKManager.getInstance(activity);

		if (sdkManager != null) {
			sdkManager.removeFloatView();
		}
	}

	@Override
	public final void onPause(Activity activity) {
	}

	@Override
	public final void onResume(Activity activity) {
		// Showing the view on every resume pairs with the removal in onStop; a successful login
		// also shows it through UserManagerImpl's manager.
		sdkManager = YTSDKManager.getInstance(activity);

		if (sdkManager != null) {
			sdkManager.showFloatView();
		}

	}

	@Override
	public final void onDestroy(Activity activity) {

	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

}
