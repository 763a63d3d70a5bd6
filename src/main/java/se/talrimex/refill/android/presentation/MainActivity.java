/*
 * Main activity that shows a splash screen, applies edge-to-edge system bar styling, sets Compose
 * content, and forwards new intents and resume events to RefillSDK. onCreate installs the splash
 * screen and applies the bar styling before calling super.onCreate, then sets the content. The
 * styling strategy is chosen from the SDK level on first use and cached process-wide in
 * EdgeToEdgeDefaults.impl. A hidden ConfigurationWatcherView holding the same style updater is
 * attached to the decor view.
 */
package se.talrimex.refill.android.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import se.obrotra.refillsdk.RefillSDK;

import unnamed.ActivityLazyInit;
import unnamed.Api31SplashScreenHelper;
import unnamed.BarStyle;
import unnamed.BarStyleUpdater;
import unnamed.CompatActivity;
import unnamed.CompatContextInitializer;
import unnamed.CompatStateSaver;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposeContentSetter;
import unnamed.ConfigurationWatcherView;
import unnamed.DarkModeCheck;
import unnamed.EdgeToEdgeApi26;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeDefaults;
import unnamed.EdgeToEdgeStrategy;
import unnamed.MainContentLambda;
import unnamed.SplashCondition;
import unnamed.SplashScreenHelper;

public final class MainActivity extends CompatActivity {

    public static final int $stable = 0;

    public final Lazy lazyDelegate;

    public MainActivity() {
        super();
        // The saved-state provider and the context listener are registered in the constructor, so
        // they exist before any lifecycle callback runs.
        savedStateController.registry.registerProvider("androidx:appcompat", new CompatStateSaver(this));
        addContextListener(new CompatContextInitializer(this));
        ActivityLazyInit lazy = new ActivityLazyInit(0, this);
        // NONE mode adds no synchronization, so the lazy value has to be read from a single
        // thread, normally the main thread.
        this.lazyDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, lazy);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SplashScreenHelper splashScreen;
        // API 31 (S) and newer use the platform-backed splash helper; older releases use the
        // compat helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen = new Api31SplashScreenHelper(this);
        } else {
            splashScreen = new SplashScreenHelper(this);
        }
        splashScreen.install();
        splashScreen.setKeepOnScreenCondition(new SplashCondition(9, this));
        DarkModeCheck darkModeCheck = new DarkModeCheck(2);
        BarStyle detector = new BarStyle(0, 0, darkModeCheck);
        BarStyle detectorDark = new BarStyle(EdgeToEdgeDefaults.LIGHT_SCRIM, EdgeToEdgeDefaults.DARK_SCRIM, new DarkModeCheck(2));
        Window window = getWindow();
        View view = window.getDecorView();
        EdgeToEdgeStrategy statusBarStyler = EdgeToEdgeDefaults.impl;
        // Chosen newest first by SDK level (35, 30, 29, 28, 26, otherwise base); an API 31 device
        // gets the API 30 strategy. It is cached so later activities reuse it.
        if (statusBarStyler == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                statusBarStyler = new EdgeToEdgeApi35();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                statusBarStyler = new EdgeToEdgeApi30();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                statusBarStyler = new EdgeToEdgeApi29();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                statusBarStyler = new EdgeToEdgeApi28();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                statusBarStyler = new EdgeToEdgeApi26();
            } else {
                statusBarStyler = new EdgeToEdgeBase();
            }
            EdgeToEdgeDefaults.impl = statusBarStyler;
        }
        BarStyleUpdater update = new BarStyleUpdater(statusBarStyler, detector, detectorDark, this, view, 1);
        // Adds a hidden watcher view to the decor view unless one is already there.
        int index = 0;
        // Any child whose tag is an EdgeToEdgeStrategy counts as an existing watcher. The new
        // watcher is tagged with the strategy so that a later scan of the same window finds it.
        int count = ((ViewGroup) view).getChildCount();
        while (true) {
            if (index >= count) {
                Context context = view.getContext();
                View tag = new ConfigurationWatcherView(update, context);
                tag.setTag(statusBarStyler);
                // Gone, so the watcher takes no layout space and draws nothing.
                tag.setVisibility(View.GONE);
                tag.setWillNotDraw(true);
                ((ViewGroup) view).addView(tag);
                break;
            }
            int i = index;
            index++;
            View it = ((ViewGroup) view).getChildAt(i);
            // A null child at an index below the counted size means the children changed during
            // the scan, and this is reported as IndexOutOfBoundsException.
            if (it == null) {
                throw new IndexOutOfBoundsException();
            }
            if (it.getTag() instanceof EdgeToEdgeStrategy) {
                break;
            }
        }
        // Styles are applied once right away, independent of the watcher.
        update.run();
        // The window's display cutout mode is set through the same strategy that styled the bars.
        statusBarStyler.adjustCutoutMode(getWindow());
        super.onCreate(savedInstanceState);
        MainContentLambda content = new MainContentLambda(this, 1);
        ComposeContentSetter.setContent(this, new ComposableLambdaHolder(148012308, content, true));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK instance comes from the application's onCreate, which Android runs before any
        // activity callback.
        RefillSDK.Companion.getInstance().onNewIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The SDK is notified on every resume, after the superclass has handled it.
        RefillSDK.Companion.getInstance().onResumedAppLifecycle();
    }
}
