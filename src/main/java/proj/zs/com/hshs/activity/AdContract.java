/*
 * Groups Model, View and Presenter interfaces; only View declares methods, taking an int time, a
 * Bitmap and a LoginCheckBean, on top of IBaseView.
 */
package proj.zs.com.hshs.activity;

import android.graphics.Bitmap;

import proj.zs.com.hshs.base.IBaseView;
import proj.zs.com.hshs.model.bean.LoginCheckBean;

public class AdContract {


    public interface Model {

    }

    public interface View extends IBaseView {

        void setAdTime(int time);

        void setAdImg(Bitmap bitmap);

        void setLoginCheckBean(LoginCheckBean bean);
    }

    public interface Presenter {
    }

}
