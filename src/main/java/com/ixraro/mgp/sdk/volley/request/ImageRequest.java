/*
 * Decodes a body into a bitmap in two passes. A bounds-only decode gives the source size, and a
 * target size is derived from the bounds and the scale type. The real decode then uses the largest
 * power-of-two sample size that keeps the image at or above the target, and a final scale trims
 * any excess. A failed decode becomes a ParseError; a success carries the cache entry that the
 * response headers allow.
 */
package com.ixraro.mgp.sdk.volley.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

import com.ixraro.mgp.sdk.volley.core.HttpHeaderParser;
import com.ixraro.mgp.sdk.volley.core.NetworkResponse;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.error.ParseError;

/**
 * Decodes the body into a bitmap no larger than maxWidth x maxHeight (0: no bound). FIT_XY
 * stretches it to the bounds, CENTER_CROP covers them, any other scale type fits inside them.
 */
public class ImageRequest extends Request<Bitmap> {
	private final Response.Listener<Bitmap> listener;
	private final int maxWidth;
	private final int maxHeight;
	private final ScaleType scaleType;
	private final Bitmap.Config decodeConfig;

	public ImageRequest(int method, String url, Object label, Response.Listener<Bitmap> listener, int maxWidth,
			int maxHeight, ScaleType scaleType, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
		super(method, url, label, errorListener);
		this.listener = listener;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.scaleType = scaleType;
		this.decodeConfig = decodeConfig;
		setTag(label);
	}

	@Override
	public void deliverResponse(Bitmap response) {
		listener.onResponse(response);
	}

	@Override
	public Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
		byte[] data = response.data;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int targetWidth = width;
		int targetHeight = height;
		if (scaleType == ScaleType.FIT_XY) {
			targetWidth = maxWidth > 0 ? maxWidth : width;
			targetHeight = maxHeight > 0 ? maxHeight : height;
		} else if (width > 0 && height > 0 && (maxWidth > 0 || maxHeight > 0)) {
			double widthRatio = maxWidth > 0 ? (double) maxWidth / width : Double.NaN;
			double heightRatio = maxHeight > 0 ? (double) maxHeight / height : Double.NaN;
			// A missing bound leaves only the other ratio. Example: a 1000x500 image with bounds
			// 200x200 gives ratios 0.2 and 0.4. CENTER_CROP takes 0.4 for 400x200, and the other
			// types take 0.2 for 200x100.
			double ratio = Double.isNaN(widthRatio) ? heightRatio : Double.isNaN(heightRatio) ? widthRatio
					: scaleType == ScaleType.CENTER_CROP ? Math.max(widthRatio, heightRatio)
							: Math.min(widthRatio, heightRatio);
			targetWidth = Math.max(1, (int) (width * ratio));
			targetHeight = Math.max(1, (int) (height * ratio));
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = decodeConfig;
		options.inSampleSize = 1;
		// The sample size doubles while both halved sides stay at or above the target. For
		// 1000x500 down to 200x100, size 2 gives 500x250 and size 4 gives 250x125; size 8 would
		// give a width of 125, below 200, so 4 is used.
		while (targetWidth > 0 && targetHeight > 0 && width / (options.inSampleSize * 2) >= targetWidth
				&& height / (options.inSampleSize * 2) >= targetHeight) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			return Response.error(new ParseError(response));
		}
		// Scales only when a side is above the target, so the 250x125 decode from that example
		// becomes 200x100, while a decode already within both target sides is kept as it is.
		if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight) {
			bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		}
		return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
	}
}
