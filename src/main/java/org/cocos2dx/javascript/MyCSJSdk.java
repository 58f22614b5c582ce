/*
 * Wraps the openadsdk ad SDK for a Cocos2d-x game as a lazily created singleton. initSDKInApp
 * starts the SDK from any Context. initSDK must then run with the game activity, because it stores
 * that activity in a static field and builds the TTAdNative that every load method dereferences.
 * Each load method requests one kind of ad and shows it from its own SDK callback as soon as it is
 * ready, so loading also means displaying. Rewarded and full-screen videos report a finished view
 * to the JavaScript side through completeVideo, which runs on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.igame.slmshmn.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyCSJSdk {
    /**
     * Created on the first getInstance call and never reset, so the same object and its ad fields
     * live for the whole process.
     */
    private static MyCSJSdk instance;
    /**
     * Written by onRewardVideoAdLoad and read by onRewardVideoCached, so playback relies on the
     * load callback having stored the ad before the cache callback fires.
     */
    TTRewardVideoAd mttRewardVideoAd;
    /**
     * Static and set only by initSDK; every ad is shown against this activity, and completeVideo
     * posts to its GL thread, so both fail until initSDK has run.
     */
    private static Cocos2dxActivity ADContext;
    /**
     * Holds the current express interstitial so destroyTTAD can release it before a newer one
     * replaces it.
     */
    private TTNativeExpressAd mTTAd;
    public static MyCSJSdk getInstance() {
        if (instance == null) {
            instance = new MyCSJSdk();

        }
        return instance;
    }
        /**
         * Created in initSDK from the stored activity; loadInteractionAd, loadExpressAd,
         * loadVideoAd and loadFullAd all send their requests through it.
         */
        private TTAdNative mTTAdNative;
    /**
     * Plays the same role for full-screen video as mttRewardVideoAd does for rewarded video:
     * stored on load, then played on cache.
     */
    TTFullScreenVideoAd mttFullVideoAd;

    /**
     * Runs the reflection step first, then builds the SDK configuration, taking the app name from
     * the app_name string resource. It starts the SDK that initSDK later queries through
     * TTAdSdk.getAdManager, so it comes before initSDK.
     */
    public void initSDKInApp(Context context) {
        closeAndroidPDialog();
        // 初始化穿山甲sdk
        TTAdConfig config = new TTAdConfig.Builder()
                // APP ID
            .appId(Constans.SDK_ADAPPID)
                // 是否在 下载 时使用 textureView播放视频
            .useTextureView(false)
                // 应用名
            .appName(context.getResources().getString(R.string.app_name))
                // 自定义落地页样式
            .titleBarTheme(1)
                // 是否允许 SDK 展示通知栏提示
            .allowShowNotify(true)
                // 是否允许 SDK 在 锁屏 时展示页面
            .allowShowPageWhenScreenLock(true)
                // 是否 debug
            .debug(false)
                // 允许直接下载的网络状态集合
            .directDownloadNetworkType(4, 3, 5)
                // 允许开启多进程
            .supportMultiProcess(false)
                .build();

        TTAdSdk.init(context, config);
    }

    /**
     * Stores the activity, creates the ad loader bound to it, and lets the SDK ask that activity
     * for any permissions it still lacks.
     */
    public void initSDK(Cocos2dxActivity context) {
        ADContext = context;
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = ttAdManager.createAdNative(ADContext);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(ADContext);
    }

    /**
     * Requests an image interstitial with a 600 by 600 accepted size and shows it from the load
     * callback. A load error is only logged, so the game side receives nothing when no ad arrives.
     */
    public void loadInteractionAd() {
        /**
         * 根据代码位创建用户配置AdSlot
         */
        Log.e("test", "loadInteractionAd: ");
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constans.SDK_INTERSTIAL_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 600)
                .build();
        //调用广告
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("test", ADContext.getApplicationContext()+"code: "+ i+"  message: "+  s);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                Log.e("test", ADContext.getApplicationContext()+"type:  "+  ad.getInteractionType());
                //设置广告互动监听回调
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d("test", "被点击");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d("test", "被展示");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d("test", "插屏广告消失");
                    }
                });
                //如果是下载类型的广告，注册下载回调
                if (ad.getInteractionType() == 4){
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Log.d("test", "点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("test", "下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("test", "下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("test", "下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("test", "下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("test", "安装完成");
                        }
                    });
                }
                //显示广告
                ad.showInteractionAd(ADContext);
            }
        });
    }

    /**
     * width and height become the accepted express view size. The path runs load, then
     * onNativeExpressAdLoad, then bindAdListener, then render(), and the ad is shown only in
     * onRenderSuccess.
     */
    public void loadExpressAd(final int width, final int height) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constans.SDK_ExpressAdID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("test","load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // On a null or empty result it returns before destroyTTAD, so any previously
                // loaded express ad stays in mTTAd untouched.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only one ad is requested (setAdCount(1)), so just the first entry is kept. Any
                // earlier ad is destroyed before it is replaced.
                destroyTTAD();
                mTTAd = list.get(0);
                bindAdListener(mTTAd);
                //调用render方法后，才会触发模板渲染，开发者需要在渲染回调中处理模板渲染成功的UI逻辑
                mTTAd.render();
            }
        });
    }

    /**
     * Only attaches listeners; showing happens in onRenderSuccess. A render failure is logged and
     * nothing is displayed.
     */
    private void bindAdListener(final TTNativeExpressAd ad) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.d("test","广告关闭");
            }

            @Override
            public void onAdClicked(View src, int objType) {
                Log.d("test","广告被点击");
            }

            @Override
            public void onAdShow(View src, int objType) {
                Log.d("test","广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("test",msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.d("test","渲染成功");
                // The express ad is shown only after a successful render, which render() in
                // onNativeExpressAdLoad triggers.
                ad.showInteractionExpressAd(ADContext);
            }
        });
        //如果是下载类型的广告，可以注册下载回调
        if (ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("test","点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("test","下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("test","下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("test","点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("test","安装完成，点击图片打开");
            }
        });
    }

    /**
     * Requests a rewarded video with ad count 2, orientation 2, reward amount 0, an empty user ID
     * and the extra string media_extra. It plays the ad as soon as it is cached, and the reward is
     * reported in onRewardVerify.
     */
    public void loadVideoAd(){
        Log.e("test", "loadVideoAd: 1");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constans.VIDEO_POSITION_ID)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("游戏内奖励") //奖励的名称
                .setRewardAmount(0)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(2)//期望视频的播放方向
                .setMediaExtra("media_extra") //用户透传的信息
                .build();


        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("test", "onError: "+message+" "+code );
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有更好的体验
            @Override
            public void onRewardVideoCached() {
                Log.e("test", "rewardVideoAd video cached");
                //获取成功后，立刻播放
                mttRewardVideoAd.showRewardVideoAd(ADContext);
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("test", "rewardVideoAd loaded");
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e("test", "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e("test", "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e("test", "rewardVideoAd close");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("test", "rewardVideoAd complete");
                    }
                    @Override
                    public void onVideoError() {
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // rewardAmount and rewardName come from the SDK and are only logged; the
                        // game side is not told the amount.
                        Log.e("test", "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                        // Only a verified reward calls completeVideo. A close, skip or video error
                        // sends nothing to the script side.
                        if (rewardVerify) {
                            completeVideo();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });

                // Every download callback here is empty, so download progress for rewarded ads is
                // neither logged nor forwarded.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                        String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

    /**
     * Posts to the Cocos2d-x GL thread, where the JavaScript engine runs, and evaluates
     * cc.adCtl._adMgr.completeVideo() there. Both the rewarded and the full-screen paths call it,
     * so the script handler cannot tell which ad finished.
     */
    public void completeVideo() {
        ADContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.adCtl._adMgr.completeVideo()");
            }
        });
    }

    /**
     * Full-screen video differs from the rewarded path in two ways: completion is reported from
     * onVideoComplete with no verification step, and a skip sends nothing to the game.
     */
    public void loadFullAd(){
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constans.SDK_FULLAD_ID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2)//期望视频的播放方向
                .build();
		// The full-screen listener has no onVideoError override, unlike the rewarded one, so
		// playback errors are not logged here.
		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
                Log.e("test", "onError: "+message);
			}

			@Override
			public void onFullScreenVideoCached() {
                Log.e("test", "onFullScreenVideoCached");
				// Reads the field set in onFullScreenVideoAdLoad, so it plays the most recently
				// loaded full-screen ad.
				mttFullVideoAd.showFullScreenVideoAd(ADContext);
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e("test", "onFullScreenVideoAdLoa");
				mttFullVideoAd = ad;
				mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
					@Override
					public void onAdShow() {
                        Log.e("test", "onAdShow");
					}

					@Override
					public void onAdVideoBarClick() {
                        Log.e("test", "onAdVideoBarClick");
					}

					@Override
					public void onAdClose() {
                        Log.e("test", "onAdClose");
					}

					@Override
					public void onVideoComplete() {
                        Log.e("test", "onVideoComplete");
                        // Fires on playback end without any reward check, so the game gets the
                        // same signal the rewarded path sends after verification.
                        completeVideo();
					}

					@Override
					public void onSkippedVideo() {
                        Log.e("test", "onSkippedVideo");
					}
				});
			}
		});
    }

    /**
     * The field keeps its reference after destroy(); only the next successful express load assigns
     * it a new ad.
     */
    public void destroyTTAD() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }




    // 通过反射关闭 Android P 的隐藏 API 警告弹窗
    private void closeAndroidPDialog() {
        // Gets the current ActivityThread through its static currentActivityThread() and sets its
        // mHiddenApiWarningShown flag to true. Any reflection failure, such as that method or
        // field not existing on a given Android version, is caught and printed, so SDK start-up in
        // initSDKInApp still continues.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
