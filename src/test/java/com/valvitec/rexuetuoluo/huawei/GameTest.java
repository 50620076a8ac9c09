/*
 * Robolectric tests of the game's Java side with no server running. Each test starts a fresh
 * AppActivity, calls IAPJni's entry points, runs the main looper and then checks toasts, dialogs,
 * log lines and the native calls that ShadowIAPJni records. BillingService answers on the main
 * looper, so a test must idle the looper after each order before it checks anything. @Before
 * resets the static state that would otherwise carry over from test to test.
 */
package com.valvitec.rexuetuoluo.huawei;

import static com.valvitec.rexuetuoluo.huawei.ServerTest.await;
import static com.valvitec.rexuetuoluo.huawei.ServerTest.enterCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.SyriTo.MyApplication;
import com.SyriTo.SDK_Jd;
import com.SyriTo.SDK_LC;
import com.SyriTo.ServiceControler;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPJni;
import org.cocos2dx.cpp.IAPUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import billing.BillingService;

/** The game's calls that need no server: none runs here, so the switches keep what a test sets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIAPJni.class)
public class GameTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed by Robolectric, so a test sets the SIM state, operator or subscriber id through
     * shadowOf(phone) before startGame reads them.
     */
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    AppActivity game;

    @Before
    public void freshGame() {
        ShadowIAPJni.calls.clear();
        // A zero timestamp means no earlier result counts as recent, so orders are not delayed;
        // orderSoonAfterTheLastResultWaits sets it to now instead.
        IAPJni.prelongTim = 0;
        ServiceControler.syriTo = true;
        // d1, d2 and v1 are not reset here and keep whatever an earlier test left.
        ServiceControler.a1 = ServiceControler.g1 = ServiceControler.h1 = ServiceControler.c1 = ServiceControler.j1 = 0;
        // BillingService reads this flag when pay is called, so every order answers unpaid unless
        // a test sets it to true.
        BillingService.setPaid(false);
    }

    void startGame() {
        // setup() runs create, start and resume, so AppActivity.onCreate sets up IAPJni and
        // SDKControler; idle then runs what they posted.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void order() {
        // Orders goods 1, which IAPUtil.getPayCode maps to "001"; the other three arguments stay
        // 0.
        IAPJni.orderShop(1, 1, 0, 0);
        idle();
    }

    @Test
    public void appStartRunsThrough() {
        assertTrue(app instanceof MyApplication);
        // The application logs this line at the end of its onCreate, so the line proves that
        // startup ran to its end.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("apple-StartApplication:onCreate函数结束")));
    }

    @Test
    public void unpaidOrderFailsAndTheNextOrderRunsToo() {
        startGame();
        order();
        assertTrue(ShadowToast.showedToast("购买失败"));
        assertEquals(1, ShadowIAPJni.calls.stream().filter("orderFaild"::equals).count());
        // The second order shows that a failure does not block the next order: the orderFaild
        // count goes from 1 to 2.
        order();
        assertEquals(2, ShadowIAPJni.calls.stream().filter("orderFaild"::equals).count());
    }

    @Test
    public void paidOrderSucceeds() {
        startGame();
        BillingService.setPaid(true);
        order();
        assertTrue(ShadowToast.showedToast("购买成功"));
        assertTrue(ShadowIAPJni.calls.contains("orderSuccess"));
    }

    @Test
    public void noSimPaysThroughHuaWei() {
        // With no SIM the order goes through the HuaWei channel, as BillingService's log line
        // "HuaWei order 001 unpaid" shows.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        startGame();
        order();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("HuaWei order 001 unpaid")));
        assertTrue(ShadowIAPJni.calls.contains("orderFaild"));
    }

    @Test
    public void chinaMobileOfflineAsksForTheNetworkAndFailsWithBadLac() {
        // 46000 is a China Mobile operator code. With no active network, startup shows the
        // check-network dialog, and the order fails with a toast because the phone reports no
        // location area code.
        shadowOf(phone).setSimOperator("46000");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startGame();
        assertEquals("网络未连接", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        order();
        assertTrue(ShadowToast.showedToast("支付失败，请检查网络配置！"));
        assertTrue(ShadowIAPJni.calls.contains("orderFaild"));
    }

    @Test
    public void billingOffWithA1Six() {
        startGame();
        // Set after startGame so these values are in place when the order is made; syriTo off with
        // a1 at 6 gives the illegal-package toast and a failure.
        ServiceControler.syriTo = false;
        ServiceControler.a1 = 6;
        order();
        assertTrue(ShadowToast.showedToast("非法包，可能对您手机及资料造成损坏，请到正规渠道下载游戏包！"));
        assertTrue(ShadowIAPJni.calls.contains("orderFaild"));
    }

    @Test
    public void orderSoonAfterTheLastResultWaits() {
        shadowOf(phone).setSimOperator("46000");
        startGame();
        // With the last result at this moment, the order waits behind a ProgressDialog and reports
        // nothing yet. After 19 seconds of looper time the dialog is gone and the order has
        // failed.
        IAPJni.prelongTim = System.currentTimeMillis();
        order();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertFalse(ShadowIAPJni.calls.contains("orderFaild"));
        // idleFor moves the looper's clock forward and runs the delayed messages that fall due; it
        // does not sleep in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        idle();
        assertFalse(wait.isShowing());
        assertTrue(ShadowIAPJni.calls.contains("orderFaild"));
    }

    @Test
    public void payTablesCoverEveryGoods() {
        // Each goods 1 to 6 needs both a price and a JiDi code, so any new pay code in IAPUtil
        // needs an entry in both maps.
        for (int goods = 1; goods <= 6; goods++) {
            assertNotNull(SDK_LC.prices.get(IAPUtil.getPayCode(goods)));
            assertNotNull(SDK_Jd.JiDiPayCodes.get(IAPUtil.getPayCode(goods)));
        }
    }

    @Test
    public void testBuyDialogAnswersBothWays() {
        startGame();
        // Clears what startup recorded, so that only the two dialog answers remain to compare.
        ShadowIAPJni.calls.clear();
        IAPJni.BuyTestDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        IAPJni.BuyTestDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("[orderSuccess, orderFaild]", ShadowIAPJni.calls.toString());
    }

    @Test
    public void redeemCodeWithoutServer() throws Exception {
        startGame();
        // With no server, the request gets no answer and the code is refused with the invalid-code
        // toast. await polls because the request runs on its own thread.
        enterCode("HD401");
        await(() -> ShadowToast.showedToast("激活码无效"));
    }

    @Test
    public void quitDialog() {
        startGame();
        // The negative button keeps the game running; the positive button finishes the activity
        // and kills the process.
        IAPJni.showQuitDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        IAPJni.showQuitDialog();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void vibration() {
        startGame();
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        IAPJni.vibrate(300);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        // With repeat set to true, the pattern repeats from index 1, which the vibrator shadow
        // reports.
        IAPJni.vibrate(new long[] { 0, 100, 50 }, true);
        assertEquals(50, shadowOf(vibrator).getPattern()[2]);
        assertEquals(1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void statisticsReachTheAgent() {
        IAPJni.startLevel(3);
        // A second argument of 1 reports a finished level and 0 a failed one, as the log line
        // "failLevel 4" shows.
        IAPJni.finishLevel(3, 1);
        IAPJni.finishLevel(4, 0);
        IAPJni.goods(7, 50);
        IAPJni.setPlayerLevel(9);
        assertEquals("[startLevel 3, finishLevel 3, failLevel 4, use 7 x1 price 50.0, setPlayerLevel 9]",
                ShadowLog.getLogsForTag("UMGameAgent").stream().map(l -> l.msg).toList().toString());
    }

    @Test
    public void operatorFromTheSubscriberId() {
        startGame();
        // A null id and ids starting 46002 give 5, 46006 gives 6, 46011 gives 7, and a non-Chinese
        // id gives -1.
        String[] ids = { null, "460021234567890", "460061234567890", "460111234567890", "310260000000000" };
        int[] operators = { 5, 5, 6, 7, -1 };
        for (int i = 0; i < ids.length; i++) {
            shadowOf(phone).setSubscriberId(ids[i]);
            assertEquals(operators[i], IAPJni.getOperator());
        }
    }
}
