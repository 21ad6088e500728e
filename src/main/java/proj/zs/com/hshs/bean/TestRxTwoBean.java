/*
 * Groups the ClassifyUploadtime data rows of one upload time under a type and the time as text.
 * With no setters, values come only from a reflective fill such as a JSON parse.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * The item of TestTwoAdapter: the books of one upload time.
 */
public class TestRxTwoBean {

    private int type;
    private String time;
    private List<ClassifyUploadtime.BodyBean.DataBean> list;

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public List<ClassifyUploadtime.BodyBean.DataBean> getList() {
        return list;
    }
}
