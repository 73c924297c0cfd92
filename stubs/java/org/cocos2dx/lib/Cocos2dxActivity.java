// Stand-in for cocos2d-x's Cocos2dxActivity: a plain Activity whose "GL view" is a View painting a Cocos2dxScene.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    private final Cocos2dxScene scene = new Cocos2dxScene();
    private final Handler glHandler = new Handler(Looper.getMainLooper());
    private View sceneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        mFrameLayout = new FrameLayout(this);
        sceneView = new SceneView(this, scene);
        mFrameLayout.addView(sceneView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    /** The stand-in scene lives on the main thread: the runnable is posted there, then the view redraws. */
    public void runOnGLThread(final Runnable runnable) {
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                sceneView.invalidate();
            }
        });
    }

    public Cocos2dxScene getScene() {
        return scene;
    }

    /**
     * Repaints only when invalidated, as after runOnGLThread, whereas cocos2d-x's GL view renders
     * frames continuously on its own thread.
     */
    static class SceneView extends View {
        private final Cocos2dxScene scene;

        SceneView(Context context, Cocos2dxScene scene) {
            super(context);
            this.scene = scene;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            scene.draw(canvas);
        }
    }
}
