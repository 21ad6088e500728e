/*
 * Splits the answer into result, which carries the status id, and body, whose rows each describe
 * one followed user by id, name, head picture and work group.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the follow/getFollowListByUid answer: the users a user follows.
 */
public class AttentionUser {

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
         * If the answer has no rows field, Gson leaves this null, so readers should check before
         * iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int toId;
            private String toName;
            private String toHead;
            private String workGroup;

            public int getToId() {
                return toId;
            }

            public String getToName() {
                return toName;
            }

            public String getToHead() {
                return toHead;
            }

            public String getWorkGroup() {
                return workGroup;
            }
        }
    }
}
