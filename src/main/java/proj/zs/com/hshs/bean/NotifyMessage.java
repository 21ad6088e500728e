/*
 * Flat fields with getters only, filled when the payload is parsed. type decides which of the
 * others a reader uses, contentType matters for type 3, and a missing number reads 0.
 */
package proj.zs.com.hshs.bean;

/**
 * The bean of a push message's payload: type 1 a scoring request, 2 a
 * system message, 3 a message about content of the given contentType.
 */
public class NotifyMessage {

    private int type;
    private int topicId;
    private int contentType;
    private String fromName;
    private String title;

    public int getType() {
        return type;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFromName() {
        return fromName;
    }

    public String getTitle() {
        return title;
    }
}
