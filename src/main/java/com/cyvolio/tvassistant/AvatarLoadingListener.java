/*
 * Reacts to image-loader events for the user avatar. When a load starts it evicts the URI's cached
 * copy. When a load completes it combines the loaded bitmap with a drawable resource and shows the
 * result in the controller's avatar view. The URI and controller are fixed at construction and
 * reused for every callback, so one instance serves one avatar request. Cancelled and failed loads
 * leave the avatar view untouched.
 */
package com.cyvolio.tvassistant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.cyvolio.downloadprovider.androidutil.BitmapUtil;

import java.io.File;

/**
* 头像加载监听，加载完成后更新头像
*/
class AvatarLoadingListener implements ImageLoadingListener {
    /**
     * 标记图片是否已存在于内存缓存或磁盘缓存中
     */
    boolean loadedFromCache = false;
    /**
     * 图片资源的URI
     */
    final String imageUri;

    /**
     * Owner whose context supplies resources and whose avatarView receives the finished drawable.
     */
    final RemoteDeviceListView controller;

    AvatarLoadingListener(RemoteDeviceListView controller, String imageUri) {
        this.controller = controller;
        this.imageUri = imageUri;
    }

    /**
     * Uses the URI stored at construction, not the imageUri argument. At most one cache is cleared
     * per call: the memory entry if any key exists for the URI, otherwise the disk file if
     * present. loadedFromCache records which was found.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        loadedFromCache = !MemoryCacheUtils.findCacheKeysForImageUri(this.imageUri,
                ImageLoader.getInstance().getMemoryCache()).isEmpty();
        if (!loadedFromCache) {
            File f = DiskCacheUtils.findInCache(this.imageUri, ImageLoader.getInstance()
                    .getDiscCache());
            // findInCache can return null when there is no disk entry, and the flag then stays
            // false.
            if (f != null) {
                loadedFromCache = f.exists();
                if (loadedFromCache) {
                    //清除已有的磁盘缓存
                    DiskCacheUtils.removeFromCache(this.imageUri, ImageLoader.getInstance()
                            .getDiscCache());
                }
            }
        } else {
            MemoryCacheUtils.removeFromCache(this.imageUri, ImageLoader.getInstance()
                    .getMemoryCache());
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    /**
     * The resource bitmap is decoded on every completion. BitmapUtil.combineToDrawable merges it
     * with loadedImage, with null and 1.0f as its remaining arguments.
     */
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        Bitmap bitmap = BitmapFactory.decodeResource(
                controller.context.getResources(),
                R.drawable.user_center_avatar_album);
        Drawable drawable = BitmapUtil.combineToDrawable(bitmap, loadedImage, null, 1.0f);
        controller.avatarView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
    }
}
