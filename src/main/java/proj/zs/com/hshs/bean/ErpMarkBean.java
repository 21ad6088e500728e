/*
 * Unlike most answers, there is no result part, only a body whose single int mark reads 0 if the
 * field is missing.
 */
package proj.zs.com.hshs.bean;

/**
 * Bean of the product/erpScoreStatus answer: the score already given,
 * with no body while there is none.
 */
public class ErpMarkBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private int mark;

        public int getMark() {
            return mark;
        }
    }
}
