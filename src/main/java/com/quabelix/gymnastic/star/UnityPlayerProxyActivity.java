/*
 * Relays a launch to UnityPlayerActivity. onCreate first checks whether the com.chukong.cocosplay
 * SDK is enabled; if it is not, the activity just finishes. Otherwise it times a forwarding step
 * that copies the incoming extras onto a no-animation intent and starts it through the camera
 * bridge. The static safedk_ helpers log each Intent call and, when given a null intent, skip the
 * call. Touch events go to DetectTouchUtils before normal dispatch.
 */
package com.quabelix.gymnastic.star;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.CocosPlayCameraBridge;
import com.safedk.android.utils.Logger;

public class UnityPlayerProxyActivity extends Activity {
    /**
     * The StartTimeStats argument is not used. The body logs and starts measuring construction
     * when the SDK is enabled.
     */
    private UnityPlayerProxyActivity(StartTimeStats stats) {
        super();
        Logger.d("CocosPlay|SafeDK: Execution> Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.chukong.cocosplay|Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;-><init>()V");
    }

    /**
     * The argument expression runs first, so the order is: log, then the private constructor, then
     * stopMeasure once both have returned.
     */
    public UnityPlayerProxyActivity() {
        this(logConstruction());
        StartTimeStats.getInstance().stopMeasure("Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;-><init>()V");
    }

    // Logs the construction before the delegating constructor runs.
    private static StartTimeStats logConstruction() {
        Logger.d("CocosPlay|SafeDK: Execution> Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;-><init>()V");
        return StartTimeStats.getInstance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result is discarded, so every touch event is passed to DetectTouchUtils and then to
        // normal dispatch.
        DexBridge.isSDKEnabled("com.chukong.cocosplay");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("CocosPlay|SafeDK: Execution> Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.chukong.cocosplay")) {
            // super.onCreate must run even on this early-exit path, because Android requires
            // activities to call through to it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // The start and stop calls use the same method key so that the forwarding call's duration
        // is recorded as one measurement.
        StartTimeStats.getInstance().startMeasure("com.chukong.cocosplay", "Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;->onCreate(Landroid/os/Bundle;)V");
        safedk_UnityPlayerProxyActivity_onCreate(savedInstanceState);
        StartTimeStats.getInstance().stopMeasure("Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    protected void safedk_UnityPlayerProxyActivity_onCreate(Bundle savedInstanceState) {
        Log.w("Unity", "UnityPlayerNativeActivity has been deprecated, please update your AndroidManifest to use UnityPlayerActivity instead");
        super.onCreate(savedInstanceState);
        Intent startUnityActivity = new Intent(this, UnityPlayerActivity.class);
        safedk_Intent_addFlags(startUnityActivity, Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // getExtras returns null when the launching intent carries no extras, and the check below
        // skips copying in that case.
        Bundle extras = safedk_Intent_getExtras(getIntent());
        if (extras != null) {
            safedk_Intent_putExtras(startUnityActivity, extras);
        }
        // This activity does not call finish after forwarding.
        safedk_UnityPlayerProxyActivity_startActivity(this, startUnityActivity);
    }

    public static Intent safedk_Intent_addFlags(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        // With no intent, no flags are set, and a placeholder from DexBridge is returned instead.
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    public static Bundle safedk_Intent_getExtras(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    public static Intent safedk_Intent_putExtras(Intent intent, Bundle extras) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtras(extras);
    }

    public static void safedk_UnityPlayerProxyActivity_startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/quabelix/gymnastic/star/UnityPlayerProxyActivity;->startActivity(Landroid/content/Intent;)V");
        // A null intent starts nothing.
        if (intent == null) {
            return;
        }
        // The intent is checked for an ad click before it is launched with the given context.
        BrandSafetyUtils.detectAdClick(intent, "com.chukong.cocosplay");
        CocosPlayCameraBridge.activityStartActivity(context, intent);
    }
}
