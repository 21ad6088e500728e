/*
 * Holds a result with an id and a body with one title block: id, number, name, designer, cover
 * picture and category. The same class reads two answers, and for one of them only getResult() is
 * used. Code reading the body must therefore not assume it was filled.
 */
package proj.zs.com.hshs.bean;

/**
 * Bean of the content/detail answer (the book to score) and of the
 * product/erpScore answer, of which only the result is read.
 */
public class PingFen {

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
         * Null when the answer has no title object, just as getBody() is null when there is no
         * body. Check both before reading the title fields.
         */
        private TitleBean title;

        public TitleBean getTitle() {
            return title;
        }

        public static class TitleBean {
            private int id;
            private String number;
            private String name;
            private String designer;
            private String titlePic;
            /**
             * The category is its own object holding only a name, and it is null if the answer
             * omits it.
             */
            private CategoryBean category;

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public String getName() {
                return name;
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

            public static class CategoryBean {
                private String categoryName;

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }
    }
}
