// Stand-in for the Sina Weibo SDK, which no registry reached here serves: called members only.
package com.sina.weibo.sdk.api;

import android.content.Intent;
import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }

    public void fill(Intent intent) {
        intent.putExtra("image", image);
    }
}
