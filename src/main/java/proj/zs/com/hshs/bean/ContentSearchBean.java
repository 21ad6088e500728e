/*
 * Maps a list answer in which result carries the status id and body.rows holds the books shown in
 * the list. Each row holds a book's descriptive text, picture path, category, a newest flag and
 * its comment and like counts.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the home list answer (content/searchList, type 1).
 * SearchResultBean and Refrencebook have the same shape and extend it.
 */
public class ContentSearchBean {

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
            private int id;
            private String name;
            /**
             * number is kept as a String, so leading zeros or letters in it survive.
             */
            private String number;
            private String editor;
            private String designer;
            private String titlePic;
            private CategoryBean category;
            /**
             * Gson matches the JSON key isNewest to this field by name; the getter keeps the
             * doubled Is prefix, so callers use isIsNewest().
             */
            private boolean isNewest;
            /**
             * Both counts stay 0 when the answer omits them, so a 0 cannot tell "none" from "not
             * sent".
             */
            private int commentCount;
            private int likeCount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNumber() {
                return number;
            }

            public String getEditor() {
                return editor;
            }

            public String getDesigner() {
                return designer;
            }

            public String getTitlePic() {
                return titlePic;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public boolean isIsNewest() {
                return isNewest;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Only the category's name is mapped here; ClassifySubject's category also carries an
             * id.
             */
            public static class CategoryBean {
                private String categoryName;

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }
    }
}
