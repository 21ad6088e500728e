package proj.zs.com.hshs.model.bean;

import proj.zs.com.hshs.bean.Token;

/**
 * Bean of the user/userResetPwd answer: the same shape as Token.
 */
public class PwdRes extends Token {
}
