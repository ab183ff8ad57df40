/*
 * Caches advertisement, consultant-type, counselor and advice-organisation lists in the local
 * database melmedex_cache.db and reads them back. Save methods copy incoming beans into cache
 * beans where needed and pass them to putList or putObject from the QJSQLiteOpenHelper base class.
 * The advertisement and consultant-type saves first empty their table through execUpdate. Retrieve
 * methods run a select through querySQL and walk the cursor, building a fresh bean for each row
 * with a per-table fetch method. Most failures are printed and swallowed, so callers get an empty
 * or partial list rather than an exception.
 */
package me.melmedex.mobi.moudle.advice.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.moudle.advice.bean.AdviceOragnaze;
import me.melmedex.mobi.moudle.advice.bean.ConsultantType;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.advice.bean.CounselorCache;
import me.melmedex.mobi.moudle.advice.bean.QjAdvertisementCache;
import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;

public class AdvertisementDao extends QJSQLiteOpenHelper {
	private static final String TAG = "AdvertisementDao";

	/**
	 * Private so that instances come from newInstance, which fixes the database name.
	 */
	private AdvertisementDao(Context context, String name) {
		super(context, name);
	}

	/**
	 * Each call builds a new helper object on the same database file.
	 */
	public static AdvertisementDao newInstance(Context context) {
		return new AdvertisementDao(context, "melmedex_cache.db");

	}

	/**
	 * Replaces the cached advertisements: the table is cleared before the new rows are written. If
	 * the list is null, the loop throws after the delete has run, so the table is left empty and
	 * the exception is only printed.
	 */
	public void saveAdvertis(final List<QjAdvertisement> advertisement) {
		try {
			ArrayList<QjAdvertisementCache> qjAdvertisementCacheArrayList = new ArrayList<QjAdvertisementCache>();
			delAllQjAdvertisementCache();// 清除历史
			for (QjAdvertisement qjAdvertisement : advertisement) {
				QjAdvertisementCache qjAdvertisementCache = new QjAdvertisementCache();
				// Copies field by field into the cache bean, so every QjAdvertisement field that
				// should survive a restart needs a line here and a matching column read in
				// fetchAdvertisement.
				qjAdvertisementCache.setClassName(qjAdvertisement
						.getClassName());
				qjAdvertisementCache.setIcon(qjAdvertisement.getIcon());
				qjAdvertisementCache.setId(qjAdvertisement.getId());
				qjAdvertisementCache.setPic(qjAdvertisement.getPic());
				qjAdvertisementCache.setSubtitle(qjAdvertisement.getSubtitle());
				qjAdvertisementCache.setTitle(qjAdvertisement.getTitle());
				qjAdvertisementCache.setType(qjAdvertisement.getType());
				qjAdvertisementCache.setUrl(qjAdvertisement.getUrl());
				qjAdvertisementCacheArrayList.add(qjAdvertisementCache);
			}
			putList(qjAdvertisementCacheArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears ConsultantType, then copies the given beans into a new ArrayList for putList. A null
	 * list makes addAll throw after the delete, leaving the table empty.
	 */
	public void saveConsultantType(final List<ConsultantType> list) {
		try {

			ArrayList<ConsultantType> consultantTypeArrayList = new ArrayList<ConsultantType>();
			delAllConsultantType();// 清除历史
			consultantTypeArrayList.addAll(list);
			putList(consultantTypeArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method deletes nothing before writing. Rows already in CounselorCache stay unless
	 * delAllCounselorCache is called first.
	 */
	public void saveCounselorCache(final List<Counselor> list) {
		try {
			ArrayList<CounselorCache> counselorCacheArrayList = new ArrayList<CounselorCache>();
			for (Counselor counselor : list) {
				CounselorCache cache = new CounselorCache();
				cache.setCatgs(counselor.getCatgs());
				cache.setSlogan(counselor.getSlogan());
				cache.setQualification(counselor.getQualification());
				cache.setNickname(counselor.getNickname());
				cache.setAvatar(counselor.getAvatar());
				cache.setDistance(counselor.getDistance());
				cache.setGender(counselor.getGender());
				// Counselor's snake-case getters map onto CounselorCache's camel-case setters.
				// fetchCounselor reads the same camel-case names back as columns.
				cache.setIsLiked(counselor.getIs_liked());
				cache.setLikeCnt(counselor.getLike_cnt());
				cache.setUserid(counselor.getUserid());
				counselorCacheArrayList.add(cache);
			}
			putList(counselorCacheArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delAllCounselorCache() {
		execUpdate("delete from CounselorCache");
	}

	public void delAllConsultantType() {
		execUpdate("delete from ConsultantType");
	}

	public void delAllQjAdvertisementCache() {
		execUpdate("delete from QjAdvertisementCache");
	}

	/**
	 * Returns an empty list when the cursor is null or the query fails. If a row fails to map
	 * partway through, the rows read before it are still returned.
	 */
	public List<QjAdvertisement> retrieveAdvertisement() {
		List<QjAdvertisement> arrayList = new ArrayList<QjAdvertisement>();
		Cursor cursor = null;
		String sql = "select * from QjAdvertisementCache";
		try {
			cursor = querySQL(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					QjAdvertisement vo = fetchAdvertisement(cursor);
					arrayList.add(vo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the cursor is closed whether the loop ends normally or by an
			// exception.
			if (cursor != null)
				cursor.close();
		}
		return arrayList;
	}

	/**
	 * Each value is looked up by column name, not position, so column order in the table does not
	 * matter.
	 */
	private QjAdvertisement fetchAdvertisement(Cursor cursor) {
		QjAdvertisement qjAdvertisement = new QjAdvertisement();
		String className = cursor.getString(cursor
				.getColumnIndex("className"));
		String icon = cursor.getString(cursor.getColumnIndex("icon"));
		String id = cursor.getString(cursor.getColumnIndex("id"));
		String pic = cursor.getString(cursor.getColumnIndex("pic"));
		String subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String url = cursor.getString(cursor.getColumnIndex("url"));

		qjAdvertisement.setUrl(url);
		qjAdvertisement.setType(type);
		qjAdvertisement.setTitle(title);
		qjAdvertisement.setSubtitle(subtitle);
		qjAdvertisement.setPic(pic);
		qjAdvertisement.setId(id);
		qjAdvertisement.setIcon(icon);
		qjAdvertisement.setClassName(className);
		return qjAdvertisement;
	}

	/**
	 * Same read pattern as retrieveAdvertisement, with the same empty or partial result on
	 * failure.
	 */
	public List<ConsultantType> retrieveConsultantType() {
		List<ConsultantType> arrayList = new ArrayList<ConsultantType>();
		Cursor cursor = null;
		String sql = "select * from ConsultantType";
		try {
			cursor = querySQL(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ConsultantType vo = fetchConsultantType(cursor);
					arrayList.add(vo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return arrayList;
	}

	/**
	 * Only these three columns are read. Any other ConsultantType fields keep whatever value a new
	 * ConsultantType starts with.
	 */
	private ConsultantType fetchConsultantType(Cursor cursor) {
		ConsultantType consultantType = new ConsultantType();
		String tag_icon = cursor.getString(cursor.getColumnIndex("tag_icon"));
		String tag_catg_label = cursor.getString(cursor
				.getColumnIndex("tag_catg_label"));
		String tag_catg_key = cursor.getString(cursor
				.getColumnIndex("tag_catg_key"));
		consultantType.setTag_catg_key(tag_catg_key);
		consultantType.setTag_catg_label(tag_catg_label);
		consultantType.setTag_icon(tag_icon);
		return consultantType;
	}

	/**
	 * Reads CounselorCache rows back into Counselor beans, reversing the mapping done in
	 * saveCounselorCache.
	 */
	public List<Counselor> retrieveCounselor() {
		List<Counselor> arrayList = new ArrayList<Counselor>();
		Cursor cursor = null;
		String sql = "select * from CounselorCache";
		try {
			cursor = querySQL(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Counselor vo = fetchCounselor(cursor);
					arrayList.add(vo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return arrayList;
	}

	private Counselor fetchCounselor(Cursor cursor) {
		Counselor counselor = new Counselor();
		String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
		String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
		String gender = cursor.getString(cursor.getColumnIndex("gender"));
		String qualification = cursor.getString(cursor
				.getColumnIndex("qualification"));
		String catgs = cursor.getString(cursor.getColumnIndex("catgs"));
		String slogan = cursor.getString(cursor.getColumnIndex("slogan"));
		// likeCnt and isLiked are read as strings and passed through unchanged.
		String likeCnt = cursor.getString(cursor.getColumnIndex("likeCnt"));
		String isLiked = cursor.getString(cursor.getColumnIndex("isLiked"));
		String distance = cursor.getString(cursor.getColumnIndex("distance"));
		String userid = cursor.getString(cursor.getColumnIndex("userid"));

		counselor.setCatgs(catgs);
		counselor.setSlogan(slogan);
		counselor.setQualification(qualification);
		counselor.setNickname(nickname);
		counselor.setAvatar(avatar);
		counselor.setDistance(distance);
		counselor.setGender(gender);
		counselor.setIs_liked(isLiked);
		counselor.setLike_cnt(likeCnt);
		counselor.setUserid(userid);
		return counselor;

	}

	/**
	 * Writes each organisation on a new background thread and returns at once. A
	 * retrieveAdviceOragnaze call made straight after may see none or only some of the new rows.
	 * No delete runs here, and an exception inside run is not caught by this method.
	 */
	public void saveAdviceOragnaze(final List<AdviceOragnaze> list) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (AdviceOragnaze adviceOragnaze : list) {
					putObject(adviceOragnaze);
				}
			}
		}).start();
	}

	/**
	 * Same read pattern as the other retrieve methods, returning an empty list when nothing can be
	 * read.
	 */
	public List<AdviceOragnaze> retrieveAdviceOragnaze() {
		List<AdviceOragnaze> arrayList = new ArrayList<AdviceOragnaze>();
		Cursor cursor = null;
		String sql = "select * from AdviceOragnaze";
		try {
			cursor = querySQL(sql);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AdviceOragnaze vo = fetchAdviceOragnaze(cursor);
					arrayList.add(vo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return arrayList;
	}

	/**
	 * Empties the AdviceOragnaze table. saveAdviceOragnaze does not do this itself.
	 */
	public void delAllAdviceOragnaze() {
		execUpdate("delete from AdviceOragnaze");
	}

	/**
	 * Public, unlike the other fetch methods. It expects a cursor already positioned on a row that
	 * has id, name and photo columns.
	 */
	public AdviceOragnaze fetchAdviceOragnaze(Cursor cursor) {
		AdviceOragnaze adviceOragnaze = new AdviceOragnaze();
		String id = cursor.getString(cursor.getColumnIndex("id"));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		String photo = cursor.getString(cursor.getColumnIndex("photo"));
		adviceOragnaze.setId(id);
		adviceOragnaze.setName(name);
		adviceOragnaze.setPhoto(photo);
		return adviceOragnaze;
	}

	/**
	 * Adds no upgrade steps of its own. All schema changes are left to the base helper.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
