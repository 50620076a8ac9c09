package com.unicom.shield;

import android.app.Application;

/**
 * Stand-in for China Unicom's application wrapper, which is not rebuilt here: a plain Application.
 */
public class UnicomApplicationWrapper extends Application {
}
