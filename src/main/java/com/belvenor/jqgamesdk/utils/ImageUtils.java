/*
 * Saves a bitmap as a PNG in the public Pictures directory.
 */
package com.belvenor.jqgamesdk.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 把图片保存到相册目录
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String name = AppUtils.getString(AppUtils.getResId("user_info_screenshot_name", "string"));
        // The file name is the resource prefix, then the current millis, then .png, so each save
        // creates a new file.
        File file = new File(dir, name + System.currentTimeMillis() + ".png");
        // The directory is created only when it is missing; the save fails if that creation fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored; the result of compress is
            // returned.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
