// Stand-in for ImagePicker's ImageItem: a picked picture's file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
