/*
 * Serializable data holder for one detail item linked to a cover title, carrying a description, a
 * picture URI and a byte position, with plain accessors and a toString for logging.
 */
package proj.zs.com.hshs.model.bean;

import java.io.Serializable;

/**
 * Description : 跳转内容
 */

public class ContentDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int coverTitleId;
    private String description;
    private String picUri;
    /**
     * Stored as a byte, so only values from -128 to 127 fit; a larger int must be cast by the
     * caller and wraps.
     */
    private byte position;

    @Override
    public String toString() {
        // A byte position prints as a signed number, for example position=3 or position=-1.
        return "ContentDetail{" +
                "id=" + id +
                ", coverTitleId=" + coverTitleId +
                ", description='" + description + '\'' +
                ", picUri='" + picUri + '\'' +
                ", position=" + position +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoverTitleId() {
        return coverTitleId;
    }

    public void setCoverTitleId(int coverTitleId) {
        this.coverTitleId = coverTitleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUri() {
        return picUri;
    }

    public void setPicUri(String picUri) {
        this.picUri = picUri;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }
}
