/*
 * Reads a result with an int id and a body whose id, the saved title's id, is text. Either part
 * stays null if the answer omits it, so check before reading.
 */
package proj.zs.com.hshs.bean;

/**
 * Bean of the content/createOrModifyTitle answer: the id of the title.
 */
public class UpLoadContentBean {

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
        /**
         * Kept as a String: the caller keeps it as the titleId it sends back and puts in an extra.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
