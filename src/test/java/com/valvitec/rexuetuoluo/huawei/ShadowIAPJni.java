/*
 * A Robolectric shadow that replaces the listed IAPJni static methods, so the tests run without
 * the native library. Each call adds its name and arguments to calls, in the text form the tests
 * compare against. The list is static and shared, so each test class clears it in @Before.
 */
package com.valvitec.rexuetuoluo.huawei;

import org.cocos2dx.cpp.IAPJni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records what reaches the game's C++ side through IAPJni's natives. */
@Implements(IAPJni.class)
public class ShadowIAPJni {
    /**
     * Synchronized because HttpThread and other background threads add to it while the test thread
     * reads it.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void orderSuccess() {
        calls.add("orderSuccess");
    }

    @Implementation
    protected static void orderFaild() {
        calls.add("orderFaild");
    }

    @Implementation
    protected static void verifyTheCode(int code) {
        calls.add("verifyTheCode " + code);
    }

    /**
     * The three arguments are joined with commas, as in "setActivityTime
     * 1781049600,1783641600,86400".
     */
    @Implementation
    protected static void setActivityTime(int sTime, int eTime, int aDaySec) {
        calls.add("setActivityTime " + sTime + "," + eTime + "," + aDaySec);
    }

    @Implementation
    protected static void setLoginDayTime(int loginDay, int endDay, int awardCount) {
        calls.add("setLoginDayTime " + loginDay + "," + endDay + "," + awardCount);
    }

    @Implementation
    protected static void setOperators(int operator) {
        calls.add("setOperators " + operator);
    }

    @Implementation
    protected static void setGameVersion(String version) {
        calls.add("setGameVersion " + version);
    }

    @Implementation
    protected static void setKey(int id) {
        calls.add("setKey " + id);
    }

    /**
     * ServerTest checks that a server value of 1 for d1 reaches the game as "showStrengthenPackage
     * 20".
     */
    @Implementation
    protected static void showStrengthenPackage(int id) {
        calls.add("showStrengthenPackage " + id);
    }
}
