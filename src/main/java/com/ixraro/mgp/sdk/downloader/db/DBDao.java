/*
 * Wraps the two download tables in a process-wide singleton: download_tab holds one row per app,
 * matched by its download URL, and download_thread_tab holds one row per download segment, matched
 * by thread id plus URL. The first getInstance call must pass a Context, because the constructor
 * reads the static context while the holder class builds the instance. Reads build fresh bean
 * objects from cursors and close the cursor before returning. Writes go straight to the database
 * with no transaction. DownloadThread calls updateDownloadThreadInfo to save segment progress and
 * delDownloadThreadInfoByUrl once a file is finished.
 */
package com.ixraro.mgp.sdk.downloader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.DownloadThreadInfo;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库层
 */
public class DBDao
{
	/**
	 * Every getInstance call sets this, but only the value present when DBDaoHolder first loads is
	 * used to build the helper.
	 */
	private static Context context;
	
	private DownloadDbHelper dbHelper;

	private DBDao()
	{
		// While DBDaoHolder is being initialized its instance field is still null, so the first
		// construction passes; any later constructor call, such as a reflective one, finds it set
		// and throws.
		if (DBDaoHolder.instance != null)
		{
			throw new RuntimeException("禁止使用反射来创建对象!");
		}
		// 初始化数据库连接
		dbHelper = DownloadDbHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * 内部类单例模式(JVM保证单一实例)
	 * 
	 */
	private static class DBDaoHolder
	{
		/**
		 * Built when getInstance first reads this field; JVM class initialization runs it once
		 * even with concurrent callers.
		 */
		private static DBDao instance = new DBDao();
	}

	public static DBDao getInstance(Context context)
	{
		// Must come before the holder is touched on the next line, since the constructor reads
		// this field during that first access.
		DBDao.context = context;
		return DBDaoHolder.instance;
	}

	public void closeDb()
	{
		dbHelper.close();
	}

	public void delDownloadAppInfoByUrl(String url)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Removes every row with this URL; a URL with no rows is not an error.
		db.delete("download_tab", "_app_download_url=?", new String[]
								{ url });
	}

	public void delDownloadThreadInfoByUrl(String url)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("download_thread_tab", "_url=?", new String[]
								{ url });
	}

	/**
	 * 查询所有下载的APP
	 */
	public List<DownloadAppInfo> getAllDownloadAppInfos()
	{
		List<DownloadAppInfo> infos = new ArrayList<DownloadAppInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select _app_id,_app_name,_app_size,_app_download_url,_app_new_version,_update_title,_update_description,_update_level,_app_download_status,_app_compeleted_size,_package_id from download_tab";

		DownloadLog.d("DBDao->getDownloadAppInfos SQL:" + sql);
		// Columns are read by position below, so indexes 0 to 10 must stay in the order of the
		// select list; an empty table yields an empty list.
		Cursor cursor = db.rawQuery(sql, new String[]
		{});
		while (cursor.moveToNext())
		{
			DownloadAppInfo info = new DownloadAppInfo();
			info.setApp_id(cursor.getInt(0));
			info.setApp_name(cursor.getString(1));
			info.setApp_size(cursor.getInt(2));
			info.setDownload_url(cursor.getString(3));
			info.setApp_new_version(cursor.getString(4));
			info.setUpdate_title(cursor.getString(5));
			info.setUpdate_description(cursor.getString(6));
			info.setUpdate_level(cursor.getInt(7));
			info.setDownloadStatus(cursor.getInt(8));
			info.setCompeleteSize(cursor.getInt(9));
			info.setPackage_id(cursor.getString(10));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	/**
	 * 通过下载地址查询download_tab记录
	 */
	public DownloadAppInfo getDownloadAppInfoByUrl(String url)
	{
		// Returned even when nothing matches or the database is not open, so callers get a bean
		// with default fields rather than null.
		DownloadAppInfo info = new DownloadAppInfo();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 数据库已打开时才查询
		if (db.isOpen())
		{
			Cursor cursor = db.rawQuery("select * from download_tab where _app_download_url=?", new String[]
			{ url });
			// 取第一条记录
			if (cursor.moveToFirst())
			{
				// Columns are looked up by name because select * gives no fixed column order.
				info.setApp_id(cursor.getInt(cursor.getColumnIndex("_app_id")));
				info.setApp_name(cursor.getString(cursor.getColumnIndex("_app_name")));
				info.setApp_size(cursor.getInt(cursor
						.getColumnIndex("_app_size")));
				info.setDownload_url(cursor.getString(cursor
						.getColumnIndex("_app_download_url")));
				info.setApp_new_version(cursor.getString(cursor
						.getColumnIndex("_app_new_version")));
				info.setUpdate_title(cursor.getString(cursor
						.getColumnIndex("_update_title")));
				info.setUpdate_description(cursor.getString(cursor
						.getColumnIndex("_update_description")));
				info.setUpdate_level(cursor.getInt(cursor
						.getColumnIndex("_update_level")));
				info.setDownloadStatus(cursor.getInt(cursor
						.getColumnIndex("_app_download_status")));
				info.setCompeleteSize(cursor.getInt(cursor
						.getColumnIndex("_app_compeleted_size")));

				info.setPackage_id(cursor.getString(cursor
						.getColumnIndex("_package_id")));
			}
			cursor.close();
		}
		return info;
	}

	/**
	 * 通过下载URL来查询download_thread_tab记录
	 */
	public List<DownloadThreadInfo> getDownloadThreadInfos(String url)
	{
		List<DownloadThreadInfo> downlistThreadList = new ArrayList<DownloadThreadInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select _thread_id ,_start_pos,_end_pos,_compelete_size,_url from download_thread_tab where _url=?",
						new String[]
						{ url });
		while (cursor.moveToNext())
		{
			// Positional arguments follow the select list: thread id, start, end, completed size,
			// URL.
			DownloadThreadInfo downloadThreadInfo = new DownloadThreadInfo(
					cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
					cursor.getInt(3), cursor.getString(4));
			downlistThreadList.add(downloadThreadInfo);
		}
		cursor.close();

		return downlistThreadList;
	}

	public boolean isDownloadAppInfoExist(String url)
	{
		boolean isExist = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select count(*)  from download_tab where _app_download_url=?",
				new String[]
				{ url });
		int count = 0;
		if (cursor != null)
		{
			cursor.moveToFirst();
			count = cursor.getInt(0);
		}
		cursor.close();
		// True only for exactly one matching row; zero or several matches both give false, unlike
		// isDownloadThreadInfoExist, which accepts any positive count.
		if (count == 1)
		{
			isExist = true;
		}
		return isExist;
	}

	public boolean isDownloadThreadInfoExist(String url)
	{
		boolean isExist = false;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select count(*)  from download_thread_tab where _url=?",
						new String[]
						{ url });
		cursor.moveToFirst();
		// 统计结果条数
		int count = cursor.getInt(0);
		cursor.close();
		if (count > 0)
		{
			isExist = true;
		}
		return isExist;
	}

	public void saveDownloadAppInfos(DownloadAppInfo info)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// _app_id is left out so AUTOINCREMENT assigns it; an id set on info is ignored, and
		// saving one URL twice stores two rows.
		String sql = "insert into download_tab(_app_name, _app_size, _app_download_url, _app_new_version, _update_title,_update_description,_update_level,_app_download_status,_app_compeleted_size,_package_id) values (?,?,?,?,?,?,?,?,?,?)";
		DownloadLog.d("DBDao->saveDownloadAppInfos SQL:" + sql);
		db.execSQL(
				sql,
				new Object[]
				{ info.getApp_name(), info.getApp_size(),
						info.getDownload_url(), info.getApp_new_version(),
						info.getUpdate_title(), info.getUpdate_description(),
						info.getUpdate_level(), info.getDownloadStatus(),
						info.getCompeleteSize(), info.getPackage_id() });
	}

	public void saveDownloadThreadInfos(List<DownloadThreadInfo> infos)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// One insert per segment with no transaction, so a failure midway keeps the rows already
		// inserted; an empty list writes nothing.
		for (DownloadThreadInfo info : infos)
		{
			db.execSQL(
					"insert into download_thread_tab(_thread_id , _start_pos, _end_pos, _compelete_size, _url) values (?,?,?,?,?)",
					new Object[]
					{ info.getThreadId(), info.getStartPos(), info.getEndPos(),
							info.getCompeleteSize(), info.getUrl() });
		}
	}

	public void updateDownloadAppInfo(DownloadAppInfo info)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only progress and status change, and every row with this URL is updated.
		String sql = "update download_tab set _app_compeleted_size=?,_app_download_status=? where _app_download_url=?";
		DownloadLog.d("DBDao->updateDownloadAppInfo SQL:" + sql);

		// 状态 8 入库时存为状态 3
		int status = info.getDownloadStatus() == 8 ? 3 : info.getDownloadStatus();
		db.execSQL(sql, new Object[]
		{ info.getCompeleteSize(), status,
				info.getDownload_url() });
	}

	public void updateDownloadThreadInfo(int threadId, int completeSize,
			String url)
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matching on both thread id and URL keeps segments of different downloads that reuse a
		// thread id apart.
		db.execSQL(
				"update download_thread_tab set _compelete_size=? where _thread_id =? and _url=?",
				new Object[]
				{ completeSize, threadId, url });
	}

}
