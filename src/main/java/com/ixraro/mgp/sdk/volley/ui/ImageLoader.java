package com.ixraro.mgp.sdk.volley.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.error.VolleyError;
import com.ixraro.mgp.sdk.volley.request.ImageRequest;

/**
 * Loads an image by GET into a listener; repeated loads are answered from the response cache while
 * the server allows it.
 */
public class ImageLoader {
	/**
	 * Called with a null bitmap when the load starts, then with the bitmap or the error.
	 */
	public interface ImageListener extends Response.Listener<Bitmap>, Response.ErrorListener {
	}

	public void get(String url, ImageListener listener) {
		listener.onResponse(null);
		Volley.getInstance().execute(new ImageRequest(0, url, url, listener, 0, 0, ImageView.ScaleType.CENTER_INSIDE,
				Bitmap.Config.ARGB_8888, listener));
	}

	/**
	 * Shows the default image (0: none) while loading, then the bitmap, or the error image.
	 */
	public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
			final int errorImageResId) {
		return new ImageListener() {
			@Override
			public void onResponse(Bitmap response) {
				if (response != null) {
					view.setImageBitmap(response);
				} else if (defaultImageResId != 0) {
					view.setImageResource(defaultImageResId);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorImageResId != 0) {
					view.setImageResource(errorImageResId);
				}
			}
		};
	}
}
