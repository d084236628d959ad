// Stand-in for the cocos2d-x game engine's activity: it shows the view that onCreateView() gives; no engine runs behind it.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the GL view becomes the whole content. In cocos2d-x the activity instead puts it in
        // a FrameLayout with an edit text and gives it a renderer.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
