/*
 * Connects a Unity game to an online SDK helper. The activity passes its lifecycle events to
 * SFOnlineHelper, becomes the login listener in onCreate, and offers pay and exit methods that
 * Unity can call. Login success and payment success are sent back to Unity as messages to every
 * game object name in the shared receiver set. A receiver must be registered before one of these
 * callbacks fires, or nobody gets the message.
 */
package melreno.ahlrol.yijie;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;
import java.util.Iterator;

public class MainActivity extends UnityPlayerActivity implements
		SFOnlineLoginListener {

	private String TAG = MainActivity.class.getName();
	public static Handler hd = new Handler();
	/**
	 * Names of the Unity game objects that receive callbacks. Because it is a set, each name gets
	 * one message per callback, even if it was registered twice.
	 */
	private HashSet<String> gameObjects = new HashSet<String>();

	// 初始化方法
	public void init(int appId, String appKey) {
		Log.e(TAG, "yijie Platform Init " + "AppID:" + appId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 固定写法（注意添加super方法）
		super.onCreate(savedInstanceState);
		SFOnlineHelper.onCreate(this);
		// Registering this activity as the login listener sends SDK login results into
		// onLoginSuccess, which then notifies Unity.
		SFOnlineHelper.setLoginListener(this, this);
	}

	@Override
	protected void onDestroy() {// 固定写法
		super.onDestroy();
		SFOnlineHelper.onDestroy(this);
	}

	@Override
	public void onLoginFailed(String error, Object extraData) {
	}

	@Override
	public void onLoginSuccess(SFOnlineUser user, Object extraData) {//登录回调
		sendMessageToU3d("onLoginSuccess", "");
	}
	@Override
	public void onLogout(Object extraData) {
	}
	@Override
	protected void onPause() {// 固定写法
		super.onPause();
		SFOnlineHelper.onPause(this);

	}
	@Override
	protected void onRestart() {// 固定写法
		super.onRestart();
		SFOnlineHelper.onRestart(this);

	}
	@Override
	protected void onResume() {// 固定写法
		super.onResume();
		// The SDK resume call is queued on the shared static handler and runs 1000 ms after
		// onResume returns, not inside it.
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				SFOnlineHelper.onResume(MainActivity.this);
			}
		}, 1000);
	}
	@Override
	protected void onStop() {// 固定写法
		super.onStop();
		SFOnlineHelper.onStop(this);

	}


	// 支付方法，价格按元传入，以分提交给SDK
	@SuppressLint("NewApi")
	public void pay(final String productName, final String productPrice,
			final String productCount, final String extInfo) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// productPrice must be a whole number of yuan written as a decimal integer. An
				// input such as "9.9" or "" makes parseInt throw on the UI thread.
				int price=Integer.parseInt(productPrice);
				Log.d("pay", "ProductName=" + productName + ",productPrice="
						+ productPrice + ",productCount=" + productCount
						+ ",extInfo="+ extInfo + ",nproductPrice="+price);
				// The amount is passed in fen, so a productPrice of "6" becomes 600. The count
				// argument is fixed at 1, and productCount is only logged.
				SFOnlineHelper.pay(MainActivity.this, price*100, productName, 1, extInfo, "",
						new SFOnlinePayResultListener() {
					@Override
					public void onOderNo(String orderNo) {
					}
					@Override
					public void onSuccess(String msg) {		
						sendMessageToU3d("onPaySuccess", "");
					}
					@Override
					public void onFailed(String msg) {
					}
				});
			}
		});
	}

	public void SDKExit() {
		SFOnlineHelper.exit(this, new SFOnlineExitListener() {
			@Override
			public void onNoExiterProvide() {
				Log.d("onNoExiterProvide",
						"没有退出方法及界面，回调该函数，可在此使用游戏退出界面");
				// When the SDK provides no exit screen, a dialog with a single confirm button ends
				// the activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setTitle("退出游戏");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface
											dialog, int which) {
								finish();
							}
						});
				builder.show();
			}
			@Override
			public void onSDKExit(boolean isExit) {
				Log.d("onSDKExit", "是否退出标志位 :" + isExit);
				// The activity finishes only when the SDK reports that the player chose to exit.
				if (isExit) {
					finish();
				}
			}
		});
	}

	//==================================================================
	//================ 以下为代码，不要随意修改 =============================
	private void sendMessageToU3d(String callbackId, String data) {
		// The callback goes to every registered name, and it is dropped if none are registered.
		Iterator<String> it = gameObjects.iterator();
		while (it.hasNext()) {
			String gameObject = it.next();
			UnityPlayer.UnitySendMessage(gameObject, callbackId, data);
		}
	}

	public void registerMessageReceiver(String gameobject) {
		// Adding a name that is already present leaves the set unchanged.
		gameObjects.add(gameobject);
		Log.e(TAG, "registerMessageReceiver:" + gameobject + " " + "gameObjects.len:" + gameObjects.size());
	}

	public void unRegisterMessageReceiver(String gameobject) {
		// Removing a name that was never registered does nothing.
		gameObjects.remove(gameobject);
		Log.e(TAG, "unRegisterMessageReceiver:" + gameobject + " " + "gameObjects.len:" + gameObjects.size());
	}
	//================ 以上为代码，不要随意修改 =============================
	//==================================================================

}
