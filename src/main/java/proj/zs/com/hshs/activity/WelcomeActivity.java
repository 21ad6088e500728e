/*
 * Shows a splash screen while three requests run: a token refresh, a fetch of the signed-in user's
 * profile and a check for a splash image to play. After a fixed 3-second delay, a posted runnable
 * reads isShowPic: false moves straight on, and true loads the image and starts a per-second
 * countdown with a skip control. toNextActivity chooses MainActivity or LoginActivity from the
 * expiry inside the stored selfLogin token. onDestroy clears the delayed callback and the
 * countdown timer.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tsy.sdk.myokhttp.response.GsonResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.base.BaseActivity;
import proj.zs.com.hshs.bean.Token;
import proj.zs.com.hshs.bean.UserMessage;
import proj.zs.com.hshs.model.bean.Splash_bean;
import proj.zs.com.hshs.utils.AppUtils;
import proj.zs.com.hshs.utils.L;
import proj.zs.com.hshs.utils.NetUtils;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Default splash image, hidden once the server image is ready.
     */
    private ImageView welcome;

    private ImageView mIamgeGif;
    private TextView mTextFinish;
    /**
     * Seconds left on the countdown; 4 by default, replaced by the server's play time when an
     * image is enabled, and decremented on each timer tick.
     */
    private int recLen=4;
    private Timer timer;
    /**
     * Set only from the splash response callback and read once, when the 3-second delay fires.
     */
    private boolean isShowPic=false;
    private String picUri;
    private LinearLayout layoutSkip;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable runs
     * there and can start activities.
     */
    private Handler handler = new Handler();

    @Override
    protected int layoutId() {
        return R.layout.welcome_acticvity;
    }

    @Override
    protected void initData() {
        welcome = findViewById(R.id.welcome);
        mIamgeGif=findViewById(R.id.mImage_gif);
        mTextFinish=findViewById(R.id.mText_finish);
        layoutSkip=findViewById(R.id.layout_skip);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The three requests are fired together and none waits for another; getUserMsg sends the
        // token already stored, not one that refreshToken may save later.
        refreshToken();//刷新用户Token
        loadImage();//加载服务器传下来的图片
        getUserMsg();
        // Only a splash response that arrives within these 3000 ms can switch the path to loadPic;
        // this runnable ignores a later response.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowPic){
                    toNextActivity();
                }else {
                    loadPic();

                }
            }
        },3000);
    }

    @Override
    protected void initListener() {

        layoutSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip navigates at once and stops the timer so that the countdown cannot call
                // toNextActivity a second time.
                toNextActivity();
                if (timer!=null){
                    timer.cancel();
                    timer=null;
                }
                finish();
            }
        });
    }



    @Override
    protected void loadData() {


    }

    /**
     * Runs only when a network is connected. On result 1000 it uses the first body entry, and if
     * that entry's isPlay is 1 it stores the picture id, the play time and isShowPic for the
     * delayed runnable. Failures are ignored, which leaves the default path.
     */
    private void loadImage() {
        if (NetUtils.isConnected(this)) {

            App.myOkHttp.post().addHeader("Authorization",AppUtils.get().getString("Token",App.getToken())).addHeader("Content-Type","application/json")
                    .url("http://server.example/app/splash/getSplashMsg")
                            .enqueue(new GsonResponseHandler<Splash_bean>() {
                                @Override
                                public void onSuccess(int i, Splash_bean splash_bean) {
                                    if (splash_bean.getResult().getId()==1000){
                                        Splash_bean.BodyBean bodyBean = splash_bean.getBody().get(0);
                                        Log.i("播放",bodyBean.toString());
                                        if (bodyBean.getIsPlay()==1){
                                            picUri = bodyBean.getPicUri();
                                            recLen = bodyBean.getPlayTime();
                                            isShowPic=true;

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int i, String s) {

                                }
                            });

        }

    }

    private void loadPic() {

                // Loads the splash image into mIamgeGif and caches the source on disk; a load
                // error goes straight to the next screen.
                Glide.with(this).load("http://server.example/app/file/download?picUri="+picUri).centerCrop() .diskCacheStrategy( DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        toNextActivity();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Once the image is ready, the default image is hidden, the skip control
                        // appears and a timer starts that ticks every 1000 ms with no initial
                        // delay.
                        welcome.setVisibility(View.INVISIBLE);
                        layoutSkip.setVisibility(View.VISIBLE);
                        Log.d("WelcomeActivity","加载的动图"+picUri);
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Timer ticks run on a background thread, so label updates and
                                // navigation are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("WelcomeActivity","recLen:"+recLen);
                                        // Each tick shows the current value, then decrements it.
                                        // With recLen 4 the label shows 4, 3, 2, 1 and 0 from 0 to
                                        // 4000 ms; the tick that shows 0 drops the value to -1,
                                        // which cancels the timer and navigates.
                                        mTextFinish.setText(recLen+"跳过");
                                        --recLen;
                                        if (recLen<0){
                                            if (timer!=null){
                                                timer.cancel();
                                            }
                                            layoutSkip.setVisibility(View.GONE);
                                            toNextActivity();
                                        }
                                    }
                                });
                            }
                        },0,1000);
                        return false;
                    }
                }).into(mIamgeGif);

    }

    /**
     * 刷新用户Token
     */
    private void refreshToken() {
        // Sends the stored token, or App.getToken() when none is stored. On result 1000 with a
        // non-empty new token, it updates both the in-memory copy and the stored one.
        App.myOkHttp.post().addHeader("Authorization",AppUtils.get().getString("Token",App.getToken())).addHeader("Content-Type","application/json")
                .url("http://server.example/app/user/getToken")
                .enqueue(new GsonResponseHandler<Token>() {
                    @Override
                    public void onSuccess(int i, Token token) {
                        if (token.getResult().getId()==1000){
                            String token1 = token.getBody().getToken();
                            Log.i("播放","token refreshed");
                            if (!TextUtils.isEmpty(token1)){
                                App.setToken(token1);
                                AppUtils.put().putString("Token",token1);
                                AppUtils.put().commit();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

    /**
     * 获取登录用户信息并保存到手机中
     */
    private void getUserMsg() {
        // On result 1000 the raw response body is stored under "user"; other results and errors
        // leave any stored copy as it was.
        String token = AppUtils.get().getString("Token", "");
        OkGo.<String>post("http://server.example/app/user/getOwnMsg")
                .tag(this)
                .headers("Authorization",token)
                .headers("Content-Type","application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson=new Gson();
                        UserMessage userMessage = gson.fromJson(response.body(), UserMessage.class);
                        if (userMessage.getResult().getId()==1000){
                            AppUtils.put().putString("user",response.body());
                            AppUtils.put().commit();
                        }
                    }
                });
    }


    /**
     * 绑定别名
     */
    private void bindAlias(int alias) {
        // 个推 调用绑定接口
        PushManager.getInstance().bindAlias(this, String.valueOf(alias));

    }

    /*
    去哪个activity
     */
    public void toNextActivity() {
        L.d("到下一个界面");
        Intent intent;
        // The stored selfLogin token is split on dots, and its second part is Base64-decoded into
        // JSON. The exp field of that JSON is in seconds.
        String token = AppUtils.get().getString("selfLogin", null);
        // With no stored login token, the user goes to login.
        if (TextUtils.isEmpty(token)) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            String[] tokens = token.split("\\.");
            String timeJson=null;
            try {
                byte[] textByte = tokens[1].getBytes("UTF-8");
                timeJson = new String(Base64.decode(textByte, Base64.DEFAULT),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(timeJson);
                long timeStamp = jsonObject.getLong("exp");
                long time = System.currentTimeMillis();
                // exp is multiplied by 1000 to compare with currentTimeMillis. A future expiry
                // leads to MainActivity; a past or equal one leads to LoginActivity.
                if (timeStamp*1000>time) {
                    intent = new Intent(this, MainActivity.class);
                    finish();
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    finish();
                }
            } catch (JSONException e) {
                // A payload that is not valid JSON or has no exp field falls back to login.
                e.printStackTrace();
                intent = new Intent(this, LoginActivity.class);
            }
        }
        // Every path ends by starting the chosen activity and closing this screen.
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed runnable and stops any running countdown, so neither can
        // navigate after destruction.
        handler.removeCallbacksAndMessages(null);
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
    }
}
