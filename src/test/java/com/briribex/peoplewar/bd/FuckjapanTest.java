/*
 * Robolectric tests that start the Fuckjapan activity on the stubbed payment and engine classes
 * and check what it shows and does: the application class, the content view, purchase toasts and
 * log lines, the recharge row written to demo_record.db, back-key exit with a delayed process
 * kill, and stopping the service started at launch. Each test gets a fresh activity from
 * startGame. The DKPlatform singleton outlives a single test, so its private paid flag is set by
 * reflection and always reset in backToUnpaid.
 */
package com.briribex.peoplewar.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.baidu.frontia.FrontiaApplication;
import com.duoku.platform.single.DKPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FuckjapanTest {

    private ActivityController<Fuckjapan> controller;
    private Fuckjapan activity;

    @Before
    public void startGame() {
        // setup() drives the activity through create, start, resume and visible. Anything started
        // in those callbacks, such as the service that closingStopsFloatingService reads back, has
        // already happened when a test begins.
        controller = Robolectric.buildActivity(Fuckjapan.class).setup();
        activity = controller.get();
    }

    @After
    public void backToUnpaid() throws Exception {
        // DKPlatform keeps one static instance, so without this reset a paid flag set by one test
        // would carry into later tests.
        setPaid(false);
    }

    /** Only test code switches the billing stand-in to paid. */
    private static void setPaid(boolean paid) throws Exception {
        // The name must match the stub's private field exactly; renaming that field makes this
        // throw NoSuchFieldException at run time.
        Field field = DKPlatform.class.getDeclaredField("paid");
        field.setAccessible(true);
        // paid is an instance field, so it is set on the singleton rather than on the class.
        field.setBoolean(DKPlatform.getInstance(), paid);
    }

    /**
     * Goes through the static accessor rather than the activity field; gameScreenShowsGLView
     * checks that both are the same object.
     */
    private void pay(int item) {
        ((Fuckjapan) Fuckjapan.getActivity()).pay(item);
    }

    @Test
    public void appStartIsDKApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DKApplication);
        // The field is static, hence get(null). Seeing the application in it shows the application
        // handed itself as the context to initFrontiaApplication.
        Field context = FrontiaApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        assertSame(RuntimeEnvironment.getApplication(), context.get(null));
    }

    @Test
    public void gameScreenShowsGLView() {
        assertSame(activity, Fuckjapan.getActivity());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The stub Cocos2dxActivity passes the GL view to setContentView, so it is the first child
        // of android.R.id.content.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void unpaidPurchaseFails() {
        // With paid false, the stub answers function_status_code 3011, and the activity must show
        // the failure toast.
        pay(1);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidPurchaseTellsTheGame() throws Exception {
        setPaid(true);
        pay(4);
        assertEquals("道具购买成功!\n金额:30元", ShadowToast.getTextOfLatestToast());
        // get(0) requires this to be the first line logged under cocos2dcpp in the test; its text
        // carries the item number 4.
        assertEquals("pay4result", ShadowLog.getLogsForTag("cocos2dcpp").get(0).msg);
    }

    @Test
    public void paidPurchaseIsRecorded() throws Exception {
        setPaid(true);
        pay(2);
        Application app = RuntimeEnvironment.getApplication();
        // DemoDBDao names its file demo_record.db, so the test opens it by path read-only instead
        // of going through the stub's helper.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("demo_record.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
                Cursor rows = db.rawQuery("SELECT * FROM recharge_record", null)) {
            // One paid purchase gives exactly one row; the columns come in order product_id,
            // price, props_type, gems.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("2771 10 1 100", rows.getString(0) + " " + rows.getString(1) + " "
                    + rows.getString(2) + " " + rows.getString(3));
        }
    }

    @Test
    public void onlyBackKeyExits() {
        // A MENU key-up must leave no toast at all, no finishing and no kill.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A full press, down then up, is sent, as a real key would arrive.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("退出游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Right after the back press the process is still alive, so the kill is posted for later
        // rather than done at once.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Advancing the main looper 3500 ms runs any work posted with a delay of up to 3.5 s,
        // which must include the kill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void closingStopsFloatingService() {
        // The start was recorded during setup; it is read before destroy so it can be matched with
        // the stop.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        controller.pause().stop().destroy();
        // Components are compared rather than intents, because starting and stopping each build a
        // new Intent.
        assertEquals(started.getComponent(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void otherPurchaseAnswersShowTheirToasts() throws Exception {
        // These codes are fed straight to the callback field because the stub itself only ever
        // answers 3010, 3011 or 3013.
        String[][] answers = {{"3012", "玩家取消支付"}, {"3014", "玩家关闭支付中心"}, {"4000", "未知情况"}};
        for (String[] answer : answers) {
            activity.RechargeCallback.onResponse("{\"function_status_code\":" + answer[0] + "}");
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        // Item 0 must give the exception toast; in the stub, answer 3013 comes only when no
        // GamePropsInfo is passed.
        pay(0);
        assertEquals("购买出现异常", ShadowToast.getTextOfLatestToast());
    }
}
