/*
 * Holds a comments answer in two parts: a result with an id, and a body listing rows. Each row
 * gives the commenter's id, name and head picture, the text and the creation time. The time is a
 * long of milliseconds that TimeUtils.getStrTime(long, pattern) can format.
 */
package proj.zs.com.hshs.model.bean;

import java.util.List;

/**
 * Bean of the comment/commentList answer: a page of comments on a work.
 */
public class GetCommentBean {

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
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int fromId;
            private String fromName;
            private String fromHead;
            private String content;
            /**
             * Milliseconds since 1970.
             */
            private long createTime;

            public int getFromId() {
                return fromId;
            }

            public String getFromName() {
                return fromName;
            }

            public String getFromHead() {
                return fromHead;
            }

            public String getContent() {
                return content;
            }

            /**
             * A missing createTime reads 0, which formats as the start of 1970 in UTC, shifted by
             * the device's time zone.
             */
            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
