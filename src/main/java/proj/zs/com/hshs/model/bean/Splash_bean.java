/*
 * Reads a result with an id and a body that is a list of splash entries. Each entry has a show
 * flag, a picture address and a showing time.
 */
package proj.zs.com.hshs.model.bean;

import java.util.List;

/**
 * Bean of the splash/getSplashMsg answer: the splash picture to show.
 */
public class Splash_bean {

    private ResultBean result;
    /**
     * A list, not one object; it is null when absent, so check for null and emptiness before
     * reading an entry.
     */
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
        /**
         * 1 when the picture is to be shown.
         */
        private int isPlay;
        private String picUri;
        /**
         * Seconds to show it.
         */
        private int playTime;

        public int getIsPlay() {
            return isPlay;
        }

        public String getPicUri() {
            return picUri;
        }

        public int getPlayTime() {
            return playTime;
        }
    }
}
