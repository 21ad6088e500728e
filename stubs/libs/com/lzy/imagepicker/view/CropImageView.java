// Stand-in for ImagePicker's CropImageView: only its crop frame Style, which the app passes to ImagePicker.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
