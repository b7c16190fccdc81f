// Stand-in for Unity's player activity, whose jar no registry serves: it makes itself the
// activity Unity shows, as Unity's player does, and nothing more.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike Unity's activity, this one creates no UnityPlayer view and only sets the field.
		UnityPlayer.currentActivity = this;
	}
}
