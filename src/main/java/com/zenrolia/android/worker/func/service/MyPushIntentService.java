/*
 * Receives push messages through the SDK's base intent service. After the base class has processed
 * the intent, it parses the JSON body extra into a UMessage and prints that message and its custom
 * field.
 */
package com.zenrolia.android.worker.func.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Umeng的消息推送服务，接收并打印推送消息
 */
public class MyPushIntentService extends UmengBaseIntentService {


    private static final String TAG = MyPushIntentService.class.getName();


    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            System.out.println("MyPushIntentService===========>");
            String message = intent.getStringExtra("body");
            System.out.println("MyPushIntentService===message========>"+message);
            // A missing body or malformed JSON throws here and is swallowed by the empty catch, so
            // nothing else happens.
            UMessage msg = new UMessage(new JSONObject(message));
            System.out.println("MyPushIntentService===msg========>"+msg);
            System.out.println("MyPushIntentService===msg.custom========>"+msg.custom);
        } catch (Exception e) {

        }
    }
}
