// Stand-in for the cocos2d-x engine's activity: it keeps the context and shows the subclass's
// GL view. There is no GL renderer or native engine here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** With no GL thread here, the action runs at once on the caller's thread. */
	public void runOnGLThread(Runnable action) {
		action.run();
	}
}
