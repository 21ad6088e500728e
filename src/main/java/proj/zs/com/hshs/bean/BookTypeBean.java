/*
 * The body is a plain list of categories, each an id and a name. Lv_bookAdapter shows the names
 * from this list.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the category/list answer: the book categories. PhbtileBean
 * reads an answer of the same shape and extends it.
 */
public class BookTypeBean {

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
        private int id;
        private String categoryName;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
