/*
 * Receives push callbacks from the push SDK's GTIntentService and turns pass-through messages into
 * system notifications. onReceiveMessageData acknowledges each message, splits the payload as
 * title#content and hands both parts to showNotification, which parses the content as JSON, builds
 * a notification that opens RNMainActivity with the raw content, and posts it. A counter kept in
 * the "PushId" preferences file gives every notification and its PendingIntent their own id, so
 * later pushes do not replace earlier ones. The other SDK callbacks are left empty.
 */
package cn.prinorex.android.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.prinorex.android.R;
import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.data.message.PushMainBean;
import cn.prinorex.android.utils.FastJsonUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;

public class IntentService extends GTIntentService {

    /**
     * Reassigned on every showNotification call; holds the preferences file that stores the next
     * notification id.
     */
    private SharedPreferences mSharedPreferences;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);

            Log.d("GTIntentService", "receiver payload = " + data);
            // 格式：标题#内容
            String[] split = data.split("\\#");
            // Only payloads with at least one '#' produce a notification: "Hi#{...}" gives title
            // "Hi" and the JSON as content, while text with no '#' splits into one part and is
            // dropped; with "A#B#C" only "A" and "B" are used.
            if (split.length > 1) {
                showNotification(context, split[1],split[0]);
            }


        }
    }

    /**
     * Reports whether any running process is named exactly packageName; an app's default process
     * carries its package name, so this matches the main process but not processes named with a
     * ":suffix".
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                    return true;
            }
        }
        return false;
    }

    private void showNotification(Context context, String content,String title) {
        mSharedPreferences = getSharedPreferences("PushId", MODE_PRIVATE);
        // Starts at 0 when nothing has been stored; the same value is used as the PendingIntent
        // request code and as the notification id.
        int pushId = mSharedPreferences.getInt("PushId", 0);
        Log.d("GTIntentService", "PushId = " + pushId);
        // The content half of the payload must be JSON for PushMainBean; its message field becomes
        // the notification text, while the "data" extra carries the unparsed JSON to
        // RNMainActivity.
        PushMainBean pushMainBean = FastJsonUtils.toBean(content, PushMainBean.class);
        Intent mainIntent = new Intent(context, RNMainActivity.class);
        mainIntent.putExtra("data", content);
        // A distinct request code per push keeps each PendingIntent separate, so tapping an older
        // notification still delivers its own extra; FLAG_UPDATE_CURRENT only refreshes extras
        // when a code repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(IntentService.this, pushId,
                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification;
        // Android 8.0 and later drop notifications that have no channel, so the "static" channel
        // is created first; creating it again on later pushes does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "static",
                    "Primary Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = new NotificationCompat.Builder(this,"static");
        } else {
            notification = new NotificationCompat.Builder(this);
        }

        notification.setContentTitle(title)
                .setContentText(pushMainBean.getMessage())
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setChannelId("static")
                .setSmallIcon(R.mipmap.app_icon);

        // The counter advances only after posting: a stored 4 gives notification 4 and saves 5 for
        // the next push.
        notificationManager.notify(pushId, notification.build());
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt("PushId", pushId + 1);
        edit.apply();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
