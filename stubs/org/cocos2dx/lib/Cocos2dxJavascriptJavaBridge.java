// Stand-in for the Cocos2d-x engine's bridge to the game's JavaScript, which is not rebuilt here:
// it logs the script it is given, so a run shows what the game was told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // The real method is native.
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
