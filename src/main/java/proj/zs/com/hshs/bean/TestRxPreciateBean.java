/*
 * Groups one category's Cover data rows under a type and a name. With no setters, its values come
 * only from a reflective fill such as a JSON parse.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * The item of TestPreciateAdapter: the cover candidates of one category.
 */
public class TestRxPreciateBean {

    private int type;
    private String name;
    private List<Cover.BodyBean.DataBean> list;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Cover.BodyBean.DataBean> getList() {
        return list;
    }
}
