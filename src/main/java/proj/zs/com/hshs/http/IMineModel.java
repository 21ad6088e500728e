package proj.zs.com.hshs.http;

import android.net.ConnectivityManager;

/**
 * 我的界面(M)接口
 */

public interface IMineModel {

    /**
     * 用户登陆
     * @param username 用户名(手机号)，password 密码
     * @param callback 回调
     */
    void Login(String username, String password, ConnectivityManager.NetworkCallback callback);

    /**
     *
     * @param callback 回调
     */
    void getInfo(String url, ConnectivityManager.NetworkCallback callback);

}
