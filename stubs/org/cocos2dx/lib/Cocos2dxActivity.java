// Stand-in for the cocos2d-x engine's activity: the engine is not rebuilt here. It shows the view
// that onCreateView() gives as the content view, so that addContentView layers over it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine's own activity wraps this view in a FrameLayout; the stub sets it directly.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
