/*
 * Lets the image picker show local picture files through Glide, sized as the picker asks.
 */
package proj.zs.com.hshs.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The app's ImagePicker loader: shows a picture file through Glide.
 */
public class GlideImageLoder implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // The path is loaded as a file, resized to width by height and cropped from the centre to
        // fill that box.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
