/*
 * Streams an HTTP entity's body into a file, either written fresh or appended for resumed
 * downloads, and reports progress through RequestCallBackHandler, which can stop the copy by
 * returning false. After a complete copy, the file may be renamed to the suggested response name
 * in the same directory.
 */
package com.belneren.sdk.httpdownload.http.callback;

import android.text.TextUtils;

import com.belneren.sdk.httpdownload.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

public class FileDownloadHandler {
    /**
     * Reads the contents of HttpEntity, writing it to {@link File}. The execution can be cancelled.
     * 
     * @param entity
     * @param callBackHandler
     * @param target
     * @param isResume
     * @param responseFileName
     * @return
     * @throws IOException
     */
    public File handleEntity(HttpEntity entity, RequestCallBackHandler callBackHandler, String target,
                             boolean isResume, String responseFileName) throws IOException {
        // Returns null without touching the disk when there is no body or no target path.
        if (entity == null || TextUtils.isEmpty(target)) {
			return null;
		}
    	File targetFile = new File(target);
    	if (!targetFile.exists()) {
			File dir = targetFile.getParentFile();
			if (dir.exists() || dir.mkdirs()) {
				targetFile.createNewFile();
			}
		}
        long current = 0;
        FileOutputStream fileOutputStream = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
        	if (isResume) {
                // On resume the bytes already on disk count as done: with 1000 bytes present and a
                // content length of 4000, total is 5000 and the first report is 1000 of 5000.
                current = targetFile.length();
                fileOutputStream = new FileOutputStream(target, true);
            } else {
                fileOutputStream = new FileOutputStream(target);
            }
			final long total = entity.getContentLength()+current;
			bis = new BufferedInputStream(entity.getContent());
			bos = new BufferedOutputStream(fileOutputStream);
            // A false return here or in the loop stops the copy and returns the partly written
            // file without renaming it; the finally block still closes the streams.
            if (callBackHandler != null && !callBackHandler.updateProgress(total, current, true)) { // 第一次
            	return targetFile;
            }
			
			final byte[] tmp = new byte[4096];
			int len;
			while ((len = bis.read(tmp)) != -1) {
				bos.write(tmp, 0, len);
				current+=len;
				if (callBackHandler != null && !callBackHandler.updateProgress(total, current, false)) {
					return targetFile;
				}
			}
			
			bos.flush();
			// 确保callBackHandler被调用
			if (callBackHandler != null) {
			    callBackHandler.updateProgress(total, current, true);
			}
		} finally {
		    IOUtils.closeQuietly(bis);
		    IOUtils.closeQuietly(bos);
		    IOUtils.closeQuietly(fileOutputStream);
		}
        
        // Only the last path segment of the suggested name is used, and "." or ".." is refused, so
        // the renamed file stays in the target's directory.
        String fileName = TextUtils.isEmpty(responseFileName) ? null : new File(responseFileName).getName();
        if (targetFile != null && targetFile.exists() && !TextUtils.isEmpty(fileName)
                && !".".equals(fileName) && !"..".equals(fileName)) {
            File responseFile = new File(targetFile.getParent(), fileName);
            // While the name is taken, a current-millisecond prefix is added until a free name is
            // found; if the rename fails, the original file is kept.
            while (responseFile.exists()) {
                responseFile = new File(targetFile.getParent(), System.currentTimeMillis() + fileName);
            }
            if (!targetFile.renameTo(responseFile)) {
                responseFile = targetFile;
            }
            targetFile = responseFile;
        }
        return targetFile;
    }
}
