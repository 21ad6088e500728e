// Stand-in for ImagePicker's ImageLoader: what the app's picture loader implements to show a picture file.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
