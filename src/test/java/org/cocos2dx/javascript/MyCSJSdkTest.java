/*
 * Robolectric tests that launch the app and drive MyCSJSdk against the stub ad SDK, which answers
 * every load and show on the calling thread, so each assertion can follow its call directly.
 * Outcomes are read from ShadowLog: messages under the "test" tag, and the line the bridge stub
 * logs when the game's script is told a video completed.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyCSJSdkTest {
    /**
     * The exact line the bridge stub logs, its "evalString: " prefix plus the script the game is
     * told to run.
     */
    private static final String SCRIPT = "evalString: cc.adCtl._adMgr.completeVideo()";

    /** Launches the app as a user does: the manifest's launcher, after the app's Application. */
    private static AppActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not AppActivity; setup() then runs create,
        // start and resume, so AppActivity.onCreate runs here.
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
    }

    private static boolean logged(String tag, String message) {
        // Whole-message match: a message that only contains the text does not count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private static boolean scriptSent() {
        return logged("Cocos2dxJavascriptJavaBridge", SCRIPT);
    }

    /** Reads a field that the app or an ad stand-in keeps to itself. */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, and
        // throws NoSuchFieldException if the name is absent.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** MyCSJSdk is a process-wide singleton: each test starts it afresh, as a new process would. */
    @After
    public void forgetInstance() throws Exception {
        Field instance = MyCSJSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the owner argument is null.
        instance.set(null, null);
    }

    @Test
    public void startAsksForPhoneStateAndPlaysRewardVideo() {
        AppActivity activity = launch();
        // The stub asks only when handed an Activity without the permission, as under Robolectric
        // by default, so this shows the SDK got the launched activity.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        MyCSJSdk.getInstance().loadVideoAd();
        assertTrue(scriptSent());
    }

    @Test
    public void interstitialAdIsShown() {
        launch();
        MyCSJSdk.getInstance().loadInteractionAd();
        assertTrue(logged("test", "被展示"));
    }

    @Test
    public void expressAdRendersThenShows() {
        launch();
        MyCSJSdk.getInstance().loadExpressAd(320, 480);
        assertTrue(logged("test", "渲染成功"));
        assertTrue(logged("test", "广告展示"));
    }

    @Test
    public void expressAdIsReleasedAfterItWasShown() throws Exception {
        launch();
        MyCSJSdk.getInstance().loadExpressAd(320, 480);
        assertTrue(logged("test", "广告展示"));
        Object first = field(MyCSJSdk.getInstance(), "mTTAd");
        MyCSJSdk.getInstance().loadExpressAd(320, 480);
        // Only the stub's destroy() nulls an express ad's listener, so null shows the second load
        // destroyed the first ad.
        assertNull(field(first, "listener"));
        MyCSJSdk.getInstance().destroyTTAD();
    }

    @Test
    public void rewardVideoGrantsSlotRewardAndTellsScript() throws Exception {
        launch();
        MyCSJSdk.getInstance().loadVideoAd();
        // The stub reports verify true with the slot's own amount and name, so this shows the
        // request set that name and an amount of 0.
        assertTrue(logged("test", "verify:true amount:0 name:游戏内奖励"));
        assertTrue(scriptSent());

        // Replays the reward with verify false; no script may follow, so completion goes out only
        // for a verified reward.
        ShadowLog.clear();
        ((TTRewardVideoAd.RewardAdInteractionListener) field(MyCSJSdk.getInstance().mttRewardVideoAd, "listener"))
                .onRewardVerify(false, 0, "游戏内奖励");
        assertFalse(scriptSent());
    }

    @Test
    public void fullScreenVideoTellsScriptWhenPlayed() {
        launch();
        MyCSJSdk.getInstance().loadFullAd();
        assertTrue(logged("test", "onVideoComplete"));
        assertTrue(scriptSent());
    }

    @Test
    public void expressAdWithoutSizeOnlyLogsLoadError() {
        launch();
        // A 0 by 0 size fails the stub's express size check, so onError comes before any ad
        // exists.
        MyCSJSdk.getInstance().loadExpressAd(0, 0);
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.startsWith("load error : ")));
        assertFalse(logged("test", "渲染成功"));
        assertFalse(logged("test", "广告展示"));
        assertFalse(scriptSent());
    }

    @Test
    public void destroyBeforeAnyExpressAdDoesNothing() {
        launch();
        MyCSJSdk.getInstance().destroyTTAD();
        // Empty means neither the launch nor destroyTTAD logged under "test".
        assertTrue(ShadowLog.getLogsForTag("test").isEmpty());
    }
}
