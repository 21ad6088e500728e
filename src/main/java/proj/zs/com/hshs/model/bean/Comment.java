/*
 * Serializable data holder for one comment: its text, creation time, sender's head, name and id,
 * receiver fields and the topic it belongs to, with plain accessors and a toString for logging.
 */
package proj.zs.com.hshs.model.bean;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable as long as the field layout is
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String content;
    private Date createTime;
    private String fromHead;
    private String fromName;
    private int fromUid;
    /**
     * Holds an int, like toUid, and its accessors take and return int.
     */
    private int toName;
    private int toUid;
    private int topicId;

    @Override
    public String toString() {
        // String fields are printed between single quotes and Date through its own toString; a
        // null content prints as content='null' instead of failing.
        return "Comment{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", fromHead='" + fromHead + '\'' +
                ", fromName='" + fromName + '\'' +
                ", fromUid=" + fromUid +
                ", toName=" + toName +
                ", toUid=" + toUid +
                ", topicId=" + topicId +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFromHead() {
        return fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public int getToName() {
        return toName;
    }

    public void setToName(int toName) {
        this.toName = toName;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
