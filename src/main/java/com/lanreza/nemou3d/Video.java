/*
 * Opens the media picker for videos and resolves the chosen item to a file path through the
 * content resolver's DATA column. It then passes that path, or the string "false" when none is
 * found, to a static callback. init must supply the Activity before openVideo is called, and the
 * host Activity must forward its results to onActivityResult.
 */
package com.lanreza.nemou3d;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class Video {

  private static Video instance;
  private static Activity activity;
  private static String VideoTAG = "VideoData";
  private static VideoCallbackListener _videoCropCallback;

  public static final int VideoSelectFinish = 100;

  public static Video getInstance() {
    if (instance == null) {
      instance = new Video();
    }
    return instance;
  }

  public void init(Activity context) {
    activity = context;
  }

  /**
   * The argument becomes the MIME type filter of the pick intent.
   */
  public static void openVideo(String cropImage) {
    Intent mediaIntent = new Intent(Intent.ACTION_PICK, null);
    mediaIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cropImage);
    activity.startActivityForResult(mediaIntent, VideoSelectFinish);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) throws IOException {

    // A result without data returns before the callback, so the listener hears nothing about a
    // cancelled pick.
    if (data == null) {
      // Whoops - it looks like the user didn't select anything.
      return;
    }

    if (data.getData() == null) {
      // Whoops - it looks like the user didn't select anything.
      return;
    }

    String result = null;

    Uri videoFileUri = data.getData();
    String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};

    Cursor cursor = activity.getContentResolver().query(
            videoFileUri, filePathColumn, null, null, null
    );

    if (cursor != null) {

      // Only the first row of the query is read.
      if (cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
        if (columnIndex > -1) {
          result = cursor.getString(columnIndex);
        }
      }

      cursor.close();
    }

    // A path is delivered only for the VideoSelectFinish request code, while a missing path
    // reports "false" for any request code.
    if (result != null) {
      if (_videoCropCallback != null && requestCode == VideoSelectFinish) {
        _videoCropCallback.onVideoCallback(result);
      }
    } else if (_videoCropCallback != null) {
      _videoCropCallback.onVideoCallback("false");
    }
  }

  // 添加接口
  public static void setVideoCallback(VideoCallbackListener videoCropCallback) {
    _videoCropCallback = videoCropCallback;
  }
}
