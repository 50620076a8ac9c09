/*
 * Demo screen whose buttons each send one Manager request with fixed sample arguments. Each
 * ResultInterface callback wraps its result string in a Message and posts it to hand, and hand
 * writes the text into the result TextView.
 */
package com.wz.senddata.cj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.android.hms.R;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
	private TextView tv;
	private Button isOpne,choujiang,sendInfo,code;
	@Override
	protected void onCreate(Bundle savedInstanceState ) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_game);
			
		tv=(TextView) findViewById( R.id.text_result);
		
		isOpne=(Button) findViewById( R.id.button_open);
		isOpne.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0 ) {
				}
		} );
		choujiang=(Button) findViewById( R.id.button_choujiang);
		choujiang.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0 ) {
				
				Manager.sendLotteryRequest(MainActivity.this,"000000", new ResultInterface() {
					
					@Override
					public void result(String s ) {
						// Posting through hand moves the TextView update onto the handler's
						// looper, whichever thread calls result; the same three steps repeat for
						// the other two requests.
						Message msg=new Message();
						msg.obj=s;
						hand.sendMessage(msg);
					}
				});
			
			}
		} );
		
		sendInfo=(Button) findViewById(R.id.send_info);
		sendInfo.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0 ) {
				Manager.sendContactInfoRequest(MainActivity.this, "000000","13000000000",new ResultInterface() {
					
					@Override
					public void result(String s ) {
						Message msg=new Message();
						msg.obj=s;
						hand.sendMessage(msg);
					}
				});
			}
		} );
		
		code=(Button) findViewById(R.id.button_code);
		code.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View arg0 ) {
				Manager.sendRedeemcodeRequest(MainActivity.this, "4353453", new ResultInterface() {
					
					@Override
					public void result(String s ) {
						Message msg=new Message();
						msg.obj=s;
						hand.sendMessage(msg);
					}
				});
			
			}
		} );
		
	}
	
	
	/**
	 * Created during field initialization, so it binds to the looper of the thread constructing
	 * the activity. handleMessage casts msg.obj to String, so only string payloads may be posted
	 * to it.
	 */
	private Handler hand=new Handler()
	{
	
			@Override
			public void handleMessage(Message msg ) {
				String s=(String) msg.obj;
				tv.setText(s);
			}
			
			
	};
	

}
