package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.SyriTo.SDKControler;

/**
 * The game screen. The cocos2d-x engine that draws it is not part of this project.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAPJni.initHandler(this, this);
        SDKControler.onCreate(this);
    }
}
