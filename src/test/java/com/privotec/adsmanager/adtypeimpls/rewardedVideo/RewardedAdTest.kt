package com.privotec.adsmanager.adtypeimpls.rewardedVideo

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.rewarded.*
import com.mintegral.sdk.MintegralSdk
import com.privotec.adsmanager.TTPAdmobBaseAd
import com.privotec.ttplugins.ttpcore.*
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPEarnedRewardListener
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {
    private val key = "ca-app-pub-1/2"
    private val admob = RewardedAd.ADMOB_ADAPTER
    private val loaded = listOf("onLoaded default $key", "onAdIsReady $admob default")
    private val shown = listOf("onShown", "onILRDDataReceived 0.025 USD $key $key", "onAdRevenuePaid 0.025 USD $key", "onClosed")
    private val events = mutableListOf<String>()
    private val rewards = mutableListOf<String>()
    private val reward = TTPEarnedRewardListener { amount, type, network -> rewards.add("$amount $type $network") }
    private val appInfo = TTPAppInfo(null)
    private val serviceMap = TTPServiceManager.ServiceMap(appInfo)
    /**
     * A line holds the method name and only its String arguments, so the ad itself and Booleans
     * such as `isLast` never appear.
     */
    private val listener = eventListener { events.add(it) }
    private val preloading = TTPPreloadingRewardedAdImpl(serviceMap, key, listener)

    @Before
    fun setUp() {
        appInfo.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        RewardedAdPreloader.destroyAll()
        RewardedAd.fillsLeft = Int.MAX_VALUE
        RewardedAd.fillingAdapter = admob
    }

    private fun showPreloaded() {
        preloading.show(reward)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun preloadingKeepsAdsReadyAndReportsReadinessOnce() {
        preloading.startPreloading(2)

        // Two fills are expected to give `onLoaded` twice but `onAdIsReady` once, and two
        // RV_CACHED breadcrumbs.
        assertEquals(loaded + "onLoaded default $key", events)
        assertTrue(preloading.isLoaded())
        assertEquals(listOf("RV_CACHED=true", "RV_CACHED=true"), ShadowLog.getLogsForTag(TTPBreadCrumbs.TAG).map { it.msg })
    }

    @Test
    fun preloadFailureIsReportedOnlyWhenNoAdIsBuffered() {
        // With one fill, the first request fills and the second gets "No fill.". Only the loaded
        // events are expected, because an ad is still buffered.
        RewardedAd.fillsLeft = 1
        preloading.startPreloading(2)
        assertEquals(loaded, events)

        events.clear()
        showPreloaded()
        // Polling the only ad empties the buffer, and the refill fails with no fills left. So the
        // failure and not-ready lines are expected before the show events.
        assertEquals(listOf("onFailedToLoad No fill. default", "onAdIsNotReady No fill. $admob default") + shown, events)

        events.clear()
        RewardedAd.fillsLeft = 1
        preloading.startPreloading(1)
        assertEquals(loaded, events)
    }

    @Test
    fun preloadedShowGivesEventsRevenueAndRewardOrFailureOrNothing() {
        // Nothing is preloaded yet, so no event is expected.
        showPreloaded()
        assertEquals(emptyList<String>(), events)

        preloading.startPreloading(1)
        // Only later fills use Mintegral's adapter. The refill after the poll is the first of
        // them, and it loads before the show events appear.
        RewardedAd.fillingAdapter = TTPAdmobBaseAd.MINTEGRAL_ADAPTER
        events.clear()
        showPreloaded()
        assertEquals(listOf("onLoaded default $key") + shown, events)
        // The reward is expected to name AdMob, the adapter that filled the shown ad.
        assertEquals(listOf("10 coins $admob"), rewards)
        assertEquals("RV_CACHED=true", ShadowLog.getLogsForTag(TTPBreadCrumbs.TAG)[2].msg)

        showPreloaded()
        assertEquals(listOf("ad revenue 0.025 USD for $key"), ShadowLog.getLogsForTag(MintegralSdk.TAG).map { it.msg })

        appInfo.activity = null
        showPreloaded()
        assertEquals("onShowFailed No activity. $key", events.last())
    }

    /**
     * The preloading ad is expected to reject a direct `loadAd`.
     */
    @Test(expected = UnsupportedOperationException::class)
    fun preloadingRefusesLoadAd() {
        preloading.loadAd(key)
    }

    @Test
    fun disableDropsPreloadedAds() {
        preloading.startPreloading(2)
        preloading.disable()

        assertEquals("disableAd default", events.last())
        assertFalse(preloading.isLoaded())
    }

    @Test
    fun singleUnitAdLoadsOrReportsFailure() {
        TTPRewardedAdImpl(serviceMap, key, listener).loadAd(key)
        TTPRewardedAdImpl(serviceMap, "bad", listener).loadAd("bad")

        // The second instance never loaded an ad, so the expected not-ready line carries an empty
        // network name, seen as the double space.
        assertEquals(loaded + listOf("onFailedToLoad Invalid ad unit ID. default", "onAdIsNotReady Invalid ad unit ID.  default"), events)
    }

    @Test
    fun singleUnitAdShowsOnceAndDisables() {
        val ad = TTPRewardedAdImpl(serviceMap, key, listener)
        ad.loadAd(key)
        events.clear()
        ad.show(reward)
        // The second `show` finds no ad, so the events and the single reward match one show.
        ad.show(reward)
        assertEquals(shown, events)
        assertEquals(listOf("10 coins $admob"), rewards)

        ad.loadAd(key)
        // `disable` is expected to drop the freshly loaded ad and report the default location.
        ad.disable()
        assertEquals("disableAd default", events.last())
        assertFalse(ad.isLoaded())
    }
}
