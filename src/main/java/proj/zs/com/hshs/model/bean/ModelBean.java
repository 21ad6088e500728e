/*
 * Unlike the other answers, body is a plain int, not an object, and it reads 0 when the answer
 * carries no body.
 */
package proj.zs.com.hshs.model.bean;

/**
 * Bean of the answers to like, shortlist and file uploads: the result,
 * and for an upload the id of the new content.
 */
public class ModelBean {

    private ResultBean result;
    private int body;

    public ResultBean getResult() {
        return result;
    }

    public int getBody() {
        return body;
    }

    public static class ResultBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
