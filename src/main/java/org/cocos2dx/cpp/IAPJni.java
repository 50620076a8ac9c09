/*
 * Static bridge between the native game layer and Android payment, dialog, vibration and
 * statistics calls. initHandler has to run first: it stores the context and activity, builds the
 * main-looper IAPHandler, reports operator type and version to native code, and starts two status
 * requests; later methods read those static fields. A purchase goes from orderShop to IAPHandler
 * as message 100012, and confrimPay then chooses between an immediate SDKControler.pay_LC call and
 * toPay's timed call. setParam turns ServiceControler switches into native display settings, and
 * redeem codes flow through pushVerifyTheCode and sendCodeIDtoGame to native verifyTheCode or an
 * error message.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.SyriTo.SDKControler;
import com.SyriTo.SDK_Jd;
import com.SyriTo.ServiceControler;
import com.LCSDK.TelephoneUtils;
import com.wz.senddata.cj.Manager;
import com.wz.senddata.cj.ResultInterface;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPJni {
	
    static Context context;
    static AppActivity appActivity;
    private static HttpSend http;
    /**
     * Busy flag for orders: orderShop sets it and ignores calls while it is true, and among these
     * lines only initHandler resets it to false.
     */
    public static boolean isOnSyriTo;
    static IAPHandler iapHandler;
    private static String imsi = "";
    /**
     * Result of getOperator: 5, 6, 7 or -1, with 5 also used when no provider name is available.
     */
    public static int providerCode = -1;
    public static int m_goodsId = 0;
    public static int m_shopType=0;
    public static boolean isFirstInit=true;
    
    private static String TAG = "*** IAPJni";
    
    // 移动判断标志
    public static long prelongTim = 0;
    /**
     * Written by confrimPay from the provider type and read by toPay to pick a 19000 or 18000 ms
     * threshold.
     */
    public static boolean isChinaMobile = false;
    
    /**
     * Order matters: context, appActivity and iapHandler are assigned before checkActStatus starts
     * its threads and before any other method can use them.
     */
    public static void initHandler(AppActivity mappActivity, Context cContext) {
        // 初始化游戏环境
        context = cContext;
        appActivity = mappActivity;
        // Bound to the main looper, so every message sent by the methods below is handled on the
        // UI thread, whatever thread sends it.
        iapHandler = new IAPHandler(cContext, Looper.getMainLooper());
        isOnSyriTo = false;

        int type = TelephoneUtils.getProvidersType(mappActivity);
        setOperators(type);
        Log.e("","apple-type = " + type);
        setGameVersion(IAPUtil.getVersionName());
        
        http = new HttpSend();
        providerCode = getOperator();
        Log.e("","apple-providerCode=" + providerCode);

        checkActStatus();
    }

	/**
	 * Maps the prefix of IAPUtil.getProvidersName() to an operator code and stores that name in
	 * imsi as a side effect. A null name returns the default 5, and an unmatched name returns -1;
	 * for example, a name starting with 46001 gives 6.
	 */
	public static int getOperator() {
		// 5:移动 6:联通 7:电信 -1:其它
		int operator = 5;
		imsi = IAPUtil.getProvidersName();
		if (imsi == null)
			return operator;
		Log.e("operator", imsi);
		// All prefixes are five characters long and distinct, so the order of the branches cannot
		// change the result.
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
			operator = 5;
		} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
			operator = 6;
		} else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
			operator = 7;
		} else {
			operator = -1;
		}
		return operator;
	}

	public static Context getContext() {
		return context;
	}

	public static AppActivity getAppActivity() {
		return appActivity;
	}

	public static IAPHandler getIAPHandler() {
		return iapHandler;
	}

	public static HttpSend getHttp() {
		return http;
	}

	/**
	 * Starts two background req_zj requests, with event types 1 and 2, and returns without
	 * waiting; nothing here reads their results.
	 */
	private static void checkActStatus() {
		// 获取活动状态
		HttpThread myThread = new HttpThread();
		myThread.setEventType("1");
		myThread.setRequesttype("req_zj");
		Thread mThread = new Thread(myThread);
		mThread.start();
		HttpThread myThread_2 = new HttpThread();
		myThread_2.setEventType("2");
		myThread_2.setRequesttype("req_zj");
		Thread mThread_2 = new Thread(myThread_2);
		mThread_2.start();
	}
	
	/**
	 * g1 picks the audit version and award id: 0 gives audit 2, 2 gives audit 4, and any other
	 * value gives audit 1, award 0 and buy text 1. When g1 is 0 or 2, v1 chooses the buy text: 0
	 * gives 0, anything else gives 1. Example: g1=2, v1=0, d1=0, d2=1 gives setAuditVer(4),
	 * setAwardId(1), setBuyText(0), package B and gifts on. isFirstInit is cleared to record that
	 * this has run.
	 */
	public static void setParam() {
        isFirstInit=false;
        Log.e("","apple-isGouMai = " + ServiceControler.g1);

        setKey(1);

        // 是否购买该版本
        switch (ServiceControler.g1) {
        case 0:
            setAuditVer(2);
            setAwardId(1);
            if (ServiceControler.v1 == 0) {
                setBuyText(0);
            } else {
                setBuyText(1);
            }
            break;
        case 2:
            setAuditVer(4);
            setAwardId(1);
            if (ServiceControler.v1 == 0) {
                setBuyText(0);
            } else {
                setBuyText(1);
            }
            break;
        default:
            setAuditVer(1);
            setBuyText(1);
            setAwardId(0);
            break;
        }

        // 是否弹窗
        Log.e("","apple-isDrop = " + ServiceControler.d1);
        Log.e("","apple-isDropB = " + ServiceControler.d2);
        // Packages are off only when both switches are 0; d1=0 with d2=1 selects B, and every
        // other combination, including any case with d1 non-zero, selects A.
        if (ServiceControler.d1 == 0 && ServiceControler.d2 == 0) {
            showPackage("");
            matePutGift(0);
            setGifC(0);
        } else if (ServiceControler.d1 == 0 && ServiceControler.d2 == 1) {
            showPackage("B");
            matePutGift(1);
            setGifC(1);
        } else {
            showPackage("A");
            matePutGift(1);
            setGifC(1);
        }
    }
	
	/**
	 * Sends a fixed group of native package settings for tag "A", "B" or anything else, and
	 * setParam passes "" for none. tag must be non-null because equals is called on it. The
	 * comma-terminated strings go to native code unchanged.
	 */
	public static void showPackage(String tag) {
        if (tag.equals("A")) {
            Log.e("","apple-弹A礼包");
            // 开始界面
            showStartGamePackage(21);
            // 免费强化
            showStrengthenPackage(20);
            // 精灵强化
            showMateStrengthenPackage(20);
            // 选关界面
            selectLevelShowPackage(1);
            // 游戏内失败界面
            gameOverShowPack(21);
            // 关卡内挑战按钮弹窗
            showChallengePackage("0,0,0,");
            // 非新手道具内弹窗
            gameShowPackage("0,20,21,");
            // 星级界面
            starShowPackage("21,19,17,");
            clickLevelShowPaceage(1);
            // 新手道具内弹窗
            newHandShowChallengePackage("0,");
            // 新手道具内关卡内道具按钮
            newHandGameShowPackage("0,0,0,19,17,18,0,0,0,0,0,17,");
            // 新手道具内星级界面
            newHandStarShowPackage("18,17,0,0,0,0,17,0,19,0,0,0,");
            // 获取水晶显示的概率
            setShuiJingProbability(50, 40, 10);

            setQuitPackage(1);
        } else if (tag.equals("B")) {
            Log.e("","apple-弹B礼包");
            // 开始界面
            showStartGamePackage(0);
            // 免费强化
            showStrengthenPackage(17);
            // 精灵强化
            showMateStrengthenPackage(3);
            // 选关界面
            selectLevelShowPackage(0);
            // 游戏内失败界面
            gameOverShowPack(0);
            // 关卡内挑战按钮弹窗
            showChallengePackage("0,0,0,");
            // 非新手道具内弹窗
            gameShowPackage("0,0,0,");
            // 星级界面
            starShowPackage("0,21,19,");
            clickLevelShowPaceage(1);
            // 新手道具内弹窗
            newHandShowChallengePackage(",");
            // 新手道具内关卡内道具按钮
            newHandGameShowPackage("0,0,0,0,0,0,17,0,19,0,0,17,");
            // 新手道具内星级界面
            newHandStarShowPackage("0,17,0,20,0,21,0,0,0,0,0,0,");
            // 获取水晶显示的概率
            setShuiJingProbability(50, 40, 10);

            setQuitPackage(1);
        } else {
            Log.e("","apple-不弹礼包");
            // Only the no-package branch calls setGameShowPackage, always with 0.
            setGameShowPackage(0);
            // 开始界面
            showStartGamePackage(0);
            // 免费强化
            showStrengthenPackage(0);
            // 精灵强化
            showMateStrengthenPackage(0);
            // 选关界面
            selectLevelShowPackage(0);
            // 游戏内失败界面
            gameOverShowPack(0);
            // 关卡内挑战按钮弹窗
            showChallengePackage("0,0,0,");
            // 非新手道具内弹窗
            gameShowPackage("0,0,0, 0,0,0, 0,0,0, 0,0,0,");
            // 星级界面
            starShowPackage("0,0,0,");
            clickLevelShowPaceage(0);
            // 新手道具内弹窗
            newHandShowChallengePackage("0,");
            // 新手道具内关卡内道具按钮
            newHandGameShowPackage("0,0,0, 0,0,0, 0,0,0, 0,0,0,");
            // 新手道具内星级界面
            newHandStarShowPackage("0,0,0, 0,0,0, 0,0,0, 0,0,0,");
            // 获取水晶显示的概率
            setShuiJingProbability(0, 0, 0);
            // 退出游戏后 判断是否有礼包可弹
            setQuitPackage(0);
        }
    }
	
	/**
	 * If no order is in flight, sets the busy flag and posts message 100012 carrying the pay code
	 * from IAPUtil.getPayCode(goodsId). buyCnt and id are only logged.
	 */
	public static void orderShop(int goodsId, int buyCnt, final int id, int source) {

        // Assigned before the busy check, so a rejected duplicate call still overwrites the stored
        // goods id.
        m_goodsId = goodsId;
        if (isOnSyriTo) {
            return;
        }

        isOnSyriTo = true;
        String truePayCode = IAPUtil.getPayCode(goodsId);
        Log.e(TAG, "apple-orderShop-goodsId->" + goodsId);
        Log.e(TAG, "apple-orderShop-buyCnt->" + buyCnt);
        Log.e(TAG, "apple-orderShop-id->" + id);
        Log.e(TAG, "apple-orderShop-truePayCode->" + truePayCode);

        Message msg = iapHandler.obtainMessage();
        msg.what = 100012;
        msg.obj = truePayCode;

        iapHandler.sendMessage(msg);
    }

    /**
     * Last code given to confrimPay; toPay and its delayed runnable read it at pay time, so a
     * later confrimPay before the delay ends changes which code gets paid.
     */
    static String payCode = "";

    /**
     * Routes by TelephoneUtils provider type. Type 1 pays at once only when g1 == 1, h1 != 0 and
     * c1 != 1, and otherwise goes through toPay. Type 2 pays at once only when g1 != 1, h1 != 1
     * and c1 != 0, and otherwise uses toPay. Any other type pays at once. Example: type 2 with
     * g1=0, h1=0, c1=1 calls pay_LC immediately.
     */
    public static void confrimPay(String shopId) {
        Log.e("order", "apple-支付开始-shopId->" + shopId);
        payCode = shopId;

        Log.e("order", "apple-支付-payCode->:" + payCode);

        int providerType = TelephoneUtils.getProvidersType(appActivity);

        switch (providerType) {
        case 1:

            // 移动
            isChinaMobile = true;

            if (ServiceControler.g1 == 1) {
                if (ServiceControler.h1 != 0) {
                    if (ServiceControler.c1 != 1) {
                        SDKControler.pay_LC(appActivity, payCode);
                        // This break leaves the whole switch, so the toPay call below is skipped.
                        break;
                    }
                }
            }
            Log.e("", "app-移动黑包");
            toPay();
            break;
        case 2:

            // 联通

            isChinaMobile = false;

            if (ServiceControler.g1 != 1) {
                if (ServiceControler.h1 != 1) {
                    if (ServiceControler.c1 != 0) {
                        Log.e("", "app-联通黑包");
                        SDKControler.pay_LC(appActivity, payCode);
                        break;
                    }
                }
                Log.e("", "app-联通白包");
            } else {
                Log.e("", "app-联通白包");
            }
            toPay();
            break;
        default:

            // 电信或其它
            Log.e("", "app-其它");
            SDKControler.pay_LC(appActivity, payCode);

            break;
        }
    }

    /**
     * If more than the threshold (19000 ms for type 1, 18000 ms otherwise) has passed since
     * prelongTim, pays at once. Otherwise it shows a spinner that cannot be cancelled and pays
     * after the remainder. Example: type 1 with 5000 ms elapsed waits 19000 - 5000 = 14000 ms.
     */
    public static void toPay() {

        long curTime = new Date().getTime();

        final long jianGe = curTime - prelongTim;

        // Built on the calling thread but shown and dismissed only from the UI-thread runnables
        // below.
        final ProgressDialog dialog = new ProgressDialog(context);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dialog.setMessage("请稍后...");

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Log.e("","app-time=" + (isChinaMobile ? 22000 : 18000));

        if (jianGe > (isChinaMobile ? 19000 : 18000)) {
            Log.e("","app-大于时间正常购买");
            SDKControler.pay_LC(appActivity, payCode);

        } else {

            Log.e("","app-小于时间");

            appActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dialog.show();
                    // 等待剩余间隔后再发起支付
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (dialog != null || dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            SDKControler.pay_LC(appActivity, payCode);
                        }
                    }, (isChinaMobile ? 19000 : 18000) - jianGe);
                }
            });
        }
    }

	/**
	 * Posts 10002 to IAPHandler, and payFailed posts 10003; the handler's code decides what each
	 * one triggers.
	 */
	public static void paySuccess() {
		Message msg = iapHandler.obtainMessage();
		msg.what = 10002;
		iapHandler.sendMessage(msg);
	}

	public static void payFailed() {
		Message msg = iapHandler.obtainMessage();
		msg.what = 10003;
		iapHandler.sendMessage(msg);
	}
	
	 /**
	  * Simulates a pay result: confirm posts the same 10002 message as paySuccess, and cancel
	  * posts the same 10003 as payFailed. The dialog is not cancelable, so one of the buttons has
	  * to be pressed.
	  */
	 public static void BuyTestDialog() {
	        appActivity.runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                AlertDialog.Builder ab = new AlertDialog.Builder(context);
	                ab.setTitle("测试JNI回调：是否购买?");
	                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        Message msg = iapHandler.obtainMessage();
	                        msg.what = 10002;
	                        iapHandler.sendMessage(msg);
	                    }
	                });
	                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        Message msg = iapHandler.obtainMessage();
	                        msg.what = 10003;
	                        iapHandler.sendMessage(msg);
	                    }
	                });
	                ab.create();
	                ab.setCancelable(false);
	                ab.show();
	            }
	        });
	    }

	/**
	 * Builds the exit dialog on the UI thread; calling exitGame directly requires the caller to be
	 * on that thread already.
	 */
	public static void showQuitDialog() {
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exitGame();
			}
		});
	}

	public static void exitGame() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appActivity);
		builder.setTitle("确定要退出游戏吗?");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Any exception from the SDK exit is caught and printed, so a failure leaves the
				// game running instead of crashing.
				try {
					Log.e("","apple-退出-ExitApp");
					SDK_Jd.exitGame(appActivity);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Posts message 1 to IAPHandler; sendMessage sets the target on this freshly built Message.
	 */
	public static void transferFrame() {
		Message msg = new Message();
		msg.what = 1;
		iapHandler.sendMessage(msg);
	}

	/**
	 * Native callbacks implemented in the game library, which has to be loaded before they are
	 * called.
	 */
	public static native void networkError();

	public static native void orderSuccess();

	public static native void orderFaild();

	/**
	 * Expects a JSON array whose first object holds an int codeID. A null response and any parse
	 * failure (not an array, an empty array, a missing key) both post 20002 with "994".
	 */
	public static void pushVerifyTheCode(String s) {
		// 发送兑换码验证
		Manager.sendRedeemcodeRequest(context, s, new ResultInterface() {
			
			@Override
			public void result(String value) {
				if (value != null) {	
					JSONArray jar;
					try {
						jar = new JSONArray(value);
						JSONObject jo = jar.getJSONObject(0);
						int codeId = jo.getInt("codeID");//需要验证的码
						sendCodeIDtoGame(codeId);
					} catch (JSONException e) {
						e.printStackTrace();
						iapHandler.obtainMessage(20002, "994").sendToTarget();//应答无效,同网络问题
					}

				}else {
					Message msg = iapHandler.obtainMessage();
					msg.what = 20002;
					msg.obj = "994";//网络问题
					iapHandler.sendMessage(msg);
				}
			}
		});
	}


	public static void codeInvalid() {
	}

	public static native void verifyTheCode(int code);

	/**
	 * Ids 401 to 406 inclusive close the window through IAPHandler.winClose and go to native
	 * verifyTheCode. Any other id is posted as 20002 with its decimal string, the same what code
	 * used for "994".
	 */
	protected static void sendCodeIDtoGame(int codeId) {
		//获取到需要验证的兑换码
		if (codeId>=401&&codeId<=406) {
			//验证兑换码
			IAPHandler.winClose();
			verifyTheCode(codeId);

		}else {
			//返回code码错误
			Message msg = iapHandler.obtainMessage();
			msg.what = 20002;
			msg.obj = String.valueOf(codeId);
			iapHandler.sendMessage(msg);
		}
		Log.e("code->", String.valueOf(codeId));
	}

	public static native void addDiamond(int dimond);

	public static native void addAP(int AP);

	public static native void addGold(int gold);

	public static native void isShowLoginBtn(int isopen);

	public static native void isShowShuiJintBtn(int isopen);

	public static native void isAllPackageWin(int iswin);

	/**
	 * Integer.parseInt throws NumberFormatException on a non-numeric s. 990 to 993 map to specific
	 * texts, and every other code, including 994, maps to the generic invalid-code text. The
	 * result goes to IAPHandler as 20003, with arg1 set to Toast.LENGTH_LONG.
	 */
	public static void showMsg(String s) {
		Log.e("msg",s);
		String msg ;
		int code = Integer.parseInt(s);
		switch (code) {
		case 990://该兑换码已被使用
			msg = "该兑换码已被使用";
			break;
		case 991://用户已兑换过 ,每用户只能兑换一次
			msg = "用户已兑换过，每用户只能兑换一次";
			break;
		case 992://非法兑换码
			msg = "非法兑换码";
			break;
		case 993://未开放兑换系统
			msg = "未开放兑换系统";
			break;
		default://码未激活
			msg = "激活码无效";
			break;
		}

		Message msgs = iapHandler.obtainMessage(20003);
		msgs.obj = msg;
		msgs.arg1 = Toast.LENGTH_LONG;
		iapHandler.sendMessage(msgs);
	}

	public static native void setActivityTime(int sTime, int eTime, int aDaySec);

	public static native void setLoginDayTime(int loginDay, int endDay, int awardCount);

	/**
	 * Uses appActivity, so initHandler must have run first.
	 */
	public static void vibrate(long milliseconds) {
		Vibrator vib = (Vibrator) appActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);

	}

	public static void vibrate(long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) appActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// Repeat index 1 loops the pattern from its second element onward until cancelled, and -1
		// plays it once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

    /**
     * The arguments are ignored; this and orderFailedByIAP only invoke the native success or
     * failure callback.
     */
    public static void orderSuccessByIAP(String s) {
        orderSuccess();
    }

    public static void orderFailedByIAP(String py, String s) {
        orderFaild();
    }
    
	public static void Stat(int type, int sence, int shopId, int shopNum) {
	}

	private static void reportPay(String billNo, String status, int sence, String shopName, int shopPrice) {

	}
	
	// 友盟统计：关卡开始和结束的运营数据统计接口
	public static void startLevel(int levelID) {
		//关卡开始
		Log.e("游戏开始",String.valueOf(levelID));
		UMGameAgentSDK.startLevel(String.valueOf(levelID));
	}

	/**
	 * Any status other than 1, including 0 or unexpected values, is reported as a failed level.
	 */
	public static void finishLevel(int levelID,int status) {
		//是否完成关卡
		if (status == 1) {
			UMGameAgentSDK.finishLevel(String.valueOf(levelID));
		}else {
			UMGameAgentSDK.failLevel(String.valueOf(levelID));
		}
	}

	public static void goods(int id, int coin) {
		UMGameAgentSDK.use(id, coin);
	}

	public static void setPlayerLevel(int level) {
		//设置玩家等级
		UMGameAgentSDK.setPlayerLevel(level);
	}
	
	/**
	 * Native setters that receive the values chosen by initHandler, setParam and showPackage and
	 * pass them into the game layer.
	 */
	public native static void setOperators(int operator);
	
	public native static void matePutGift(int d);

	public native static void setAwardId(int id);

	public native static void showStartGamePackage(int id);

	public native static void showStrengthenPackage(int id);

	public native static void showMateStrengthenPackage(int id);

	public native static void selectLevelShowPackage(int id);

	public native static void gameOverShowPack(int id);

	public native static void showChallengePackage(String id);

	public native static void starShowPackage(String id);

	public native static void gameShowPackage(String id);

	public native static void setBuyText(int id);

	public native static void clickLevelShowPaceage(int id);

	public native static void newHandShowChallengePackage(String id);

	public native static void newHandStarShowPackage(String id);

	public native static void newHandGameShowPackage(String id);

	public native static void setShuiJingProbability(int v1, int v2, int v3);

	// 退出游戏后 判断是否有礼包可弹
	public native static void setQuitPackage(int id);

	public native static void setGameShowPackage(int id);

	public native static void setGifC(int id);

	public native static void setKey(int id);

	// 审核开关
	public native static void setAuditVer(int i);

	// 版本号
	public native static void setGameVersion(String version);

}
