/*
 * Signs a user in with two chained POSTs. login() rejects empty fields, then sends the user name
 * and the password passed through MD5Utils.encodeMD5 as a JSON body to Urls.LOGIN_URL. On a result
 * id of 1000 it keeps the returned token and calls getUserMsg. getUserMsg fetches the user's
 * details with that token in the Urls.TOKEN_KEY header; on id 1000 again it stores the answer and
 * opens MainActivity. BaseActivity's onCreate order matters: initData must find the views before
 * initListener attaches the click handler.
 */
package proj.zs.com.hshs.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.base.BaseActivity;
import proj.zs.com.hshs.bean.Token;
import proj.zs.com.hshs.bean.UserMessage;
import proj.zs.com.hshs.contase.MD5Utils;
import proj.zs.com.hshs.contase.Urls;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    private EditText mEdUserName;
    private EditText mEdPwd;
    private Button mBtLogin;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        mEdUserName = findViewById(R.id.ed_userName);
        mEdPwd = findViewById(R.id.ed_pwd);
        mBtLogin = findViewById(R.id.bt_login);
    }

    @Override
    protected void initListener() {
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void login() {
        // Trimming makes input of only spaces count as empty, so the check below rejects it; a
        // password with leading or trailing spaces is sent without them.
        String userName = mEdUserName.getText().toString().trim();
        String pwd = mEdPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("pwd", MD5Utils.encodeMD5(pwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is tagged with this activity, so it can be looked up by tag in OkGo; the
        // body is the JSON built above, sent with the content-type header from Urls.
        OkGo.<String>post(Urls.LOGIN_URL)
                .tag(this)
                .headers(Urls.CONTENT_TYPE, Urls.JSON)
                .upJson(jsonObject.toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Token token = new Gson().fromJson(response.body(), Token.class);
                        // Id 1000 is the only answer treated as success; every other id, whatever
                        // its cause, is shown to the user as a wrong user name or password.
                        if (token.getResult().getId() == 1000) {
                            String token1 = token.getBody().getToken();
                            App.setToken(token1);
                            // The same token is handed to App and stored through AppUtils under
                            // two keys, "selfLogin" and "Token", then committed; Pdf_Activity
                            // reads the "Token" key for its request header.
                            AppUtils.put().putString("selfLogin", token1);
                            AppUtils.put().putString("Token", token1);
                            AppUtils.put().commit();
                            // MainActivity opens only after the user details arrive, so if that
                            // step does not succeed the user stays here although the token is
                            // already stored.
                            getUserMsg(token1);
                        } else {
                            Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(LoginActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取登录用户信息并保存到手机中，再进入主页
     */
    private void getUserMsg(String token) {
        // This request sends no body, only the token and content-type headers.
        OkGo.<String>post(Urls.GET_USER_INFO)
                .tag(this)
                .headers(Urls.TOKEN_KEY, token)
                .headers(Urls.CONTENT_TYPE, Urls.JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UserMessage userMessage = new Gson().fromJson(response.body(), UserMessage.class);
                        if (userMessage.getResult().getId() == 1000) {
                            // The whole JSON text is stored under "user", not the parsed object,
                            // so readers of that key must parse it again.
                            AppUtils.put().putString("user", response.body());
                            AppUtils.put().commit();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // finish() takes the login screen off the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            // Only onSuccess is overridden in this callback, so a network error
                            // during this step shows no message.
                            Toast.makeText(LoginActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
