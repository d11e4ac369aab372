package com.sytatra.duoyou.utils.zhiban;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtility {

    /**
     * 选中文件的本地路径;没有路径的内容先复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        // file URIs already carry a usable path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Some providers have no _data column or return null for it. Both cases fall through to
        // copying.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // 没有 _data 列
        }
        // The timestamp name gives a new file for each pick. Nothing here deletes these files.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure returns null, including a null stream from openInputStream.
            return null;
        }
        return file.getPath();
    }
}
