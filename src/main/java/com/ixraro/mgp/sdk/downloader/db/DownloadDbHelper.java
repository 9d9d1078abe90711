/*
 * Opens the download database at schema version 1 and creates its two tables on first use:
 * download_thread_tab stores each segment's start, end and completed size, and download_tab stores
 * each app's update details, status and progress. Like DBDao, it is a lazily built singleton whose
 * static context must be set by getInstance before the holder class loads.
 */
package com.ixraro.mgp.sdk.downloader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基础信息
 */
public class DownloadDbHelper extends SQLiteOpenHelper
{
	private static Context context;

	private DownloadDbHelper()
	{
		// super must come first, so the reflection guard below runs only after the helper is
		// constructed.
		super(context, "cymgsdk_download.db", null,
				1);
		if (DbHelperHolder.instance != null)
		{
			throw new RuntimeException("禁止使用反射来创建对象!");
		}
	}
	
	public static DownloadDbHelper getInstance(Context context)
	{
		DownloadDbHelper.context = context;
		return DbHelperHolder.instance;
	}

	/**
	 * 内部类单例模式(JVM保证单一实例)
	 */
	private static class DbHelperHolder
	{
		private static DownloadDbHelper instance = new DownloadDbHelper();
	}

	/**
	 * 创建下载线程表和下载应用表
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String sql1 = "CREATE TABLE IF NOT EXISTS download_thread_tab (_id integer PRIMARY KEY AUTOINCREMENT,_thread_id  integer,_start_pos integer,_end_pos integer,_compelete_size integer,_url char)";
		db.execSQL(sql1);
		String sql2 = "CREATE TABLE IF NOT EXISTS download_tab (_app_id integer PRIMARY KEY AUTOINCREMENT,_app_name varchar,_app_size integer,_app_download_url varchar,_app_new_version varchar,_update_title varchar,_update_description varchar,_update_level integer,_app_download_status integer,_app_compeleted_size integer,_package_id varchar )";
		db.execSQL(sql2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// 暂不处理数据库升级
	}

}
