// Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: it has no GL view,
// and the UI thread stands in for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
