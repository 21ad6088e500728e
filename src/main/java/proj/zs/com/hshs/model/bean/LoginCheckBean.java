/*
 * Holds one flag, isPlayAd, which stays false unless it is set through the one-argument
 * constructor or setPlayAd.
 */
package proj.zs.com.hshs.model.bean;

public class LoginCheckBean {

    private boolean isPlayAd = false;

    public LoginCheckBean() {
        super();
    }

    public LoginCheckBean(boolean isPlayAd) {
        this.isPlayAd = isPlayAd;
    }

    public boolean isPlayAd() {
        return isPlayAd;
    }

    public void setPlayAd(boolean playAd) {
        isPlayAd = playAd;
    }
}
