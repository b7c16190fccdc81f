// Stand-in for Unity's player, whose jar no registry serves: only what the plug-in reads.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's class also has UnitySendMessage and more; this stub has only this field.
 */
public class UnityPlayer {
	/** The activity Unity shows. */
	public static Activity currentActivity;
}
