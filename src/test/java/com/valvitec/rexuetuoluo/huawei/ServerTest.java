/*
 * Robolectric tests against a local server that runs as a separate java process from
 * stubs/server/Server.java, started once for the whole class. Requests run on background threads,
 * so tests poll with await, which idles the main looper and sleeps between checks. enterCode is
 * shared with GameTest: it opens the redeem dialog, types a code and presses the dialog's button.
 */
package com.valvitec.rexuetuoluo.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTo.ServiceControler;
import com.wz.senddata.cj.MainActivity;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IAPJni;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

/** What talks to the game's server, with the stand-in from stubs/server running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIAPJni.class)
public class ServerTest {
    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs Server.java as a single-file source program with the JDK running the tests, at a
        // path relative to the working directory. Error output is merged, so an error line would
        // also end the wait below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/Server.java")
                .redirectErrorStream(true).start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void freshGame() {
        ShadowIAPJni.calls.clear();
        // Each test starts as a first launch, so the first switch answer reaches the game again.
        IAPJni.isFirstInit = true;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Checks up to 100 times with 50 ms between tries, about five seconds in all, then a final
        // check that fails the test if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    static void awaitCall(final String call) throws Exception {
        await(() -> ShadowIAPJni.calls.contains(call));
    }

    @Test
    public void gameStartBringsActivityStatusAndSwitches() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // These numbers come from the server's data and arrive through HttpThread, event type 1
        // for the activity time and 2 for the login days.
        awaitCall("setActivityTime 1781049600,1783641600,86400");
        awaitCall("setLoginDayTime 3,7,2");
        awaitCall("setKey 1");
        assertTrue(ShadowIAPJni.calls.contains("setOperators 0"));
        assertTrue(ShadowIAPJni.calls.contains("setGameVersion 1.0"));
        // d1 = 1 in the server's data: the A gift packages.
        assertTrue(ShadowIAPJni.calls.contains("showStrengthenPackage 20"));
        assertEquals(1, ServiceControler.j1);
        // The first switch answer leaves isFirstInit false.
        assertFalse(IAPJni.isFirstInit);
    }

    static Dialog enterCode(String code) {
        // Opens the redeem-code dialog by a message to the main looper, so the looper must idle
        // before the dialog exists.
        IAPJni.transferFrame();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog win = ShadowDialog.getLatestDialog();
        // The content view holds the layout built by showCodeWindow: child 0 is the EditText and
        // child 1 is the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) win.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        return win;
    }

    @Test
    public void redeemCodeIsUsedOnce() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        final Dialog win = enterCode("HD403");
        // A valid code reaches the game as its number, and the window then closes.
        awaitCall("verifyTheCode 403");
        await(() -> !win.isShowing());

        // The same code a second time is refused as already used, and an empty code is refused as
        // illegal; neither produces a verifyTheCode call.
        enterCode("HD403");
        await(() -> ShadowToast.showedToast("该兑换码已被使用"));
        enterCode("");
        await(() -> ShadowToast.showedToast("非法兑换码"));
        assertFalse(ShadowIAPJni.calls.contains("verifyTheCode 990"));
    }

    @Test
    public void mainActivityShowsEachAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView tv = main.findViewById(R.id.text_result);
        main.findViewById(R.id.button_choujiang).performClick();
        // The lottery answer must be one of the listed prizes. An empty text is contained in any
        // string, so the length check stops an empty text from passing.
        await(() -> "金币x500,钻石x20,体力x10,谢谢参与".contains(tv.getText()) && tv.getText().length() > 0);
        main.findViewById(R.id.send_info).performClick();
        // The contact answer echoes the phone number sent; the redeem answer is compared as exact
        // JSON.
        await(() -> tv.getText().toString().contains("13000000000"));
        main.findViewById(R.id.button_code).performClick();
        await(() -> tv.getText().toString().equals("[{\"codeID\":992}]"));
    }
}
