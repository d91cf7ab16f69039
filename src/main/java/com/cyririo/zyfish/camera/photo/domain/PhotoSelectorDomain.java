package com.cyririo.zyfish.camera.photo.domain;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.AlbumModel;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.camera.photo.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore off the main thread and hands the lists to the
 * picker's listeners on the main thread. Photos of 10 KB or less (icons, thumbnails) are left out.
 */
public class PhotoSelectorDomain {

    /**
     * 10240 bytes. Only photos strictly larger are kept, so a photo of exactly 10240 bytes is left
     * out.
     */
    private static final long MIN_PHOTO_SIZE = 1024 * 10;

    /**
     * The queries read these columns by position (0 path, 1 album name, 2 size). Reordering them
     * means changing every getString and getLong index.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.SIZE};

    private ContentResolver resolver;
    private String recentName;
    /**
     * Bound to the main looper so listeners can touch views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        resolver = context.getContentResolver();
        recentName = context.getString(R.string.recent_photos);
    }

    /**
     * All photos, newest first, after the take-photo cell.
     */
    public void getReccent(final PhotoSelectorActivity.OnLocalRecentListener listener) {
        // Each call starts its own thread. The listener hears back on the main thread once the
        // query ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoModel> photos = new ArrayList<PhotoModel>();
                // The take-photo cell has no path and is always the first item, so each photo sits
                // one position after its index in the query.
                PhotoModel takePhoto = new PhotoModel();
                takePhoto.setTakePhoto(true);
                photos.add(takePhoto);
                // A null selection means every photo on the device.
                photos.addAll(queryPhotos(null, null));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }

    /**
     * The photos of one album, newest first.
     */
    public void getAlbum(final String name, final PhotoSelectorActivity.OnLocalRecentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The album name goes in as an argument, so names containing quotes need no
                // escaping.
                final List<PhotoModel> photos = queryPhotos(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?", new String[]{name});
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }

    /**
     * The album list: "recent photos" (every photo, checked) first, then one album per folder in
     * the order of their newest photos.
     */
    public void updateAlbum(final PhotoSelectorActivity.OnLocalAlbumListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlbumModel> albums = queryAlbums();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAlbumLoaded(albums);
                    }
                });
            }
        }).start();
    }

    private List<PhotoModel> queryPhotos(String selection, String[] selectionArgs) {
        List<PhotoModel> photos = new ArrayList<PhotoModel>();
        Cursor cursor = query(selection, selectionArgs);
        // When the provider answers no cursor, the result is an empty list, and the listener is
        // still called.
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                if (cursor.getLong(2) > MIN_PHOTO_SIZE) {
                    PhotoModel photo = new PhotoModel();
                    photo.setOriginalPath(cursor.getString(0));
                    photos.add(photo);
                }
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    private List<AlbumModel> queryAlbums() {
        List<AlbumModel> albums = new ArrayList<AlbumModel>();
        Cursor cursor = query(null, null);
        if (cursor == null) {
            return albums;
        }
        AlbumModel recent = null;
        // Keeps the order albums were first seen. Rows come newest first, so albums are ordered by
        // their newest photo.
        Map<String, AlbumModel> byName = new LinkedHashMap<String, AlbumModel>();
        try {
            while (cursor.moveToNext()) {
                if (cursor.getLong(2) <= MIN_PHOTO_SIZE) {
                    continue;
                }
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                if (recent == null) {
                    // Created at the first photo kept, so when no photo passes the size limit
                    // there is no recent album at all.
                    recent = new AlbumModel(recentName, 0, path, true);
                }
                recent.increaseCount();
                // Photos with no album name count only toward recent.
                if (name == null) {
                    continue;
                }
                AlbumModel album = byName.get(name);
                if (album == null) {
                    // Albums are keyed by display name only, so two folders with the same name
                    // become one album, the same one getAlbum reads back.
                    album = new AlbumModel(name, 0, path, false);
                    byName.put(name, album);
                }
                album.increaseCount();
            }
        } finally {
            cursor.close();
        }
        if (recent != null) {
            albums.add(recent);
        }
        albums.addAll(byName.values());
        return albums;
    }

    private Cursor query(String selection, String[] selectionArgs) {
        // Newest first by DATE_ADDED. The lists and the album order all depend on this sort.
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, selectionArgs,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
    }
}
