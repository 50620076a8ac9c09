/*
 * Runs the game's payment and message requests on the looper it is built with, choosing the action
 * by Message.what. A payment result first clears IAPJni.isOnSyriTo and then reports success or
 * failure to IAPJni. Message 1 builds the redeem-code dialog, whose button passes the typed text
 * to IAPJni.pushVerifyTheCode.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class IAPHandler extends Handler {
    private final Context context;
    // 兑换码窗口
    private static Dialog win;

    public IAPHandler(Context context, Looper looper) {
        super(looper);
        this.context = context;
    }

    /**
     * Only the dialog built last can be dismissed here, because win is static and each
     * showCodeWindow replaces it; null before the first one is built.
     */
    public static void winClose() {
        if (win != null) {
            win.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value with no case here is ignored.
        switch (msg.what) {
        case 100012:
            IAPJni.confrimPay((String) msg.obj);
            break;
        case 10002:
            IAPJni.isOnSyriTo = false;
            IAPJni.orderSuccess();
            break;
        case 10003:
            IAPJni.isOnSyriTo = false;
            IAPJni.orderFaild();
            break;
        case 20002:
            IAPJni.showMsg((String) msg.obj);
            break;
        case 20003:
            // msg.arg1 is used as the toast duration, for example Toast.LENGTH_SHORT or
            // LENGTH_LONG.
            Toast.makeText(context, (String) msg.obj, msg.arg1).show();
            break;
        case 1:
            showCodeWindow();
            break;
        }
    }

    private void showCodeWindow() {
        final EditText text = new EditText(context);
        text.setHint("请输入兑换码");
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click does not close the dialog; winClose does that once the code has been
                // handled.
                IAPJni.pushVerifyTheCode(text.getText().toString());
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(confirm);
        win = new Dialog(context);
        win.setTitle("兑换码");
        win.setContentView(layout);
        win.show();
    }
}
