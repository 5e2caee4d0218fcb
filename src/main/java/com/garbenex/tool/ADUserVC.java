/*
 * Runs a reward-video ad screen with a per-day quota: onCreate restores today's remaining count
 * from SharedPreferences or draws a new one, each play press loads a reward video, and each
 * arrived reward decrements and saves the count. Loading and showing are chained through SDK
 * callbacks: the load listener stores the ad and shows it once it is cached, and the shared dialog
 * field is opened before each load and dismissed by those callbacks. When a rewarded video closes
 * at a count of 2, 4, 6 or 8, a ten-second countdown locks the play button and then loads and
 * auto-shows a full-screen video ad through a second, parallel pair of listeners. At zero or at
 * half the day's total, the end_blank view is shown as an overlay.
 */
package com.garbenex.tool;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ADUserVC extends AppCompatActivity {
    private TextView ecpmTV, adCountTV;
    private Button playBtn, endBlack;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private ProgressDialog dialog;
    /**
     * Set true only in onRewardArrived and cleared on the next play press, so onAdClose starts the
     * cooldown only for a video that delivered a reward.
     */
    private boolean isReward = false;
    private CountDownTimer timer;
    /**
     * Remaining ads for today; every change is mirrored to the "ad_count" preference as a string.
     */
    private int adCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        setContentView(R.layout.activity_aduser_vc);
        getSupportActionBar().setTitle("CSJ");
        ecpmTV = findViewById(R.id.ecpm_tv);
        adCountTV = findViewById(R.id.adcount_tv);
        endBlack = findViewById(R.id.end_blank);
        playBtn = findViewById(R.id.play_btn);

        // This file holds three string values: time_info (the yyyy-MM-dd day of the last reset),
        // ad_count (remaining) and ad_total (the day's starting quota).
        sp = getSharedPreferences("login_sp_info", Context.MODE_PRIVATE);
        edit = sp.edit();

        String timeInfo = sp.getString("time_info", "");
        Date nowDate = new Date();
        // Days are compared as formatted strings in the device's default time zone, so a new day
        // begins when this text changes.
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String newDate = df.format(nowDate); // 获取当天日期
        // No stored date counts as a new day. Math.random() is in [0,1), so times 4 and truncated
        // gives 0 to 3, making the quota 7 to 10; ad_total keeps it for the halfway checks.
        if(timeInfo.isEmpty()){
            adCount = 7 + (int)(Math.random() * 4);//生成7,8,9,10
            edit.putString("time_info", newDate);
            edit.putString("ad_count", adCount+"");
            edit.putString("ad_total", adCount+"");
            edit.apply();
        }else {
            if(timeInfo.equals(newDate)){
                // Same day: resume the count saved by earlier rewards; at zero, the black empty
                // overlay is shown again, as onRewardArrived does when the last ad is used.
                adCount = Integer.parseInt(sp.getString("ad_count", ""));
                if (adCount==0){
                    endBlack.setVisibility(View.VISIBLE);
                    endBlack.setBackground(ContextCompat.getDrawable(this, R.color.black));
                    endBlack.setText("");
                }
            }else {
                adCount = 7 + (int)(Math.random() * 4);//生成7,8,9,10
                edit.putString("time_info", newDate);
                edit.putString("ad_count", adCount+"");
                edit.putString("ad_total", adCount+"");
                edit.apply();
            }
        }
        adCountTV.setText("剩余广告："+adCount);
    }
    /**
     * The progress dialog opened here stays up until the reward load fails, the ad shows, or
     * playback errors; isReward is cleared so a close without a new reward cannot start the
     * cooldown.
     */
    public void clickPlayAD(View v){
        ecpmTV.setText("0");
        playBtn.setBackgroundResource(R.drawable.ad_select);
        if(isReward){
            isReward = false;
        }
        dialog = ProgressDialog.show(ADUserVC.this, "", "正在加载激励广告中", true);
        loadRewardVideoAd();
    }

    /**
     * 加载激励广告
     */
    private void loadRewardVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("102635112")
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();

        // Listeners are rebuilt before every load; they must exist before loadRewardVideoAd is
        // called, since the load listener is passed in and the interaction listener is attached
        // later in showRewardVideoAd.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot,mRewardVideoListener);
    }
    /**
     * 展示激励广告，在onRewardVideoCached回调后调用
     */
    private void showRewardVideoAd() {
        // The ad field is only filled by the load or cached callbacks, so showing before then just
        // logs.
        if (mTTRewardVideoAd == null) {
            Log.i("Const.TAG","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener must be attached before showing, or onAdShow, onAdClose and
        // onRewardArrived would not reach this activity.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(this);
    }
    /**
     * 初始化激励广告的加载回调与展示/关闭/点击/播放等交互回调
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failure ends the attempt: the dialog is closed, the message is toasted and
                // the highlight set in clickPlayAD is removed; nothing retries.
                Log.i("Const.TAG", "reward load fail: errCode: " + code + ", errMsg: " + message);
                dialog.dismiss();
                Toast.makeText(ADUserVC.this, "加载失败--"+message, Toast.LENGTH_SHORT).show();
                playBtn.setBackground(null);
            }
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.i("Const.TAG", "reward load success");
                // Only stores the ad; showing waits for the cached callback below.
                mTTRewardVideoAd = rewardVideoAd;
            }
            @Override
            public void onRewardVideoCached() {
                Log.i("Const.TAG", "reward cached success");
            }
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("Const.TAG", "reward cached success 2");
                // The one place a reward video is shown, so playback starts as soon as caching
                // completes; the dialog stays until onAdShow.
                mTTRewardVideoAd = ttRewardVideoAd;
                showRewardVideoAd();
            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                //激励视频广告视频页面展示的回调
                dialog.dismiss();
                playBtn.setBackground(null);
                Log.i("Const.TAG", "reward show");
            }
            @Override
            public void onAdVideoBarClick() {
                //广告视频点击下载bar回调
                Log.i("Const.TAG", "reward click");
            }
            @Override
            public void onAdClose() {
                //广告视频页面关闭回调
                if(isReward && (adCount==2 || adCount==4 || adCount==6 || adCount==8)){
                    playBtn.setEnabled(false);
                    playBtn.setBackgroundResource(R.drawable.ad_select);
                    // Ten seconds with one-second ticks; the label uses integer division, so 9400
                    // ms left reads as 9.
                    timer = new CountDownTimer(10000, 1000){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            playBtn.setText(millisUntilFinished / 1000 + "秒后再次获取");
                        }
                        @Override
                        public void onFinish() {
                            playBtn.setText("");
                            playBtn.setEnabled(true);
                            playBtn.setBackground(null);
                            // Half uses integer division: totals 8 and 9 both give 4.
                            // onRewardArrived skips the overlay when that half is 2, 4, 6 or 8, so
                            // it is shown here once the cooldown ends.
                            int total = Integer.parseInt(sp.getString("ad_total", ""));
                            if(adCount == total/2){
                                endBlack.setVisibility(View.VISIBLE);
                                endBlack.setBackground(ContextCompat.getDrawable(ADUserVC.this, R.color.darkGray));
                                endBlack.setText("暂停");
                            }
                            // A fresh dialog replaces the reward one; the full-screen load path
                            // dismisses it.
                            dialog = ProgressDialog.show(ADUserVC.this, "", "正在加载插屏广告", true);
                            loadInterstitialFullAd();
                        }
                    };
                    timer.start();
                }
                Log.i("Const.TAG", "reward close");
            }
            @Override
            public void onVideoComplete() {
                //广告视频播放完成的回调
                Log.i("Const.TAG", "reward onVideoComplete");
            }
            @Override
            public void onVideoError() {
                //广告视频播放出错回调
                Log.i("Const.TAG", "reward onVideoError");
                // Playback failure undoes the loading state the same way a load error does.
                dialog.dismiss();
                playBtn.setBackground(null);
                Toast.makeText(ADUserVC.this, "展示失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                //视频广告奖励校验结果的回调
                Log.i("Const.TAG", "reward onRewardVerify");
            }
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("Const.TAG", "reward onRewardArrived");
                // Shows the eCPM of the ad just watched, then decrements and persists the count
                // with apply, so a restart the same day resumes from here.
                ecpmTV.setText(getEcpm(mTTRewardVideoAd.getMediationManager()));
                adCount--;
                adCountTV.setText("剩余广告："+adCount);
                edit.putString("ad_count", adCount+"");
                edit.apply();
                int total = Integer.parseInt(sp.getString("ad_total", ""));
                // Zero hides the screen behind a black empty overlay. Otherwise, at half the total
                // the gray pause overlay appears now only for odd halves (7 gives 3, 10 gives 5);
                // even halves are left to the cooldown's onFinish.
                if(adCount==0){
                    endBlack.setVisibility(View.VISIBLE);
                    endBlack.setBackground(ContextCompat.getDrawable(ADUserVC.this, R.color.black));
                    endBlack.setText("");
                }else if(adCount == total/2){
                    if(adCount!=2 && adCount!=4 && adCount!=6 && adCount!=8){
                        endBlack.setVisibility(View.VISIBLE);
                        endBlack.setBackground(ContextCompat.getDrawable(ADUserVC.this, R.color.darkGray));
                        endBlack.setText("暂停");
                    }

                }
                // Set last; onAdClose, which reads it, fires after this callback.
                isReward = true;
            }
            @Override
            public void onSkippedVideo() {
                Log.i("Const.TAG", "reward onSkippedVideo");
            }
        };

    }

    /**
     * 通过 mTTRewardVideoAd.getMediationManager() 得到 MediationRewardManager。
     * 调用上述对象，即可获取 ECPM（取整后除以100）。
     */
    public static String getEcpm(MediationRewardManager mediationManager) {
        // The eCPM string is parsed as a float and cast to int before the integer division by 100,
        // e.g. "12345.6" gives 12345 and then "123". A null manager or null eCPM info gives "0".
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                return ((int) Float.parseFloat(showEcpm.getEcpm()) / 100)+"";
            }
        }
        return  "0";
    }


    /**
     * Mirrors loadRewardVideoAd: listeners are rebuilt before the full-screen load so both are set
     * by the time they are used.
     */
    private void loadInterstitialFullAd() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId("102635111")
                .setOrientation(1)
                .build();
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(this);
        initFullListeners();
        //请求插全屏广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd() {
        // Filled only by the full-screen load callbacks; before that the call only logs.
        if (mTTFullScreenVideoAd == null) {
            Log.d("Const.TAG", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    private void initFullListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("Const.TAG", "InterstitialFull onError code = "+code + " msg = "+message);
                // The play button was already restored by the countdown's onFinish, so only the
                // dialog and a toast are handled here.
                dialog.dismiss();
                Toast.makeText(ADUserVC.this, "加载插全屏广告失败--"+message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("Const.TAG", "InterstitialFull onFullScreenVideoLoaded");
                // Only stores the ad; showing waits for the cached callback.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("Const.TAG", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("Const.TAG", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ad;
                // Unlike the reward path, the dialog is closed before showing rather than in
                // onAdShow.
                dialog.dismiss();
                //插全屏广告缓存成功的回调，在这里调用show
                showInterstitialFullAd();
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("Const.TAG", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("Const.TAG", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                // Closing the full-screen ad changes no count or button state.
                Log.d("Const.TAG", "InterstitialFull onAdClose");

            }

            @Override
            public void onVideoComplete() {
                Log.d("Const.TAG", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("Const.TAG", "InterstitialFull onSkippedVideo");
            }

        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each loaded ad's mediation manager is released if present, and the countdown is
        // cancelled so its onFinish cannot update views or load an ad after the activity is gone.
        if(mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager()!=null){
            mTTRewardVideoAd.getMediationManager().destroy();
        }
        if(mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager()!=null){
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
        if(timer != null){
            timer.cancel();
        }
    }
}
