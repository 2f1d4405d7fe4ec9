/*
 * Fills the local media server's content tree from the device's MediaStore. Three containers with
 * ids 1, 2 and 3, for video, audio and images, are attached under the root, and each query row
 * then becomes an item in its container. Every container and item is also registered in
 * ContentTree under its id, and items keep their file path there. Each item's resource URL is the
 * server address plus the item id, so the id doubles as the request path. MediaServiceConnection
 * calls populate right after the server's device is added to the registry.
 */
package com.cyvolio.testcling;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.cyvolio.testcling.mediaserver.ContentNode;
import com.cyvolio.testcling.mediaserver.ContentTree;
import com.cyvolio.testcling.mediaserver.LocalMediaServer;

import org.teleal.cling.support.model.DIDLObject;
import org.teleal.cling.support.model.PersonWithRole;
import org.teleal.cling.support.model.Res;
import org.teleal.cling.support.model.WriteStatus;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.ImageItem;
import org.teleal.cling.support.model.item.MusicTrack;
import org.teleal.cling.support.model.item.VideoItem;
import org.teleal.common.util.MimeType;

public class MediaLibraryPopulator {
    public void populate(Context context, LocalMediaServer mediaServer) {
        // The root node comes from ContentTree, and its container's child count is kept by hand,
        // rising by one for each added container.
        ContentNode root = ContentTree.getRootNode();
        Container rgMovies = new Container();
        rgMovies.setClazz(new DIDLObject.Class("object.container"));
        rgMovies.setId("1");
        // Parent id 0 ties the container to the root; item ids below carry text prefixes, so they
        // never clash with these numeric container ids.
        rgMovies.setParentID("0");
        rgMovies.setTitle("\u5f71\u89c6");
        rgMovies.setRestricted(true);
        rgMovies.setWriteStatus(WriteStatus.NOT_WRITABLE);
        // The count starts at zero and grows by one per added video, so after the loop it equals
        // the number of cursor rows.
        rgMovies.setChildCount(0);
        root.getContainer().addContainer(rgMovies);
        root.getContainer().setChildCount(new Integer(root.getContainer().getChildCount().intValue() + 1));
        ContentTree.addNode("1", new ContentNode("1", rgMovies));
        String[] videoProjection = {"_id", "title", "_data", "artist", "mime_type", "_size", "duration", "resolution"};
        Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
        // moveToFirst returns false for an empty result, so then no items are built and the
        // container keeps zero children.
        if (videoCursor.moveToFirst()) {
            do {
                // The item id joins a type prefix and the MediaStore row id; for example, row 42
                // gives video-item-42, which is also the path in its resource URL.
                String itemId = "video-item-" + videoCursor.getInt(videoCursor.getColumnIndex("_id"));
                String title = videoCursor.getString(videoCursor.getColumnIndexOrThrow("title"));
                String artist = videoCursor.getString(videoCursor.getColumnIndexOrThrow("artist"));
                String dataPath = videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data"));
                String mimeType = videoCursor.getString(videoCursor.getColumnIndexOrThrow("mime_type"));
                long size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow("_size"));
                long duration = videoCursor.getLong(videoCursor.getColumnIndexOrThrow("duration"));
                String resolution = videoCursor.getString(videoCursor.getColumnIndexOrThrow("resolution"));
                // The MIME string is cut at its first '/' into type and subtype, so video/mp4
                // gives video and mp4; the size is the byte count from _size.
                Res res = new Res(new MimeType(mimeType.substring(0, mimeType.indexOf(47)), mimeType.substring(mimeType.indexOf(47) + 1)), Long.valueOf(size), "http://" + mediaServer.getAddress() + "/" + itemId);
                // Duration as h:m:s from milliseconds
                String d = new StringBuilder(String.valueOf(duration / 3600000)).append(":").toString();
                // Example: 3725000 ms gives 1 hour with 125000 ms left over, then 2 minutes and 5
                // seconds, so the duration reads 1:2:5 without zero padding.
                long remainder = duration % 3600000;
                res.setDuration(d + ((remainder / 60000) + ":") + (((remainder % 60000) / 1000) + ""));
                res.setResolution(resolution);
                // Parent id 1 matches the video container, and the item is added to it and counted
                // before it is registered with its file path.
                VideoItem item = new VideoItem(itemId, "1", title, artist, res);
                rgMovies.addItem(item);
                rgMovies.setChildCount(new Integer(rgMovies.getChildCount().intValue() + 1));
                ContentTree.addNode(itemId, new ContentNode(itemId, item, dataPath));
                Log.v("LocalMediaServer", "added video item " + title + "from " + dataPath);
            } while (videoCursor.moveToNext());
        }
        // The cursor is closed before the next query; the audio and image passes repeat the same
        // steps.
        videoCursor.close();
        // This constructor sets id 2, parent 0, the creator, the class and a child count of 0, in
        // place of the separate setters used for the video container.
        Container rgMusic = new Container("2", "0", "\u97f3\u4e50", "GNaP MediaServer", new DIDLObject.Class("object.container"), new Integer(0));
        rgMusic.setRestricted(true);
        rgMusic.setWriteStatus(WriteStatus.NOT_WRITABLE);
        root.getContainer().addContainer(rgMusic);
        root.getContainer().setChildCount(new Integer(root.getContainer().getChildCount().intValue() + 1));
        ContentTree.addNode("2", new ContentNode("2", rgMusic));
        String[] audioProjection = {"_id", "title", "_data", "artist", "mime_type", "_size", "duration", "album"};
        Cursor audioCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioProjection, null, null, null);
        if (audioCursor.moveToFirst()) {
            do {
                String itemId2 = "audio-item-" + audioCursor.getInt(audioCursor.getColumnIndex("_id"));
                String title2 = audioCursor.getString(audioCursor.getColumnIndexOrThrow("title"));
                String artist2 = audioCursor.getString(audioCursor.getColumnIndexOrThrow("artist"));
                String dataPath2 = audioCursor.getString(audioCursor.getColumnIndexOrThrow("_data"));
                String mimeType2 = audioCursor.getString(audioCursor.getColumnIndexOrThrow("mime_type"));
                long size2 = audioCursor.getLong(audioCursor.getColumnIndexOrThrow("_size"));
                long duration2 = audioCursor.getLong(audioCursor.getColumnIndexOrThrow("duration"));
                String album = audioCursor.getString(audioCursor.getColumnIndexOrThrow("album"));
                Res res2 = new Res(new MimeType(mimeType2.substring(0, mimeType2.indexOf(47)), mimeType2.substring(mimeType2.indexOf(47) + 1)), Long.valueOf(size2), "http://" + mediaServer.getAddress() + "/" + itemId2);
                // Uses the same hour:minute:second formatting as video; audio items carry no
                // resolution.
                String d2 = new StringBuilder(String.valueOf(duration2 / 3600000)).append(":").toString();
                long remainder2 = duration2 % 3600000;
                res2.setDuration(d2 + ((remainder2 / 60000) + ":") + (((remainder2 % 60000) / 1000) + ""));
                // The artist is stored both as the track artist and as a Performer role.
                MusicTrack item2 = new MusicTrack(itemId2, "2", title2, artist2, album, new PersonWithRole(artist2, "Performer"), res2);
                rgMusic.addItem(item2);
                rgMusic.setChildCount(new Integer(rgMusic.getChildCount().intValue() + 1));
                ContentTree.addNode(itemId2, new ContentNode(itemId2, item2, dataPath2));
                Log.v("LocalMediaServer", "added audio item " + title2 + "from" + dataPath2);
            } while (audioCursor.moveToNext());
        }
        audioCursor.close();
        // Image items have no duration or resolution; only the id, title, path, MIME type and size
        // are read.
        Container rgPhotos = new Container("3", "0", "\u56fe\u7247", "GNaP MediaServer", new DIDLObject.Class("object.container"), new Integer(0));
        rgPhotos.setRestricted(true);
        rgPhotos.setWriteStatus(WriteStatus.NOT_WRITABLE);
        root.getContainer().addContainer(rgPhotos);
        root.getContainer().setChildCount(new Integer(root.getContainer().getChildCount().intValue() + 1));
        ContentTree.addNode("3", new ContentNode("3", rgPhotos));
        String[] imageProjection = {"_id", "title", "_data", "mime_type", "_size"};
        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, null);
        if (imageCursor.moveToFirst()) {
            do {
                String itemId3 = "image-item-" + imageCursor.getInt(imageCursor.getColumnIndex("_id"));
                String title3 = imageCursor.getString(imageCursor.getColumnIndexOrThrow("title"));
                String dataPath3 = imageCursor.getString(imageCursor.getColumnIndexOrThrow("_data"));
                String mimeType3 = imageCursor.getString(imageCursor.getColumnIndexOrThrow("mime_type"));
                long size3 = imageCursor.getLong(imageCursor.getColumnIndexOrThrow("_size"));
                Res res3 = new Res(new MimeType(mimeType3.substring(0, mimeType3.indexOf(47)), mimeType3.substring(mimeType3.indexOf(47) + 1)), Long.valueOf(size3), "http://" + mediaServer.getAddress() + "/" + itemId3);
                // The creator is the fixed string unkown for every image.
                ImageItem item3 = new ImageItem(itemId3, "3", title3, "unkown", res3);
                rgPhotos.addItem(item3);
                rgPhotos.setChildCount(new Integer(rgPhotos.getChildCount().intValue() + 1));
                ContentTree.addNode(itemId3, new ContentNode(itemId3, item3, dataPath3));
                Log.v("LocalMediaServer", "added image item " + title3 + "from " + dataPath3);
            } while (imageCursor.moveToNext());
        }
        if (imageCursor != null) {
            imageCursor.close();
        }
    }
}
