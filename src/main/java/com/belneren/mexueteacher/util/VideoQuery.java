/*
 * Lists recent videos from external MediaStore, newest modified first and capped at limit rows.
 * For each row larger than 10 bytes it reads duration metadata with MediaMetadataRetriever and
 * formats the duration and file size into a VideoBean. Rows whose formatted duration is "00:00"
 * are dropped. The cursor and any retriever still open are released in finally, and any Throwable
 * propagates unchanged through rethrow.
 */
package com.belneren.mexueteacher.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belneren.mexueteacher.bean.VideoBean;

import java.util.ArrayList;

public class VideoQuery {
    /**
     * Returns null when the query yields no cursor or no rows, but an empty list when rows exist
     * and all are filtered out, so callers must handle both. The resolver used comes from c.
     */
    @SuppressLint("NewApi")
    public static ArrayList<VideoBean> queryVideos(Context c, ContentResolver cr,
                                                   int limit) {
        Cursor videoCursor = null;
        MediaMetadataRetriever mmr = null;
        try {
            StringBuffer limitString = new StringBuffer();
            ContentResolver resolver = c.getContentResolver();
            // Appended to the sort column, so limit 20 gives "date_modified DESC limit 20"; before
            // Android R the row limit travels inside the sort order clause, later as a query argument.
            limitString.append(" DESC").append(" limit ")
                    .append(String.valueOf(limit));
            String[] projection = new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DURATION};
            // From Android R the sort and limit go in a query-argument Bundle; older releases use
            // the sort-order string built above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{MediaStore.Video.Media.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
                videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, queryArgs, null);
            } else {
                videoCursor = resolver
                        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                projection, null,
                                null, MediaStore.Video.Media.DATE_MODIFIED
                                + limitString.toString());
            }
            ArrayList<VideoBean> videoInfoList = new ArrayList<VideoBean>();
            if (videoCursor == null || videoCursor.getCount() == 0) {
                return null;
            }
            if (videoCursor.moveToFirst()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                int idIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

                int dataIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int displayNameIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                int sizeIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int durationIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

                do {
                    int _id = videoCursor.getInt(idIndex);

                    String videoNativePath = videoCursor.getString(dataIndex);
                    String title = videoCursor.getString(displayNameIndex);
                    long longSize = videoCursor.getLong(sizeIndex);
                    long longDuration = videoCursor.getLong(durationIndex);
                    // Files of 10 bytes or less are skipped without opening a retriever.
                    if (longSize > 10) {
                        mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(videoNativePath);
                        String nativeThumbnail;
                        if (!TextUtils.isEmpty(title)) {
                            String[] split = title.split(".");
                            if (split.length > 0) {
                                nativeThumbnail = split[0];
                            } else {
                                nativeThumbnail = String.valueOf(System.currentTimeMillis());
                            }
                        } else {
                            nativeThumbnail = String.valueOf(System.currentTimeMillis());
                        }
                        // The duration comes from the file's metadata and overrides the cursor's
                        // DURATION value. If the metadata is empty, longDurationStr stays null,
                        // which is not "00:00", so the video is still listed.
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String longDurationStr = null;
                        if (!TextUtils.isEmpty(duration)) {
                            longDuration = Long.parseLong(duration);
                            longDurationStr = TimeUtils.formatDuration(
                                    longDuration);
                        }
                        String size = null;
                        // A failure while computing the size is printed and leaves size null; the
                        // video is still added.
                        try {
                            size = FileSizeUtils.formatFileSize(
                                    FileSizeUtils.getFileSize(videoNativePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mmr.release();
                        // Nulled after release so finally does not release it again; if an
                        // exception escapes mid-row, mmr is still set and finally releases it.
                        mmr = null;
                        if (!"00:00".equals(longDurationStr)) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setVideoNativePath(videoNativePath);
                            videoBean.setNativeThumbnail("");
                            videoBean.setTitle(title);
                            videoBean.setSize(size);
                            videoBean.setLongSize(longSize);
                            videoBean.setDuration(longDurationStr);
                            videoInfoList.add(videoBean);
                        }
                    }
                } while (videoCursor.moveToNext());
            }
            videoCursor.close();
            return videoInfoList;
        } catch (Throwable e) {
            // Throwables leave unwrapped, checked ones included; see rethrow.
            throw rethrow(e);
        } finally {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Exception ignored) {
                }
            }
            if (videoCursor != null) {
                videoCursor.close();
            }
        }
    }

    // 原样抛出异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as-is, even a
        // checked one that callers never declared. The RuntimeException return type only lets
        // callers write throw rethrow(e); the method never returns.
        throw (T) thrown;
    }
}
