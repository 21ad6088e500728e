/*
 * Maps an answer whose body is a list of groups, each pairing one category with the books in it.
 * The book class DataBean is shared: ClassifyUploadtime reuses it for its groups, so a field added
 * here also appears in that answer's books.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the content/getMyBookListGroupByCategary answer: one group of
 * books per category. Cover reads the same answer and extends it.
 */
public class ClassifySubject {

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

    /**
     * If the answer omits a group's data or category, Gson leaves that field null rather than
     * empty.
     */
    public static class BodyBean {
        private CategoryBean category;
        private List<DataBean> data;

        public CategoryBean getCategory() {
            return category;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike the category in ContentSearchBean's rows, this category carries an id as well as
         * a name.
         */
        public static class CategoryBean {
            private int id;
            private String categoryName;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }
        }

        /**
         * Extended by TestBean and by ClassifyUploadtime.BodyBean.DataBean.
         */
        public static class DataBean {
            private int id;
            private String titlePic;
            private String editor;
            private String designer;
            /**
             * Read only through Cover.
             */
            private String name;

            public int getId() {
                return id;
            }

            public String getTitlePic() {
                return titlePic;
            }

            public String getEditor() {
                return editor;
            }

            public String getDesigner() {
                return designer;
            }

            public String getName() {
                return name;
            }
        }
    }
}
