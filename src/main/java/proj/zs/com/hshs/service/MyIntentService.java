/*
 * Receives pass-through push messages through the GTIntentService callbacks, parses each payload
 * as JSON into a NotifyMessage and posts a system notification whose tap opens MainActivity with a
 * detail screen on top. The message type, and for type 3 the content type, pick that screen and
 * the id extra it receives. When the SDK reports a client id, the service binds the logged-in
 * user's id as the push alias until one bind succeeds on this instance. The remaining callbacks
 * are empty.
 */
package proj.zs.com.hshs.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.activity.FMBXDetailed_Activity;
import proj.zs.com.hshs.activity.MainActivity;
import proj.zs.com.hshs.activity.MessageActivity;
import proj.zs.com.hshs.activity.PingFenCeHuaActivity;
import proj.zs.com.hshs.activity.SharedetailsActivity;
import proj.zs.com.hshs.activity.ShouYe_ParticularsActivity;
import proj.zs.com.hshs.bean.NotifyMessage;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class MyIntentService extends GTIntentService {
    /**
     * Per-instance flag; it turns true only when bindAlias reports success, and a failed bind
     * leaves it false so the next client-id callback tries again.
     */
    private boolean isBind = false;

    public MyIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Stays empty when the payload is null, so the log line below still runs and no
        // notification is posted.
        String data = "";
        if (payload != null) {
            data = new String(payload);
            Gson gson = new Gson();
            NotifyMessage notifyMessage = gson.fromJson(data, NotifyMessage.class);
            // Two intents form the back stack: MainActivity first, then the detail screen on top,
            // so leaving the detail screen returns to the main screen.
            Intent[] intents = new Intent[2];
            Intent intent_basic = new Intent(context, MainActivity.class);
            Intent intent = new Intent();
            intents[0] = intent_basic;
            intents[1] = intent;
            // Type 1 passes the topic id under "topicId", type 3 under "detailId"; type 2 passes no
            // extra.
            if (notifyMessage.getType() == 1) {
                intent.setClass(context, PingFenCeHuaActivity.class);
                intent.putExtra("topicId", notifyMessage.getTopicId());
            } else if (notifyMessage.getType() == 2) {
                intent.setClass(context, MessageActivity.class);
            } else if (notifyMessage.getType() == 3) {
                // Content type 1 opens ShouYe_ParticularsActivity, 2 opens FMBXDetailed_Activity,
                // and every other value opens SharedetailsActivity.
                if (notifyMessage.getContentType() == 1) {
                    intent.setClass(context, ShouYe_ParticularsActivity.class);
                } else if (notifyMessage.getContentType() == 2) {
                    intent.setClass(context, FMBXDetailed_Activity.class);
                } else {
                    intent.setClass(context, SharedetailsActivity.class);
                }
                intent.putExtra("detailId", notifyMessage.getTopicId());
            }
            // Flags are set only on the top intent, so an existing instance of the detail screen
            // is reused and anything above it is cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new
            // message overwrites the extras of the earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
            //构建一个通知，发出通知后在手机的通知栏就会出现一个通知的图标
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(notifyMessage.getFromName())
                    .setContentText(notifyMessage.getTitle())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.icon)
                    .setWhen(System.currentTimeMillis())
                    .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.jushou));//设置通知的提示音
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //将构建好的notification通过notify函数显示到手机的通知栏上，其中的参数id必须唯一，不然会把之前的通知给顶掉
            notificationManager.notify(1000, notification);

        }
        // Logs the raw JSON text, or an empty string when there was no payload.
        Log.e("TAG", "接受到个推消息" + data);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // Binding needs both a user object from AppUtils and a stored "selfLogin" value; without
        // either the call is skipped and tried again on the next client-id report.
        if (!isBind) {
            if (AppUtils.getBodyBean() != null && AppUtils.get().getString("selfLogin", null) != null) {
                // The alias is the user's numeric id as a string, for example id 42 binds alias
                // "42".
                boolean bind = PushManager.getInstance().bindAlias(MyIntentService.this, String.valueOf(AppUtils.getBodyBean().getId()));
                Log.i("bind", bind + AppUtils.getBodyBean().getRealName());
                isBind = bind;
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

}
