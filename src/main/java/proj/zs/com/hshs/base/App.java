/*
 * Application entry that holds process-wide static state: the token, the application instance and
 * context, and a shared MyOkHttp client. onCreate sets dialog defaults, gives MyOkHttp this
 * application as context, resets the token and fills the static instance fields. It then
 * initialises toasts, checks network availability and starts the push SDK, initialising
 * PushManager before registering the intent service.
 */
package proj.zs.com.hshs.base;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.kongzue.dialog.v2.DialogSettings;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.util.ToastUtils;

import proj.zs.com.hshs.service.MyIntentService;
import proj.zs.com.hshs.service.MyPushService;
import proj.zs.com.hshs.utils.NetworkUtil;

public class App extends Application {
    private static String TAG;
    public static BaseActivity activity;
    private static String token;
    private static App myApplication = null;
    public static Context context;
    public static MyOkHttp myOkHttp = new MyOkHttp();

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        App.token = token;
    }

    public static void clearToken() {
        token = null;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DialogSettings.type = 2;
        DialogSettings.use_blur = false;

        TAG = this.getClass().getSimpleName();
        MyOkHttp.context = this;

        // The token starts as an empty string here, while clearToken sets null, so getToken can
        // return either when no token is held.
        token = "";
        myApplication = this;
        context = getApplicationContext();

        //判断是否联网成功
        NetworkUtil.isNetworkAvailable(this.getApplicationContext());
        ToastUtils.init(this);
        NetworkUtil.isNetworkAvailable(this);

        PushManager.getInstance().initialize(this.getApplicationContext(), MyPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyIntentService.class);

    }

}
