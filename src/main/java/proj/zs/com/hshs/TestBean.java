/*
 * Extends the classify DataBean with four extra properties: a boolean type flag, a time name, a
 * long time value and an int time id. Each has a plain getter and setter with no checks.
 */
package proj.zs.com.hshs;

import proj.zs.com.hshs.bean.ClassifySubject;

public class TestBean extends ClassifySubject.BodyBean.DataBean {

    private boolean isType;
    private String timeName;
    private long time;
    private int timeId;


    public boolean isType() {
        return isType;
    }

    public void setType(boolean type) {
        isType = type;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }
}
