package com.lanreza.nemou3d;

/**
 * Implemented by the game (a C# proxy): receives the picked video's path, or "false".
 */
public interface VideoCallbackListener {

  void onVideoCallback(String path);
}
