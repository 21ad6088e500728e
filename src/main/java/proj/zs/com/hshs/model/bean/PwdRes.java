package proj.zs.com.hshs.model.bean;

import proj.zs.com.hshs.bean.Token;

/**
 * Stands in for the missing bean of the user/userResetPwd answer: the same shape as Token.
 */
public class PwdRes extends Token {
}
