/*
 * Holds a result with an id and a body whose one field is the token string. getBody() is null, and
 * no token can be read, when the answer carries no body.
 */
package proj.zs.com.hshs.bean;

/**
 * Bean of the auth/login and user/getToken answers: a new token.
 * PwdRes reads an answer of the same shape and extends it.
 */
public class Token {

    private ResultBean result;
    private BodyBean body;

    public ResultBean getResult() {
        return result;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class ResultBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class BodyBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
