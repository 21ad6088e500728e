/*
 * Has the same layout as ClassifySubject, but each group is keyed by a TimeBean holding the upload
 * time instead of by a category. Its books reuse ClassifySubject's book fields.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the content/getMyBookListGroupByUploadetime answer: one group
 * of books per upload time.
 */
public class ClassifyUploadtime {

    private ResultBean result;
    private List<BodyBean> body;

    public ResultBean getResult() {
        return result;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class ResultBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class BodyBean {
        private TimeBean time;
        private List<DataBean> data;

        public TimeBean getTime() {
            return time;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class TimeBean {
            /**
             * The upload time is kept as text exactly as received; nothing here parses it.
             */
            private String uploadeTime;

            public String getUploadeTime() {
                return uploadeTime;
            }
        }

        /**
         * A book of the group: the same fields as in ClassifySubject.
         */
        public static class DataBean extends ClassifySubject.BodyBean.DataBean {
        }
    }
}
