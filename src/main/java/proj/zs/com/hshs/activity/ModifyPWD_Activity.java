/*
 * Lets a signed-in user set a new password. Two input fields are validated live as the user types,
 * and the confirm button re-runs both checks before posting the encoded password and the stored
 * user name to the reset endpoint. A shared error label holds the rule message, shown red when a
 * rule fails and grey once it holds. On a result id of 1000 the token from the response replaces
 * the stored one, both in preferences and in App, and the screen hands over to MainActivity. Any
 * other result, or a network error, only shows a toast.
 */
package proj.zs.com.hshs.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import dmax.dialog.SpotsDialog;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.App;
import proj.zs.com.hshs.base.BaseActivity;
import proj.zs.com.hshs.contase.MD5Utils;
import proj.zs.com.hshs.model.bean.PwdRes;
import proj.zs.com.hshs.utils.AppUtils;

public class ModifyPWD_Activity extends BaseActivity {

    private Button  bt_confirm;
    private EditText et_confirm;
    private EditText et_new;
    private TextView pwdError;
    private ImageView mText_back;
    /**
     * Progress dialog shown while the reset request is in flight; both onSuccess and onError
     * dismiss it, so it never outlives the request.
     */
    AlertDialog mDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        pwdError = findViewById(R.id.Pwd_error);
        mText_back = findViewById(R.id.mText_back);
        et_confirm = findViewById(R.id.id_confirm_et);
        et_new = findViewById(R.id.id_new_et);
        bt_confirm = findViewById(R.id.id_confirm_bt);
        mDialog = new SpotsDialog(ModifyPWD_Activity.this);
        // Validates the new password after every edit; a failing value also makes the confirm
        // button unclickable, and only the confirm field's watcher makes it clickable again.
        et_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!check(s.toString())) {
                    pwdError.setText("新密码建议由6-20个数字、字母和符号组成");
                    pwdError.setTextColor(Color.parseColor("#DF0000"));
                    bt_confirm.setClickable(false);
                }else{
                    // Only the colour is reset here, so the last message text stays visible in
                    // grey as a hint.
                    pwdError.setTextColor(Color.parseColor("#909090"));
                }
            }
        });
        et_confirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares against the new field's current text, so only edits to this field
                // re-evaluate the match; e.g. with new "abc123", typing "abc12" keeps the button
                // unclickable until the final "3" makes the texts equal.
                if (differsFromNew(s.toString())) {
                    pwdError.setText("两次密码不一致");
                    pwdError.setTextColor(Color.parseColor("#DF0000"));
                    bt_confirm.setClickable(false);
                } else {
                    pwdError.setTextColor(Color.parseColor("#909090"));
                    bt_confirm.setClickable(true);
                }
            }
        });
    }

    /**
     * Relies on initData having already bound the views, since these listeners dereference
     * mText_back and bt_confirm.
     */
    @Override
    protected void initListener() {
        mText_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rules are checked again at click time, because the button's clickable state
                // reflects only whichever watcher ran last.
                String first = et_new.getText().toString();
                String second = et_confirm.getText().toString();
                if (!check(first)) {
                    pwdError.setText("新密码建议由6-20个数字、字母和符号组成");
                    pwdError.setTextColor(Color.parseColor("#DF0000"));
                    return;
                }
                if (differsFromNew(second)) {
                    pwdError.setText("两次密码不一致");
                    pwdError.setTextColor(Color.parseColor("#DF0000"));
                    return;
                }
                // Only the encoded form of the confirmed password goes into the request as pwd;
                // the raw text is not sent.
                String MD5Second=MD5Utils.encodeMD5(second);
                JSONObject json = new JSONObject();
                // A JSONException here is only logged, so the request still goes out with whatever
                // keys were put before it.
                try {
                    json.put("pwd", MD5Second);
                    json.put("userName", AppUtils.getBodyBean().getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mDialog.show();
                OkGo.<String>post("http://api.example/app/user/userResetPwd").tag(this)
                        .headers("Authorization", App.getToken())
                        .upJson(json.toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                Log.i("modifyPwd", "onSuccess");
                                mDialog.dismiss();
                                if (response != null) {
                                    Gson gson = new Gson();
                                    PwdRes pwdRes = gson.fromJson(response.body(), PwdRes.class);
                                    // 1000 is the result id treated as success; App.setToken then
                                    // makes the returned token the one later requests send as
                                    // Authorization.
                                    if (pwdRes.getResult().getId() == (1000)) {
                                        //存储新得Token
                                        AppUtils.put().putString("Token",pwdRes.getBody().getToken() );
                                        AppUtils.put().commit();
                                        //清空密码
                                        AppUtils.put().putString("LoginToken","");
                                        App.setToken(pwdRes.getBody().getToken());
                                        // MainActivity is started and this screen finished, so
                                        // back navigation does not return to the password form.
                                        Intent intent = new Intent(ModifyPWD_Activity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();

                                    } else {
                                        Toast.makeText(ModifyPWD_Activity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // Transport and server errors land here; the dialog is dismissed
                                // and the same failure toast as a rejected result is shown.
                                super.onError(response);
                                mDialog.dismiss();
                                Toast.makeText(ModifyPWD_Activity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * 检查两次密码是否一致
     *
     * @param confirm
     * @return 返回值为true代表密码错误 需改 false可以通过
     */
    private boolean differsFromNew(String confirm) {
        // Exact, case-sensitive comparison: an empty confirm matches an empty new field, so
        // emptiness is caught only by check.
        return !et_new.getText().toString().equals(confirm);
    }

    /**
     * 检测密码长度6-20位 符号字母/符号 数字/数字字母
     *
     * @param password
     * @return 返回值为true时密码正确
     */
    private boolean check(String password) {
        // Three lookaheads each need one character from a pair of classes, plus a total length of
        // 6 to 20. "abc123" passes (letter, letter, digit). "abcdef" fails for lacking a digit or
        // symbol, and "123456" fails for lacking a letter or symbol. Any 21-character value fails
        // on length.
        String regex ="^(?=.*[a-zA-Z0-9].*)(?=.*[a-zA-Z\\W].*)(?=.*[0-9\\W].*).{6,20}$";
        // The pattern is compiled on each call, and the watcher calls this on every keystroke.
        return Pattern.compile(regex).matcher(password).matches();
    }
}
