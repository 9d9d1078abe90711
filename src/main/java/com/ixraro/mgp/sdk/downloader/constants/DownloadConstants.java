package com.ixraro.mgp.sdk.downloader.constants;

/**
 * 下载常量
 */
public class DownloadConstants {

	/** 未完成文件的后缀 */
	public static final String UNFINISHED_SUFFIX = ".temp";

	/** 下载文件存放目录 */
	public static final String DEFAULT_STORAGE_FOLDER = "cyou_update";

	/** 下载时SD卡需保留的空间（字节） */
	public static final long MIN_SDCARD_SIZE = 10 * 1024 * 1024;

	/** 下载时机身存储需保留的空间（字节） */
	public static final long MIN_ROM_SIZE = 10 * 1024 * 1024;
}
