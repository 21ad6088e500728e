/*
 * Holds a ranking answer in two parts: a result with an id, and a body listing rows. Each row
 * gives a book's topicId, name, number and cover picture. Only getters exist, so values arrive by
 * parsing, and a missing rows list stays null.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the score/RankingList answer: the ranked books.
 */
public class PhbImageBean {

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
            /**
             * The row's only int key is topicId; rows have no id field as Designe rows do.
             */
            private int topicId;
            private String name;
            private String number;
            private String titlePic;

            public int getTopicId() {
                return topicId;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getTitlePic() {
                return titlePic;
            }
        }
    }
}
