package com.quabelix.gymnastic.star

import android.content.Intent
import android.view.MotionEvent
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UnityPlayerProxyActivityTest {
    private fun launch(intent: Intent) = Robolectric.buildActivity(UnityPlayerProxyActivity::class.java, intent).setup().get()

    private fun sdkLogs() = ShadowLog.getLogsForTag(Logger.TAG).map { it.msg }

    @Test
    fun launchOpensUnityPlayerWithExtrasAndClosesEachMeasure() {
        val started = shadowOf(launch(Intent().putExtra("level", 3))).nextStartedActivity

        assertEquals(UnityPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.flags)
        assertEquals(3, started.getIntExtra("level", 0))
        assertEquals(listOf("<init>()V", "onCreate(Landroid/os/Bundle;)V"),
            sdkLogs().filter { it.startsWith("StartTimeStats: ") }.map { it.substringAfter(";->").substringBefore(" took") })
    }

    @Test
    fun launchWithoutExtrasCopiesNone() {
        // No extras are expected to give null extras, not an empty bundle.
        assertNull(shadowOf(launch(Intent())).nextStartedActivity.extras)
    }

    @Test
    fun launchWithSdkSwitchedOffFinishesAndOpensNothing() {
        DexBridge.setSDKEnabled("com.chukong.cocosplay", false)
        try {
            val activity = launch(Intent())
            assertTrue(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            DexBridge.setSDKEnabled("com.chukong.cocosplay", true)
        }
    }

    @Test
    fun touchIsReportedAndPassedOn() {
        val activity = launch(Intent())
        val received = mutableListOf<MotionEvent>()
        activity.window.decorView.setOnTouchListener { _, event -> received.add(event) }

        // The window listener returns the result of `add`, which is true, and `dispatchTouchEvent`
        // is expected to pass that on.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 4f, 5f, 0)))
        assertEquals(1, received.size)
        assertTrue(sdkLogs().contains("DetectTouchUtils: touch ACTION_DOWN at 4.0,5.0"))
    }
}
