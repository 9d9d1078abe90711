/*
 * Downloads one byte range of a file over HTTP into a shared local file, resuming from the
 * completed size stored for that segment. run() makes up to three attempts. Each attempt sends a
 * Range request from startPos plus completeSize to endPos, writes the body at the matching file
 * offset, and saves progress through DBDao after every chunk and again in finally. Calling
 * setDownloadState(3) from another thread pauses it at the next chunk. On success the file loses
 * its unfinished suffix, the URL's segment rows are deleted and the listener is told; after the
 * last failed attempt the listener hears paused or failed.
 */
package com.ixraro.mgp.sdk.downloader.service;

import android.content.Context;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.DownloadThreadInfo;
import com.ixraro.mgp.sdk.downloader.constants.DownloadConstants;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInnerListener;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程
 */
public class DownloadThread extends Thread
{
    private DownloadAppInfo appInfo;
    
    private Context context;
    
    private DBDao dao;
    
    /**
     * Bytes of this segment already written, counted from startPos; loaded from the stored segment
     * so a new thread resumes where the last one stopped.
     */
    private int completeSize = 0;
    
    /**
     * Accessed only through the synchronized accessors, so a pause set by another thread is seen
     * by the read loop.
     */
    private int downloadState = 0;
    
    private int endPos;
    
    private File file;
    
    /**
     * Total attempts including the first; once retryCount reaches it, the loop in run() ends.
     */
    private final int maxRetries = 3;
    
    private DownloadInnerListener listener;
    
    private int retryCount = 0;
    
    private int startPos;
    
    private int threadId;
    
    private String url;
    
    private boolean downloadSucceeded = false;
    
    /**
     * 是否已连接上服务器
     */
    private boolean connected = false;
    
    public DownloadThread(Context context, DownloadThreadInfo downloadThreadInfo, DownloadAppInfo appInfo, File file,
        DBDao dao, DownloadInnerListener listener)
    {
        this.url = downloadThreadInfo.getUrl();
        this.context = context;
        this.file = file;
        this.listener = listener;
        threadId = downloadThreadInfo.getThreadId();
        startPos = downloadThreadInfo.getStartPos();
        endPos = downloadThreadInfo.getEndPos();
        completeSize = downloadThreadInfo.getCompeleteSize();
        this.dao = dao;
        this.appInfo = appInfo;
    }
    
    /**
     * Cuts UNFINISHED_SUFFIX off the path by its length, renames the file to the result and clears
     * the URL's segment rows; a path without the suffix is left alone, and true is returned either
     * way.
     */
    private boolean finalizeDownloadFile()
    {
        String downFilePath = file.getAbsolutePath();
        if (downFilePath.endsWith(DownloadConstants.UNFINISHED_SUFFIX))
        {
            String changeName =
                downFilePath.substring(0, downFilePath.length() - DownloadConstants.UNFINISHED_SUFFIX.length());
            File newFile = new File(changeName);
            file.renameTo(newFile);
            DownloadLog.d("DownloadThread->下载完成，把xx.temp文件重命名去掉后缀");
            dao.delDownloadThreadInfoByUrl(url);
        }
        
        return true;
    }
    
    /**
     * 设置下载状态
     */
    public synchronized void setDownloadState(int downloadState)
    {
        this.downloadState = downloadState;
    }
    
    /**
     * 获取下载状态
     */
    public synchronized int getDownloadState()
    {
        return downloadState;
    }
    
    @Override
    public void run()
    {
        HttpURLConnection conn = null;
        RandomAccessFile randomAccessFile = null;
        BufferedInputStream bis = null;
        while (retryCount < maxRetries)
        {
            retryCount++;
            try
            {
                URL dwn_url = new URL(url);
                conn = (HttpURLConnection)dwn_url.openConnection();
                conn.setConnectTimeout(8 * 1000);
                conn.setReadTimeout(8 * 1000);
                conn.setRequestMethod("GET");
                // Range ends are inclusive: with startPos 0, endPos 1023 and completeSize 512 this
                // asks for bytes=512-1023, the 512 bytes still missing.
                conn.setRequestProperty("Range", "bytes=" + (startPos + completeSize) + "-" + endPos);
                int responseCode = conn.getResponseCode();
                // A 200 is accepted only for a segment starting at 0; for any other start it fails
                // the 206 check below and the attempt counts as an error.
                if (responseCode == HttpURLConnection.HTTP_OK && startPos == 0)
                {
                    // The server ignored the Range and sends the whole file, so the segment is
                    // written again from its start.
                    completeSize = 0;
                }
                else if (responseCode != HttpURLConnection.HTTP_PARTIAL)
                {
                    throw new IOException("Unexpected response code: " + responseCode);
                }
                // Set once the server has answered with a usable status. After the last failed
                // attempt, this flag decides between reporting paused and reporting failed.
                connected = true;
                System.out.println("responseCode:" + responseCode);
                bis = new BufferedInputStream(conn.getInputStream());
                // In rwd mode each write to the file's content reaches storage synchronously, and
                // the seek puts bytes where the requested range begins.
                randomAccessFile = new RandomAccessFile(file, "rwd");
                randomAccessFile.seek(startPos + completeSize);
                byte[] buffer = new byte[4096];
                int lenght = -1;
                // Start is reported only when no bytes of the segment exist yet, including after a
                // 200 reset, and not on a resumed attempt.
                if (completeSize == 0 && listener != null)
                {
                    if (listener != null)
                    {
                        DownloadLog.d("DownloadThread->线程: " + threadId + " #下载开始#");
                        listener.onDownloadStart(appInfo);
                    }
                }
                // Stops when the position passes endPos (inclusive) or the stream ends, whichever comes
                // first.
                while (startPos + completeSize <= endPos)
                {
                    // 状态 3 表示暂停
                    if (getDownloadState() == 3)
                    {
                        bis.close();
                        randomAccessFile.close();
                        DownloadLog.d("DownloadThread->线程: " + threadId + " #下载暂停#");
                        if (listener != null)
                        {
                            listener.onDownloadPaused(appInfo);
                            dao.updateDownloadThreadInfo(threadId, completeSize, url);
                        }
                        // Returning still runs finally, which saves completeSize again even when
                        // no listener is set.
                        return;
                    }
                    if ((lenght = bis.read(buffer, 0, 4096)) != -1)
                    {
                        randomAccessFile.write(buffer, 0, lenght);
                        completeSize += lenght;
                        if (listener != null)
                        {
                            listener.onDownloading(appInfo, completeSize);
                        }
                        DownloadLog.d("DownloadThread->线程: " + threadId + " #下载中...#");
                        // Saving after each chunk lets a later DownloadThread, built from the
                        // stored segment, resume near this point.
                        dao.updateDownloadThreadInfo(threadId, completeSize, url);
                    }
                    else
                    {
                        break;
                    }
                }
                // Arriving here with the position still at or before endPos means the stream ended
                // early; the exception sends control to the retry path with completeSize kept. For
                // example, with start 0, end 1023 and 700 bytes read, 700 <= 1023, so the next
                // attempt requests bytes=700-1023.
                if (startPos + completeSize <= endPos)
                {
                    throw new IOException("Stream ended before segment end");
                }
                if (listener != null)
                {
                    downloadSucceeded = true;
                    DownloadLog.d("DownloadThread->线程：" + threadId + "#下载成功！#");
                    if (finalizeDownloadFile())
                    {
                        listener.onDownloadSuccess(appInfo);
                    }
                }
                // Makes the while condition false so a finished segment makes no more attempts.
                retryCount = maxRetries;
            }
            catch (Exception e)
            {
                // Earlier attempts only log; the next attempt starts from the current
                // completeSize, so bytes already written are not requested again.
                if (retryCount < maxRetries)
                {
                    DownloadLog.e("DownloadThread->线程：" + threadId + " #下载异常，重新连接#，原因：" + e.getMessage());
                }
                else
                {
                    if (listener != null)
                    {
                        if (connected)
                        {
                            DownloadLog.e("DownloadThread->线程：" + threadId + " #下载暂停#，原因："
                                + e.getMessage());
                            listener.onDownloadPaused(appInfo);
                        }
                        else
                        {
                            DownloadLog.e("DownloadThread->线程：" + threadId + " #下载失败#，原因："
                                + e.getMessage());
                            listener.onDownloadFailed(appInfo, e.getMessage());
                        }
                        downloadSucceeded = false;
                    }
                    dao.updateDownloadThreadInfo(threadId, completeSize, url);
                    DownloadLog.e(e.getMessage());
                }
            }
            finally
            {
                try
                {
                    // Runs after every attempt, including success and pause; after a success
                    // finalizeDownloadFile may already have deleted the segment rows, and this
                    // update then matches no row.
                    dao.updateDownloadThreadInfo(threadId, completeSize, url);
                    if (bis != null)
                    {
                        bis.close();
                    }
                    if (randomAccessFile != null)
                    {
                        randomAccessFile.close();
                    }
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
                catch (IOException e2)
                {
                    DownloadLog.e(e2.getMessage());
                }
            }
        }
    }
}
