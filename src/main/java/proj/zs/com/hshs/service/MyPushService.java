/*
 * A started-only service: onBind returns null, so no client can bind to it.
 */
package proj.zs.com.hshs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的自定义推送服务
 */
public class MyPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
