/*
 * Drives the ad screen ADUserVC under Robolectric, seeding its saved day, remaining count and
 * total in shared preferences before each launch. The ad classes load and play inside the call
 * that asks for them, and their static fields nextEcpm and nextLoadError script the next load, so
 * a click's rewarded ad is finished when performClick returns. Main-looper time is then advanced
 * to run the countdown that can follow a reward.
 */
package com.garbenex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ADUserVCTest {
    /**
     * Same format as the saved day the screen writes, so seeding TODAY means the same day and
     * anything else a new day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Robolectric starts each test with a fresh application, so an unseeded launch finds no saved
     * day; counts are kept as strings.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_sp_info", Context.MODE_PRIVATE);
    }

    /** Opens the screen on the given saved day, with count plays left of total. */
    private static ActivityController<ADUserVC> open(String day, int count, int total) {
        // commit writes at once, so the values are in place when setup runs onCreate.
        prefs().edit().putString("time_info", day).putString("ad_count", count + "")
                .putString("ad_total", total + "").commit();
        return Robolectric.buildActivity(ADUserVC.class).setup();
    }

    private static String text(ADUserVC screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void play(ADUserVC screen) {
        screen.findViewById(R.id.play_btn).performClick();
    }

    private static void assertOverlay(ADUserVC screen, int color, String word) {
        Button endBlank = screen.findViewById(R.id.end_blank);
        assertEquals(View.VISIBLE, endBlank.getVisibility());
        assertEquals(screen.getColor(color), ((ColorDrawable) endBlank.getBackground()).getColor());
        assertEquals(word, endBlank.getText().toString());
    }

    /**
     * Loads finish inside the click, so the latest ProgressDialog must already be dismissed; its
     * message tells which kind of ad was last requested.
     */
    private static String latestDialogMessage() {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void dailyQuotaIsRolledOnANewDayAndRestoredOnTheSameDay() {
        // Built without seeding, so no saved day exists and a fresh quota must be rolled.
        ADUserVC first = Robolectric.buildActivity(ADUserVC.class).setup().get();
        assertEquals("CSJ", first.getSupportActionBar().getTitle());
        int quota = Integer.parseInt(prefs().getString("ad_count", ""));
        assertTrue(quota >= 7 && quota <= 10);
        assertEquals(quota + "", prefs().getString("ad_total", ""));
        assertEquals(TODAY, prefs().getString("time_info", ""));
        assertEquals("剩余广告：" + quota, text(first, R.id.adcount_tv));

        // A past day with nothing left still gets a new roll, and the cover stays hidden because
        // the spent count is replaced.
        ADUserVC newDay = open("2000-01-01", 0, 8).get();
        quota = Integer.parseInt(prefs().getString("ad_count", ""));
        assertTrue(quota >= 7 && quota <= 10);
        assertEquals(TODAY, prefs().getString("time_info", ""));
        assertEquals(View.GONE, newDay.findViewById(R.id.end_blank).getVisibility());

        // On the same day the saved count is kept even when it differs from the total, and 0 left
        // shows the black cover.
        assertEquals("剩余广告：5", text(open(TODAY, 5, 9).get(), R.id.adcount_tv));
        assertOverlay(open(TODAY, 0, 9).get(), R.color.black, "");
    }

    @Test
    public void rewardTakesOneOffAndShowsEcpmPauseAndEnd() {
        ADUserVC screen = open(TODAY, 6, 10).get();
        // Taken by the next rewarded load; the label is expected to show 123.
        TTAdNative.nextEcpm = "12345.6";
        play(screen);
        assertEquals("正在加载激励广告中", latestDialogMessage());
        assertEquals("123", text(screen, R.id.ecpm_tv));
        assertEquals("剩余广告：5", text(screen, R.id.adcount_tv));
        assertEquals("5", prefs().getString("ad_count", ""));
        // With 5 left after the reward the screen pauses at once, and the play button stays usable
        // with no background.
        assertOverlay(screen, R.color.darkGray, "暂停");
        assertTrue(screen.findViewById(R.id.play_btn).isEnabled());
        assertNull(screen.findViewById(R.id.play_btn).getBackground());

        ADUserVC last = open(TODAY, 1, 7).get();
        play(last);
        assertEquals("0", prefs().getString("ad_count", ""));
        assertOverlay(last, R.color.black, "");
    }

    @Test
    public void evenCountWaitsTenSecondsThenPausesAndShowsFullScreenAd() {
        // Nothing sets nextEcpm, so no ECPM is reported and the label reads 0; the reward takes 5
        // to 4, and that count starts the countdown instead of pausing.
        ADUserVC screen = open(TODAY, 5, 8).get();
        Button playBtn = screen.findViewById(R.id.play_btn);
        play(screen);
        assertEquals("0", text(screen, R.id.ecpm_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.end_blank).getVisibility());
        assertFalse(playBtn.isEnabled());
        assertEquals(R.drawable.ad_select, shadowOf(playBtn.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(playBtn.getText().toString().endsWith("秒后再次获取"));

        // Eleven seconds in all, past the ten-second wait: the button resets, the pause cover
        // shows, and a full-screen ad loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(playBtn.isEnabled());
        assertEquals("", playBtn.getText().toString());
        assertNull(playBtn.getBackground());
        assertOverlay(screen, R.color.darkGray, "暂停");
        assertEquals("正在加载插屏广告", latestDialogMessage());
    }

    @Test
    public void loadErrorsCloseTheDialogAndSayWhy() {
        ADUserVC screen = open(TODAY, 5, 10).get();
        // Taken by the very next load, the rewarded one, so the count stays at 5 and a toast
        // carries the message.
        TTAdNative.nextLoadError = "no fill";
        play(screen);
        assertEquals("正在加载激励广告中", latestDialogMessage());
        assertEquals("加载失败--no fill", ShadowToast.getTextOfLatestToast());
        assertEquals("剩余广告：5", text(screen, R.id.adcount_tv));

        play(screen);
        // Set after the click, so this rewarded load succeeds and the error falls on the
        // full-screen load at the end of the countdown.
        TTAdNative.nextLoadError = "timeout";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("正在加载插屏广告", latestDialogMessage());
        assertEquals("加载插全屏广告失败--timeout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingCancelsTheCountdownAndDestroysTheAds() {
        ActivityController<ADUserVC> controller = open(TODAY, 3, 10);
        TTAdNative.nextEcpm = "500";
        play(controller.get());
        TTRewardVideoAd ad = ReflectionHelpers.getField(controller.get(), "mTTRewardVideoAd");
        assertEquals("5", ADUserVC.getEcpm(ad.getMediationManager()));

        // After destroy the manager reports no ECPM and getEcpm gives 0, so leaving destroyed the
        // reward ad.
        controller.pause().stop().destroy();
        assertEquals("0", ADUserVC.getEcpm(ad.getMediationManager()));
        // The reward took 3 to 2 and began the countdown; eleven seconds later the latest dialog
        // is still the rewarded one, so leaving cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("正在加载激励广告中", latestDialogMessage());
    }
}
