/*
 * Streams a downloaded APK response body into auction.apk in the app's external downloads folder
 * and returns that file. writeToFile creates the folder when needed and deletes an existing
 * non-empty file of that name. It then copies the data in 1 KB chunks and rethrows any IO failure
 * after printing it. Both streams are closed in finally, and errors on close are only logged.
 */
package com.galriria.auction.util;

import android.os.Environment;
import android.util.Log;

import com.galriria.auction.AuctionApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public final class ApkSaver {

    /**
     * 保存
     */
    public static File saveApk(ResponseBody responseBody) throws IOException {
        // Every download is written under the same fixed file name, replacing the previous one.
        return writeToFile(responseBody,
                AuctionApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                "auction.apk");
    }

    /**
     * 保存文件
     */
    private static File writeToFile(ResponseBody responseBody, String path, String fileName) throws IOException {
        byte[] buf = new byte[1024];
        File result = null;
        FileOutputStream outputStream = null;
        InputStream is = null;
        try {
            is = responseBody.byteStream();
            File destDir = new File(path);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            result = new File(destDir, fileName);
            // An existing empty file is kept, but FileOutputStream truncates it when opened
            // anyway.
            if (result.exists() && result.length() != 0) {
                result.delete();
            }
            outputStream = new FileOutputStream(result);

            int count;
            // read returns -1 only at end of stream; the last chunk may hold fewer than 1024
            // bytes, so only count bytes are written.
            while ((count = is.read(buf)) != -1) {
                outputStream.write(buf, 0, count);
            }
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is reported, not returned as a saved file.
            throw e;
        } finally {
            try {
                // 关闭输入流
                if (is != null) {
                    is.close();
                }
                // 关闭输出流
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
        return result;
    }
}
