/*
 * Holds a list answer in two parts: a result with an id, and a body with rows. Each row gives a
 * title's id, title, cover picture, designer, editor and uploader name. The fields have only
 * getters, so they are filled when an answer is parsed into the bean. Any part missing from the
 * answer stays null, or 0 for an int.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the Appreciata_DesignerFragment list (content/searchList,
 * type 5) and of content/search read as title rows. Beautifulbook, Read, MyShare and the
 * product-tab beans have the same shape and extend it.
 */
public class Designe {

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
         * Stays null when the answer carries no rows, so check it before iterating.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int id;
            private String title;
            private String updateUserName;
            private String titlePic;
            private String designer;
            private String editor;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            public String getTitlePic() {
                return titlePic;
            }

            public String getDesigner() {
                return designer;
            }

            public String getEditor() {
                return editor;
            }
        }
    }
}
