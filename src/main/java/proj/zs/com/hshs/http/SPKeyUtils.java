/*
 * String constants used as lookup keys, so code that writes a value and code that reads it must
 * use the same constant; note that FANS_TITLE's stored text is "title".
 */
package proj.zs.com.hshs.http;

public class SPKeyUtils {
    // 登陆状态判断
    public static final String ISLOGIN = "islogin";
    // 会话ID
    public static final String UID = "uid";
    // 用户名
    public static final String USERNAME = "username";
    //点击头像的Url
    public static final String IMAGEURL = "imageUrl";

    //登陆用户
    public static final String LOGINUSER = "loginUser";

    //cookie
    public static final String COOKIE = "cookie";

    //状态
    public static final String FANS_TITLE = "title";

}
