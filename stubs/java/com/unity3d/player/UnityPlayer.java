// Stand-in for the Unity player: logs (tag "Unity") the messages a game object would receive.
package com.unity3d.player;

import android.util.Log;

public final class UnityPlayer {
	/** Logs e.g. "GameRoot.onLoginSuccess()". */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
