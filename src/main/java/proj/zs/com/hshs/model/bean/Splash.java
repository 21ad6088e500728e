/*
 * Serializable data holder for a splash-screen entry: a picture URI, a play flag, a play time and
 * creation and modification dates, with plain accessors and a toString for logging.
 */
package proj.zs.com.hshs.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Description :启动页
 */

public class Splash implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private Date createTime;
    /**
     * Kept as a byte flag, not a boolean; setIsPlay takes a byte.
     */
    private byte isPlay;
    private Date modifyTime;
    private String picUri;
    /**
     * An int with no unit fixed here; it is stored and returned unchanged.
     */
    private int playTime;

    @Override
    public String toString() {
        return "Splash{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", isPlay=" + isPlay +
                ", modifyTime=" + modifyTime +
                ", picUri='" + picUri + '\'' +
                ", playTime=" + playTime +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the byte boxed as a Byte, so callers get an Object: a stored 1 comes back as Byte 1,
     * and comparing it needs unboxing or equals instead of ==.
     */
    public Object getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(byte isPlay) {
        this.isPlay = isPlay;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPicUri() {
        return picUri;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
