/*
 * Handles push SDK callbacks. It registers this device's push client id with the backend, and it
 * turns each pushed message into a notification that opens an activity when tapped.
 * onReceiveClientId stores the id in the static client_id and keeps a self reference and the
 * application session in fields. When a user id is present, it calls load_appstart, which posts
 * the client id and user id on a background thread. onReceiveMessageData acknowledges each message
 * and hands its payload text to showNotificationCompat, which parses four fields and chooses the
 * tap target from them.
 */
package com.zenrolia.android.worker.func.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.MyBaoXianAppintActivity;
import com.zenrolia.android.worker.func.activity.MyDataCompactActivity;
import com.zenrolia.android.worker.func.activity.MyYouHuiQuan_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.WoDeQianBao_Activity;
import com.zenrolia.android.worker.func.activity.WoDeQianBao_ChongZhi_Activity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONException;
import org.json.JSONObject;

public class GeTui_IntentService extends GTIntentService implements HttpResponseListener{

    /**
     * Self reference passed to JsonLoader as the response listener; it is null until
     * onReceiveClientId has run on this instance.
     */
    GeTui_IntentService geTui_IntentService;
    /**
     * The four message fields are written by the try block of showNotificationCompat and read
     * after it when the notification is built, so each new message overwrites the previous
     * message's values.
     */
    String title;
    String content;
    String value;
    String type;
    private ACache mCache;
    /**
     * Static, so the id from the latest onReceiveClientId is visible to whichever instance builds
     * the request map; null until the SDK has delivered one.
     */
    public static String client_id;

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        System.out.println("onReceiveMessageData()========msg==getPkgName==??==>"+msg.getPkgName());
        System.out.println("onReceiveMessageData()========msg===getClientId=??==>"+msg.getClientId());
        System.out.println("onReceiveMessageData()========msg===getPayload=??==>"+msg.getPayload());
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        // Reports receipt back to the SDK with feedback action 90001, using the task and message
        // ids; the returned flag is only printed and does not stop the payload from being handled.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        System.out.println("onReceiveMessageData()========result====??==>"+result);
        // A message without a payload is acknowledged but produces no notification.
        if (payload == null){
            System.out.println("onReceiveMessageData()========payload===为空=??==>");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android; the text must
            // be a JSON object for showNotificationCompat to use it.
            String data = new String(payload);
            System.out.println("data-------->"+data);
            System.out.println("onReceiveMessageData()========data====??==>"+data);
            System.out.println("data---数据不为空，弹出通知栏----->"+data);
            showNotificationCompat(data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String client_id) {
        System.out.println("onReceiveClientId()========clientid====??==>"+client_id);
        // Must be set before load_appstart, because the background thread hands this reference to
        // JsonLoader as its listener.
        geTui_IntentService=this;
        // Writes the static field through this, so the id becomes visible class-wide, not only to
        // this instance.
        this.client_id=client_id;
        System.out.println("onReceiveClientId()=====全局===client_id====??==>"+this.client_id);
        if (this.client_id!=null)
        {
            // Cached in the session field, which mkSearchEmployerQueryStringMap reads on the
            // worker thread to fill yonghu_id.
            session = Baomu51ApplicationCustomer.getInstance().getSession();
            // Registration is only sent for a logged-in user with a non-null id; otherwise the id
            // stays in client_id and nothing is posted.
            if (session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
                load_appstart();
                System.out.println("用户id不为空的情况===load_appstart()===〉");
            }else{
                System.out.println("用户id为空的情况===load_appstart()==〉==〉");
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }


    /**
     * A missing title, content, type or value makes getString throw JSONException, and the method
     * then returns without any notification.
     */
    public void showNotificationCompat(String data) {
        System.out.println("showNotificationCompat===========data===>" + data);
        try {
            JSONObject object = new JSONObject(data);
            title = object.getString("title");
            System.out.println("showNotificationCompat===========title===>" + title);
            content = object.getString("content");
            System.out.println("showNotificationCompat===========content===>" + content);
            type =object.getString("type");
            System.out.println("showNotificationCompat===========type===>"+type);
            value =object.getString("value");
            System.out.println("showNotificationCompat===========value===>"+value);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("showNotificationCompat===========JSONException===>"+e.toString());
            return;
        }

        // Custom layout holding the large icon, title and content; it is attached as the
        // notification content near the end, after the tap target has been chosen.
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_view);
        mRemoteViews.setImageViewResource(R.id.notification_large_icon, R.drawable.iconwy2);//通知主题图
        mRemoteViews.setTextViewText(R.id.notification_title,title);//标题
        mRemoteViews.setTextViewText(R.id.notification_text,content);//内容
        NotificationCompat.Builder mNotifyBuild = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.iconwy2)//小图标
                .setContentTitle(title)//标题
                .setTicker(content);//内容
        // Picks the tap target from type. Example: type "page" with value "wodeqianbao" opens
        // WoDeQianBao_Activity for a logged-in user and RegActivity otherwise; a type other than
        // app, url or page gets no content intent.
        if(type.equals("app")){
            System.out.println("type为app==================〉");
            // Every branch uses request code 0 with FLAG_CANCEL_CURRENT, so a new pending intent
            // for the same activity cancels the one held by an earlier notification and carries
            // the current extras.
            mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
        }else if(type.equals("url")){
            System.out.println("type为url==================〉");
            // For url messages, value is handed to the activity as the url extra together with the
            // title.
            Intent notification_message = new Intent(this,Cnn_MessAge_Activity.class);
            notification_message.putExtra("url",value);
            notification_message.putExtra("title",title);
            mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, notification_message, PendingIntent.FLAG_CANCEL_CURRENT));
        }else if(type.equals("page")){
            System.out.println("type为page==================〉");
            // Re-read here because the session field is otherwise only filled by
            // onReceiveClientId.
            session = Baomu51ApplicationCustomer.getInstance().getSession();
            if (session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
                // Each known page key maps to one activity; a logged-in user with an unknown key
                // gets no content intent.
                if(value.equals("chongzhifanxian")){
                    System.out.println("type为page========value为chongzhifanxian==========〉");
                    mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, WoDeQianBao_ChongZhi_Activity.class), PendingIntent.FLAG_CANCEL_CURRENT));
                }else if(value.equals("wodehetong")){
                    System.out.println("type为page========value为wodehetong==========〉");
                    mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, MyDataCompactActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
                }else if(value.equals("wodeyouhuiquan")){
                    System.out.println("type为page========value为wodeyouhuiquan==========〉");
                    mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, MyYouHuiQuan_Activity.class), PendingIntent.FLAG_CANCEL_CURRENT));
                }else if(value.equals("wodeqianbao")){
                    System.out.println("type为page========value为wodeqianbao==========〉");
                    mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, WoDeQianBao_Activity.class), PendingIntent.FLAG_CANCEL_CURRENT));
                }else if(value.equals("wodebaoxian")){
                    System.out.println("type为page========value为wodebaoxian==========〉");
                    mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, MyBaoXianAppintActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
                }
            }else{
                // Without a logged-in user, every page message opens RegActivity whatever its
                // value.
                System.out.println("去登陆====〉");
                mNotifyBuild.setContentIntent(PendingIntent.getActivity(GeTui_IntentService.this, 0, new Intent(this, RegActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }
        mNotifyBuild.setAutoCancel(true);
        mNotifyBuild.setContent(mRemoteViews);//自定义通知内容
        mNotifyBuild.setDefaults(NotificationCompat.DEFAULT_ALL);

        NotificationManager mNotification = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        // The fixed id 1 makes each new message replace the previous notification instead of
        // adding another.
        mNotification.notify(1, mNotifyBuild.build());
    }

    private Session session;
    /**
     * Runs on a new thread because Android forbids network access on the main thread; the outcome
     * is only logged.
     */
    public void load_appstart(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The parameter map is built on the worker thread, so it uses client_id and
                    // session as they are when the thread runs; the response is converted through
                    // RespTransformer.
                    RespProtocol respProtocol = JsonLoader.postJsonLoader(
                            "https://www.app-service.example/wcfyonghu/appdatacustomer.svc/i_p_appstart",
                            //参数
                            mkSearchEmployerQueryStringMap(),
                            //回调
                            geTui_IntentService).transform1(RespTransformer.getInstance());
                    System.out.println("respProtocol.getStatus()========geTui_IntentService====="+">"+respProtocol.getStatus());

                    // Status 1 counts as success; both outcomes only print the server message, and
                    // nothing is retried.
                    if (respProtocol.getStatus() != 1) {
                        String message = respProtocol.getMessage();
                        System.out.println("message=====??=失败=geTui_IntentService====>" + message);
                    } else {
                        String message = respProtocol.getMessage();
                        System.out.println("message=====??==成功=geTui_IntentService===>" + message);
                    }
                } catch (IOException e) {
                    Log.e("zenrolia", "appstart client id registration error", e);
                }
            }
        }).start();
    }

    /**
     * Example: user id "123" and client id "abc" give {yonghu_id:"123", client_id:"abc"}; with no
     * logged-in user, yonghu_id is the number 0 instead of a string.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap() {
        Map<String, Object> reqData = new HashMap<String, Object>();
        if (session!=null&&session.getUserCustomer()!=null&&session.getUserCustomer().getId()!=null){
            // A non-null id that Util.isEmpty reports as empty leaves yonghu_id out entirely
            // rather than sending 0.
            if (session != null && !Util.isEmpty(session.getUserCustomer().getId())) {
                reqData.put("yonghu_id",session.getUserCustomer().getId());
                System.out.println("传参====yonghu_id===??=〉"+session.getUserCustomer().getId());
            }
        }else{
            reqData.put("yonghu_id", 0);
        }

        reqData.put("client_id",client_id);
        System.out.println("传参==个推==client_id=??===〉"+client_id);
        return mkQueryStringMap(reqData);
    }

    /**
     * Wraps the request data in the ReqProtocol envelope, with fixed header fields plus a random
     * UUID request id and the current epoch milliseconds, and with the data serialised to a JSON
     * string.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> reqData) {
        ReqProtocol rp = new ReqProtocol();
        rp.setVersion("5.0.1");
        rp.setSign("1");
        rp.setDataType("json");
        rp.setToken("2");
        rp.setClientId("00000000");
        rp.setApiKey("1");
        rp.setReqId(UUID.randomUUID().toString());
        rp.setReqTime(new Date().getTime());

        if (reqData != null) {
            String data = null;
            try {
                // If serialisation fails, the error is logged and data stays null, which is still
                // passed to setData.
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(reqData);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            rp.setData(data);
        }

        return rp.toRequestMap();
    }

    /**
     * The listener callback is ignored; load_appstart reads the status from the returned
     * RespProtocol instead.
     */
    @Override
    public void onStatus(int i, String s) {

    }
}
