package org.brasafen.plugins;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.mivefen.game.GameActivity;

/**
 * Delivers events to the Cocos2d-x JavaScript side by building a cc.ph.do(...) call and evaluating
 * it on the GL thread. The event name is put inside a double-quoted string literal, and the params
 * go inside a backtick template literal. Each part gets its own escaping to suit its literal. The
 * methods return true once the call is queued, not once it has run. They return false, and the
 * event is dropped, while the activity has no GL surface view.
 */
public class PluginNotifierJs extends PluginNotifier {

    public PluginNotifierJs(GameActivity activity) {
        super(activity);
    }

    @Override
    public boolean notify(final String event, final String params) {
        Log.w("PluginNotifierJs:", event + "params: " + params);

        // Without a surface view there is no GL thread to post to, so the event is lost rather
        // than queued.
        if (mActivity.getGLSurfaceView() == null) {
            Log.e("PluginNotifierJs:", "GLSurfaceView is null");
            return false;
        }

        // cocos2d-x JavaScript must be evaluated on the GL thread, so the call is posted there.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For example, event a"b with params {"k":"$x"} becomes cc.ph.do("a\"b",
                // `{"k":"\$x"}`);
                String sdkSource = String.format("cc.ph.do(\"%s\", `%s`);", escapeQuoted(event), escapeTemplateLiteral(params));
                Cocos2dxJavascriptJavaBridge.evalString(sdkSource);
            }
        });

        return true;
    }

    private static String escapeTemplateLiteral(String s) {
        // Backslashes are doubled first, so the escapes added afterwards are not doubled again.
        // Escaping $ stops ${...} from being interpolated. Raw newlines are legal inside a
        // template literal and are left unchanged.
        return s.replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$");
    }

    private static String escapeQuoted(String s) {
        // A double-quoted JavaScript string cannot contain raw line breaks, so \n and \r are
        // escaped here, unlike in the template-literal version.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    boolean notify(PluginEvent event) {
        // event.toString() asserts that "result" is set, so an event without putResult fails here.
        return notify(event.getName(), event.toString());
    }

    @Override
    public boolean notify(final String event) {
        Log.w("PluginNotifierJs:", event);

        if (mActivity.getGLSurfaceView() == null) {
            Log.e("PluginNotifierJs:", "GLSurfaceView is null");
            return false;
        }

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sends the event name only, with no params argument.
                String sdkSource = String.format("cc.ph.do(\"%s\");", escapeQuoted(event));
                Cocos2dxJavascriptJavaBridge.evalString(sdkSource);
            }
        });

        return true;
    }
}
