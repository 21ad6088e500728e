/*
 * Holds one message with read-only getters and no setters, so its values come only from parsing
 * the answer into the private fields.
 */
package proj.zs.com.hshs.base;

/**
 * The bean of a message in the message/listByUser answer.
 */
public class MessageBean {

    private int id;
    /**
     * With the content's topicId: 1 a scheme (ShouYe_ParticularsActivity), 2 a cover
     * (FMBXDetailed_Activity), else a shared work.
     */
    private int contentType;
    private int topicId;
    private String fromName;
    private String fromHead;
    private String title;
    /**
     * Milliseconds since 1970.
     */
    private long time;

    public int getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }
}
