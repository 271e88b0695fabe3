package org.mivefen.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.brasafen.libgame.R;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ResizeLayout;
import org.brasafen.plugins.PluginManager;
import org.brasafen.plugins.PluginNotifier;

/**
 * \class GameActivity
 * 
 * \brief activity class, all cocos2d-x game should subclass it.
 */
public abstract class GameActivity extends Cocos2dxActivity {
	/**
	 * enum for splash screen
	 * 
	 */
	public static enum SplashEnum {
		None, 				///< do not display splash screen
		Normal, 			///< normal splash screen, in the center of the screen and occupy the whole screen horizontally or vertically 
		NormalHorizontal, 	///< same as normal but only used for horizontal mode
		FullScreen, 		///< fullscreen splash screen.
		FullScreenHorizontal///< same as fullscreen but only used for horizontal mode
	}

	/**
	 * the config used to construct the game instance
	 * 
	 */
	public class GameConfig {
		public boolean debug = false;						///< if debug is enabled
		public SplashEnum splashType = SplashEnum.Normal;	///< the splash type used 
		public long splashDuration = 0;						///< at least this duration the splash shall be displayed
		public int splashBackGroundColor = 0xff000000;		///< splash's background color will be displayed when image is not fullscreen. it's ignored if splash is set to none.
		public PluginNotifier notifier;						///< plugin's notifier their event will sent to this notifier objects.
	}

	GameConfig mGameConfig = new GameConfig();

	// called from onCreate before the base activity is set up, to fill in the game config
	public abstract void onGameInit(GameConfig pConfig);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the subclass fills the config before the base activity
		// sets up its views, and init then reads splashType from it.
		onGameInit(mGameConfig);
		super.onCreate(savedInstanceState);
		// The notifier must be set by onGameInit; asserts are usually disabled on Android, so a
		// null here passes through to PluginManager.
		assert mGameConfig.notifier != null;
		PluginManager.setNotifier(mGameConfig.notifier);
		PluginManager.init(this, getContext(), savedInstanceState);
	}

	@Override
	public void init() {
		super.init();
		addSplashScreen();
	}

	public ResizeLayout getFrameLayout() {
		return mFrameLayout;
	}

	/** set splash screen background color. */
	public void setSplashScreenBackgroudColor(int pColor) {
		mGameConfig.splashBackGroundColor = pColor;
	}

	public static View mView = null;
	private static long sSplashStartTime = 0;

	/** add splash screen. */
	public void addSplashScreen() {
		if (mGameConfig.splashType != SplashEnum.None) {
			sSplashStartTime = System.currentTimeMillis();
			// None is filtered out above, so every remaining enum value sets a layout here.
			int id_view = 0;
			int id_image = 0;
			String name = "splash_logo.jpg";
			switch (mGameConfig.splashType) {
			case Normal:
				id_view = R.layout.splash_screen;
				id_image = R.id.splash_img_1;
				break;
			case NormalHorizontal:
				id_view = R.layout.splash_screen_horizontal;
				id_image = R.id.splash_img_1;
				break;
			case FullScreen:
				id_view = R.layout.splash_full_screen;
				id_image = R.id.splash_img_full;
				break;
			case FullScreenHorizontal:
				id_view = R.layout.splash_full_screen_horizontal;
				id_image = R.id.splash_img_full;
				break;
			}

			// Inflated without a parent, so the layout's root params are not applied until it is
			// added to the frame layout below.
			mView = getLayoutInflater().inflate(id_view, null);
			mView.setBackgroundColor(mGameConfig.splashBackGroundColor);
			// If the asset is missing, the splash still shows with only its background color.
			try (InputStream logo = getAssets().open(name)) {
				ImageView iw1 = mView.findViewById(id_image);
				Drawable d1 = Drawable.createFromStream(logo, null);
				iw1.setImageDrawable(d1);
			} catch (IOException e) {
				e.printStackTrace();
			}

			mFrameLayout.addView(mView);
		}
	}

	/**
	 * remove splash screen.
	 * this function will sleep the current thread to last an enough duration.
	 */
	public void remvoeSplashScreen() {
		// Waits out whatever remains of splashDuration since addSplashScreen recorded the start
		// time. Example: duration 3000 ms, 1200 ms elapsed, so the calling thread sleeps 1800 ms.
		// If no splash was added, the start time is 0, so the difference is negative and no sleep
		// happens.
		long diffTime = mGameConfig.splashDuration - (System.currentTimeMillis() - sSplashStartTime);
		if (diffTime > 0) {
			SystemClock.sleep(diffTime);
		}
		// Zeroing the duration makes any later call return without sleeping.
		mGameConfig.splashDuration = 0;
		if (mView != null) {
			// The view is removed on the UI thread, while the sleep above blocks whatever thread
			// called this method.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFrameLayout.removeView(mView);
					mView = null;
				}
			});
		}
	}

	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		PluginManager.onActivityResult(requestCode, resultCode, intent);
    }
	
	@Override
    protected void onResume(){
		super.onResume();
		PluginManager.onResume();
	}

	 @Override
	 protected void onPause(){
		super.onPause();
		PluginManager.onPause();
	}

	 @Override
	protected void onDestroy(){
		super.onDestroy();
		PluginManager.onDestroy();
	}

	 @Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		PluginManager.onNewIntent(intent);
	}

	 @Override
	protected void onRestart(){
		super.onRestart();
		PluginManager.onRestart();
	}

	 @Override
	protected void onStop() {
		super.onStop();
		PluginManager.onStop();
	}

	 @Override
	public void onBackPressed() {
		// Plugins see back presses before the base class, which may finish the activity.
		PluginManager.onBackPressed();
		super.onBackPressed();
	}

	 @Override
	public void onConfigurationChanged(Configuration newConfig) {
		PluginManager.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	 @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		PluginManager.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	 @Override
	protected void onSaveInstanceState(Bundle outState){
		// Plugins write to the bundle before the base class saves its own state.
		PluginManager.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	 @Override
	protected void onStart() {
		// Plugins are notified before the base onStart, unlike onResume and onPause, where the
		// base class runs first.
		PluginManager.onStart();
		super.onStart();
	}
}
