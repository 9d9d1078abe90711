/*
 * Takes a picture from the camera or the gallery, optionally passes it through the system crop
 * activity, and saves it as a size-limited JPEG in a CropImage folder on external storage. All
 * state is static: init stores the Activity that starts every intent, and openCamera or openPhoto
 * record the file name and crop settings before starting an intent with a request code. The host
 * Activity must forward its results to onActivityResult. That method either sends the image to
 * startPhotoZoom for cropping or calls compressImage and then reports the saved path to the
 * registered callback. Sampling and EXIF rotation keep the decoded bitmap upright and near 1024
 * pixels.
 */
package com.lanreza.nemou3d;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCrop {
	// 拍照通讯码
	public static final int PHOTOHRAPH = 1;
	// 缩放通讯码
	public static final int PHOTOZOOM = 2;
	// 结果通讯码
	public static final int PHOTORESOULT = 3;
	// 相册通讯码
	public static final int PHOTOALBUM = 4;
	// 默认通讯码
	public static final int NONE = 0;
	// 零时保存图片地址
	private static String savePath = Environment.getExternalStorageDirectory() + "/CropImage";
	/**
	 * File name with .jpg appended; set by openCamera or openPhoto and reused by startPhotoZoom
	 * and onActivityResult to build the output path.
	 */
	private static String _photoName = "";
	/**
	 * Crop flag kept as a string; only the exact value "false" selects the request codes that skip
	 * the crop step.
	 */
	private static String _crop = "false";
	/**
	 * Crop aspect ratio and output size, passed unchanged as extras to the crop intent.
	 */
	private static int _aspectX;
	private static int _aspectY;
	private static int _outputX;
	private static int _outputY;

	private static ImageCropCallbackListener _imageCropCallback;
	private static ImageCrop instance;
	private static Activity activity;
	private static String TAG = "ImageCrop";
	public static final String IMAGE_UNSPECIFIED = "image/*";

	// 裁剪后图片Uri
	private static Uri imgUri = null;

	/**
	 * Creates the instance lazily on first call; all data lives in static fields, so every caller
	 * shares the same state.
	 */
	public static ImageCrop getInstance() {
		if (instance == null) {
			instance = new ImageCrop();
		}
		return instance;
	}

	/**
	 * Must run before any open or result call, because they all start intents or resolve content
	 * through this Activity.
	 */
	public void init(Activity context) {
		activity = context;
	}

	/**
	 * Returns an integer decode divisor. For a 4000x3000 image at 1024x1024, the height ratio
	 * round(2.93) is 3 and the width ratio round(3.91) is 4, so the smaller value, 3, is taken
	 * first.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 取得图片的实际宽高和我们需要的宽高比例
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 取两个比例中较小的一个作为缩放因子
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			float totalPixels = width * height;
			// The factor grows only while the sampled pixel count exceeds twice the requested
			// area; for 4000x3000 at 3, 12,000,000/9 is about 1.33 million, under the 2,097,152
			// cap, so 3 is kept.
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			//一直缩放到像素小于要求的像素
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Decodes in two passes: a bounds-only pass fills outWidth and outHeight, then the real decode
	 * uses the sample size computed for a 1024x1024 target, and the result is rotated to match its
	 * EXIF orientation.
	 */
	public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage) throws IOException {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// 如果为true，解码器将返回null（位图中没有）,但if sets outWidth，outHeight和outMimeType，
		// 这样就允许调用代码读取位图内容的尺寸和类型，而无需分配内存。
		options.inJustDecodeBounds = true;
		// A separate stream is opened for each pass because the first decode consumes it.
		InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
		BitmapFactory.decodeStream(imageStream, null, options);
		imageStream.close();

		// Calculate inSampleSize 取得想要缩放的倍数
		options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		imageStream = context.getContentResolver().openInputStream(selectedImage);
		Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
		imageStream.close();

		img = rotateImageIfRequired(context, img, selectedImage);

		return img;
	}

	private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

		InputStream input = context.getContentResolver().openInputStream(selectedImage);
		ExifInterface ei = null;
		// The InputStream constructor of ExifInterface exists only from API 24; older versions
		// read the Uri's path, which names a real file only for file Uris.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			ei = new ExifInterface(input);
		} else {
			ei = new ExifInterface(selectedImage.getPath());
		}
		input.close();

		int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

		// Only the three plain rotations are handled; flips and unknown values return the bitmap
		// unchanged.
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return rotateImage(img, 90);

		case ExifInterface.ORIENTATION_ROTATE_180:
			return rotateImage(img, 180);

		case ExifInterface.ORIENTATION_ROTATE_270:
			return rotateImage(img, 270);

		default:
			return img;
		}
	}

	/**
	 * Builds a filtered, rotated copy and recycles the source, so callers must not use the passed
	 * bitmap afterwards.
	 */
	private static Bitmap rotateImage(Bitmap img, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
		img.recycle();
		return rotatedImg;
	}

	/**
	 * Decodes at full resolution without sampling; returns null on an IOException or when the
	 * stream cannot be decoded.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * 开启相机
	 */
	public static void openCamera(String photoName, String crop, int aspectX, int aspectY, int outputX, int outputY) {

		// On Android 6.0 and later without camera permission, this only requests the permission
		// with code 1001 and returns, so openCamera has to be called again once permission is
		// granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 1001);

			return;
		}

		File f = new File(savePath);
		if (!f.exists()) {
			f.mkdirs();
		}

		_photoName = photoName + ".jpg";
		_crop = crop;
		_aspectX = aspectX;
		_aspectY = aspectY;
		_outputX = outputX;
		_outputY = outputY;
		// The camera writes its full-size picture to this file Uri, which later feeds the crop or
		// compression step.
		imgUri = Uri.fromFile(new File(savePath + "/" + _photoName));

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		// A crop value of exactly "false" returns as PHOTORESOULT and is compressed at once; any
		// other value returns as PHOTOHRAPH and goes to the crop activity first.
		if (crop.equals("false")) {
			activity.startActivityForResult(intent, PHOTORESOULT);
		} else {
			activity.startActivityForResult(intent, PHOTOHRAPH);
		}
	}

	/**
	 * 打开相册
	 */
	public static void openPhoto(String photoName, String crop, int aspectX, int aspectY, int outputX, int outputY) {
		File f = new File(savePath);
		if (!f.exists()) {
			f.mkdirs();
		}

		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		Log.d("openPhoto", "1");
		_photoName = photoName + ".jpg";
		_crop = crop;
		_aspectX = aspectX;
		_aspectY = aspectY;
		_outputX = outputX;
		_outputY = outputY;

		// Without cropping, the pick returns as PHOTOALBUM and is compressed directly; otherwise
		// it returns as PHOTOZOOM and the picked Uri goes to startPhotoZoom.
		if (crop.equals("false")) {
			activity.startActivityForResult(intent, PHOTOALBUM);
		} else {
			activity.startActivityForResult(intent, PHOTOZOOM);
		}
	}

	/**
	 * 裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// 裁剪后输出文件
		imgUri = Uri.fromFile(new File(savePath, _photoName));

		// With return-data false, the crop activity writes its JPEG into the save file named by
		// imgUri instead of returning it in the intent, and its result comes back as PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", _crop);
		intent.putExtra("aspectX", _aspectX);
		intent.putExtra("aspectY", _aspectY);
		intent.putExtra("outputX", _outputX);
		intent.putExtra("outputY", _outputY);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

		activity.startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * Decodes imgUri with sampling and rotation, then lowers JPEG quality by 5 from 100 until the
	 * encoded size is within the limit. The check uses integer division, so anything up to 263,167
	 * bytes counts as 256 KB. The bitmap is then written to pathName.
	 */
	public static void compressImage(String pathName) throws IOException {
		Bitmap bitmap = handleSamplingAndRotationBitmap(activity, imgUri);
		// 创建字节输出流对象
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(new File(pathName)));
		// 创建一个ByteArrayOutputStream用于缓存压缩后的bitmap
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 将bitmap缓存至ByteArrayOutputStream中，quality=100表示不压缩
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// 循环判断压缩后图片是否超过限制大小
		while (baos.toByteArray().length / 1024 > 256) {
			if (quality >= 0) {
				// 重置bao即清空bao
				baos.reset();
				// 按当前质量压缩，把压缩后的数据存放到baos中
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				// 每次都减少5
				quality -= 5;
			} else {
				break;
			}
		}

		// Each loop pass encodes before it subtracts 5, so the file is written at 5 below the last
		// quality that was measured.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);

		os.flush();
		os.close();
	}

	/**
	 * 处理回调值
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @throws IOException
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) throws IOException {
		Log.d("onActivityResult", Integer.toString(requestCode));
		// A cancelled result stops here for every request code.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// 处理结果
		if (requestCode == PHOTOZOOM) {
			// 读取相册缩放图片
			if (data == null) {
				Log.e(TAG, "data is null");
				return;
			}

			if (data.getData() == null) {
				Log.e(TAG, "data.getData() is null");
				return;
			}

			// The gallery Uri is only the crop source; the cropped output goes to the save file.
			startPhotoZoom(data.getData());
		}
		if (requestCode == PHOTOALBUM) {
			// 读取相册图片
			if (data == null) {
				Log.e(TAG, "data is null");
				return;
			}

			if (data.getData() == null) {
				Log.e(TAG, "data.getData() is null");
				return;
			}

			// Without cropping, compressImage reads the picked gallery item directly through this
			// Uri.
			imgUri = data.getData();
			Bitmap bitmap = decodeUriAsBitmap(imgUri);
			if (bitmap == null) {
				Log.e(TAG, "bitmap is null");
			}

			// The compressed result always goes to savePath/_photoName and replaces any earlier
			// file of that name.
			String IMAGE_File_Name = ImageCrop.savePath + "/" + _photoName;
			compressImage(IMAGE_File_Name);
			Log.e("ImageCrop", "保存成功:" + IMAGE_File_Name);
			if (_imageCropCallback != null) {
				Log.e("ImageCrop", "回调c#");
				_imageCropCallback.onImageCropCallback(IMAGE_File_Name);
			}
		}
		if (requestCode == PHOTOHRAPH) {
			if (imgUri == null) {
				Log.e(TAG, "PHOTOHRAPH imgUri is null");
				return;
			}
			// For the camera, imgUri is the file that openCamera asked the camera to write.
			startPhotoZoom(imgUri);
		}
		// Reached after cropping or after a camera shot without cropping; in both cases imgUri
		// points at the file to compress.
		if (requestCode == PHOTORESOULT) {
			Bitmap bitmap = decodeUriAsBitmap(imgUri);
			if (bitmap == null) {
				Log.e(TAG, "bitmap is null");
			}
			String IMAGE_File_Name = ImageCrop.savePath + "/" + _photoName;
			compressImage(IMAGE_File_Name);
			Log.e("ImageCrop", "保存成功:" + IMAGE_File_Name);
			if (_imageCropCallback != null) {
				Log.e("ImageCrop", "回调c#");
				_imageCropCallback.onImageCropCallback(IMAGE_File_Name);
			}
		}
	}

	// 添加接口
	public static void setImageCropCallback(ImageCropCallbackListener imageCropCallback) {
		// The listener receives the saved file path after each compression in the album or result
		// step.
		_imageCropCallback = imageCropCallback;
	}
}
