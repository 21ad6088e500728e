/*
 * Only result.id is mapped; any other fields in the answer are skipped when it is parsed.
 */
package proj.zs.com.hshs.bean;

/**
 * Bean of the follow/follow answer, of which only the result is read.
 * CancleAttention and StartBean read answers of the same shape and extend it.
 */
public class Attention {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
