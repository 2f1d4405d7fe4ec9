/*
 * Resizes a loaded image view to a fixed 60 dip width, with a height that keeps the bitmap's
 * aspect ratio; the other loading events are ignored.
 */
package com.cyvolio.tvassistant.search;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvolio.downloadprovider.androidutil.DensityUtil;

class ImageSizeListener implements ImageLoadingListener {

    final ResultListAdapter parent;

    ImageSizeListener(ResultListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        ImageView imageView = (ImageView) view;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtil.dipToPx(parent.controller.activity, 60);
        // The height is worked out in dip with integer arithmetic before conversion to pixels: a
        // 120 by 90 bitmap gives 60 * 90 / 120 = 45 dip. The view's layout params must be
        // LinearLayout.LayoutParams, so the image has to sit inside a LinearLayout.
        layoutParams.height = DensityUtil.dipToPx(parent.controller.activity, 60
                * loadedImage.getHeight() / loadedImage.getWidth());
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {

    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
