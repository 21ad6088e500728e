/*
 * Holds a result with an id and a body listing rows, each a product with five text fields
 * including its cover picture. MyBook reuses this shape, so changing these fields changes how both
 * answers are read.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the product/searchList answer: products to trace. MyBook has
 * the same shape and extends it.
 */
public class ZhuiSuBean {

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
             * Every row field is text, and a row has no numeric id.
             */
            private String zhipinshuhao;
            private String zhipinmingcheng;
            private String cehuabianji;
            private String fengmiansheji;
            private String titlePic;

            public String getZhipinshuhao() {
                return zhipinshuhao;
            }

            public String getZhipinmingcheng() {
                return zhipinmingcheng;
            }

            public String getCehuabianji() {
                return cehuabianji;
            }

            public String getFengmiansheji() {
                return fengmiansheji;
            }

            public String getTitlePic() {
                return titlePic;
            }
        }
    }
}
