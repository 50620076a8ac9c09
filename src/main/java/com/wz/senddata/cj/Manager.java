package com.wz.senddata.cj;

import android.content.Context;

import org.cocos2dx.cpp.HttpSend;

/**
 * The lottery, contact-info and redeem-code requests. Each is sent in the background and its
 * answer handed to the ResultInterface on that thread.
 */
public class Manager {

    public static void sendLotteryRequest(Context context, String userId, ResultInterface ri) {
        send(context, ri, "/lottery", "user", userId);
    }

    public static void sendContactInfoRequest(Context context, String userId, String phone, ResultInterface ri) {
        send(context, ri, "/contact", "user", userId, "phone", phone);
    }

    public static void sendRedeemcodeRequest(Context context, String code, ResultInterface ri) {
        send(context, ri, "/code", "code", code);
    }

    private static void send(final Context context, final ResultInterface ri, final String path, final String... params) {
        new Thread(new Runnable() {
            public void run() {
                ri.result(new HttpSend().get(context, path, params));
            }
        }).start();
    }
}
