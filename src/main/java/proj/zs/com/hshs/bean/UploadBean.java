/*
 * One entry of the upload list, built by the caller through setters. It holds a title id, a
 * content id, a position, a dealType, the contentType, and a description or a file. Only
 * contentId, contentType, description and file have getters. titleId, position and dealType can be
 * set but not read back from this class.
 */
package proj.zs.com.hshs.bean;

import java.io.File;

/**
 * The item of UpLoadImagesActivity's list: a picture (contentType 1) or a
 * text (contentType 2) added to the title being uploaded.
 */
public class UploadBean {

    private int titleId;
    private int contentId;
    private int position;
    private int dealType;
    private int contentType;
    private String description;
    private File file;

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
