/*
 * Starts the app as a launcher would under Robolectric. It resolves the package's launch activity,
 * starts it with a level extra, then builds the game activity from the intent that the launcher
 * started. That activity becomes the app info's activity for a preloading and a single-unit
 * rewarded ad, and every event and reward is printed.
 */
package com.quabelix.gymnastic.star

import android.app.Activity
import android.os.Looper
import com.privotec.adsmanager.adtypeimpls.rewardedVideo.*
import com.privotec.ttplugins.ttpcore.*
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPEarnedRewardListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/** The start, no test: only the README's start command runs it. */
@RunWith(RobolectricTestRunner::class)
class GameStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("level", 3)
        val launcher = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // Robolectric records the intent that the launcher passed to `startActivity`. The next
        // line needs one there, or it fails on null.
        val started = shadowOf(Robolectric.buildActivity(launcher, launch).setup().get()).nextStartedActivity
        println("${launcher.simpleName} started ${started.component!!.className}, ${started.extras}")
        // Built as `UnityPlayerActivity` from the started intent, whatever component that intent
        // names.
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java, started).setup().get()

        val serviceMap = TTPServiceManager.ServiceMap(TTPAppInfo(game))
        val listener = eventListener { println("event: $it") }
        val reward = TTPEarnedRewardListener { amount, type, network -> println("reward: $amount $type, $network") }
        val key = "ca-app-pub-1000/2000"
        TTPPreloadingRewardedAdImpl(serviceMap, key, listener).run { startPreloading(2); show(reward) }
        // Runs posted work from the preloaded show before the single-unit ad loads.
        shadowOf(Looper.getMainLooper()).idle()
        TTPRewardedAdImpl(serviceMap, key, listener).run { loadAd(key); show(reward) }
    }
}
