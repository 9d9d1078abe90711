package com.lanreza.nemou3d;

/**
 * Implemented by the game (a C# proxy): receives the path of the saved image.
 */
public interface ImageCropCallbackListener {

	void onImageCropCallback(String path);
}
