/*
 * Keeps media pay records in a SQLite database through the QJSQLiteOpenHelper base and turns them
 * into a JSON array string. saveMediaPay can insert an entity and then raises the min counter of
 * every row with its token, up to a cap of 5. The two delete methods remove rows by uuid or by
 * token. retrieveAllMediaPay groups all rows by token, and getJsonString writes that grouping out
 * through getItems. The update, delete and query methods catch and print their exceptions instead
 * of throwing, so a failure shows up only as a null result or an unchanged row.
 */
package me.melmedex.mobi.moudle.media.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.moudle.media.bean.MediaInfoEntity;

public class MediaDbDao extends QJSQLiteOpenHelper{

	private static final String TAG = MediaDbDao.class.getSimpleName();

	/**
	 * 初始化DB的实例
	 * @param ctx
	 */
	private MediaDbDao(Context ctx, String dbName){
		 super(ctx, dbName); 
	}

	/**
	 * 新建一个MediaDbDao实例
	 * @param ctx
	 * @return
	 */
	public static MediaDbDao newInstance(Context ctx){
		// Each call builds a new helper on the same database file name, so separate instances
		// share the stored rows.
		return new MediaDbDao(ctx,"melmedex_mediapay.db");
	}

	/**
	 * 新建新的pay
	 * @param media
	 	@param isAdd 是否新增   true 为保存  false 只改变状态
	 */
	public void saveMediaPay(MediaInfoEntity media,boolean isAdd){
		// The min < ? guard stops the counter at 5. A row at 4 goes to 5, and later calls match no
		// row, so totalTime is not updated either once the cap is reached.
		String sql = "update MediaInfoEntity set min = min +1 , totalTime = ? where token = ? and min < ?"; //当分钟数少于5才更新
		try{

			// When isAdd is true the entity first goes through putObject. The update below runs in
			// both cases.
			if(isAdd){
				putObject(media);
			}

			// The update matches on token alone, so every row sharing that token is bumped, not
			// just the row with this entity's uuid.
			execUpdate(sql,media.getTotalTime(),media.getToken(),"5");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}


	/**
	 * 删除已支付的分钟数
	 * @param uuid
	 */
	public void deleteMediaPay(String uuid){
		try{
			String sql = "delete from MediaInfoEntity where uuid = ?";
			execUpdate(sql,uuid);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

    /**
     * 删除已支付的分钟数
     * @param token
     */
    public void deleteMediaPayByToken(String token){
        try{
            String sql = "delete from MediaInfoEntity where token = ?";
            execUpdate(sql,token);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }



    public Map<String, List<MediaInfoEntity>> retrieveAllMediaPay(){
        Map<String,List<MediaInfoEntity>> map = null;
        String sql = "select * from MediaInfoEntity";
        Cursor cursor = null;
        try{
            cursor = this.querySQL(sql);
            // When there are no rows the method returns null rather than an empty map, and callers
            // such as getJsonString check for both.
            if(cursor != null && cursor.getCount() > 0){
                map = new HashMap<String, List<MediaInfoEntity>>();
                while(cursor.moveToNext()){
                    String token = cursor.getString(cursor.getColumnIndex("token"));
                    List<MediaInfoEntity> list = map.get(token);
                    // A token seen for the first time gets a new list, which is put in the map
                    // before the row is added to it.
                    if(list == null || list.isEmpty()){
                        list = new ArrayList<MediaInfoEntity>();
                        map.put(token,list);
                    }
                    MediaInfoEntity item = fetchMediaPay(cursor);
                    list.add(item);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            if(cursor != null)
                cursor.close();
        }
        // If a row fails part way through, the map built so far is returned after the cursor is
        // closed in finally.
        return map;
    }

    public MediaInfoEntity retrieveMediaPay(String uuid){

        String sql = "select * from MediaInfoEntity where uuid = ?";
        MediaInfoEntity item = null;
        Cursor cursor = null;
        try{
            cursor = this.querySQL(sql,uuid);
            if(cursor != null){
                // Only the first matching row is read. With no match the result is null.
                if(cursor.moveToFirst()){
                    item = fetchMediaPay(cursor);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            if(cursor != null)
                cursor.close();
        }

        return item;

    }

	/**
	 * Reads six columns by name. totalTime is not read, so entities built here leave it unset. A
	 * missing column index makes the getter throw, and that exception goes to the caller.
	 */
	public MediaInfoEntity fetchMediaPay(Cursor cursor) throws Exception{
		MediaInfoEntity entity = new MediaInfoEntity();
		String userid = cursor.getString(cursor.getColumnIndex("userid"));
		String consultantid = cursor.getString(cursor.getColumnIndex("consultantid"));
		int min = cursor.getInt(cursor.getColumnIndex("min"));
		String token = cursor.getString(cursor.getColumnIndex("token"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		String uuid = cursor.getString(cursor.getColumnIndex("uuid"));

		entity.setUserid(userid);
		entity.setConsultantid(consultantid);
		entity.setMin(min);
		entity.setToken(token);
		entity.setType(type);
		entity.setUuid(uuid);
		return entity;
	}


    public String getJsonString(){
        String str = null;
        Map<String,List<MediaInfoEntity>> map = this.retrieveAllMediaPay();
        // Returns null when nothing is stored. Otherwise the tokens come out in HashMap order,
        // which is not fixed.
        if(map != null && !map.isEmpty()){
            StringBuffer buf = new StringBuffer("[");// {token:{},records:[{},....]},{token:{},records:[{},....]},...
            Set<String> key = map.keySet();
            Iterator<String> it = key.iterator();
            int index = 0;
            while (it.hasNext()) {
                String token = it.next().toString();
                List<MediaInfoEntity> items = map.get(token);
                index++;
                buf.append(getItems(token,items));

                // The counter puts a comma between groups but not after the last one. With two
                // tokens the result is [{...},{...}].
                if(index < map.size()){
                    buf.append(",");
                }
            }
            buf.append("]");
            str = buf.toString();
        }
        return str;
    }

    private String getItems(String token,List<MediaInfoEntity> items){
        StringBuffer buf = new StringBuffer();
        // Values are joined into the text as they are. Token a with one record of uuid u1 and min
        // 3 gives {"token":"a","records":[{"token":"u1","mins":"3"}]}.
        buf.append("{\"token\":\""+token+"\",\"records\":[");
        for(int i = 0;i<items.size();i++){
             // Each record writes its uuid under the key token, and its min as a quoted string.
             buf.append("{\"token\":\""+items.get(i).getUuid()+"\",\"mins\":\""+items.get(i).getMin()+"\"}");
            if(i < (items.size()-1)){
                buf.append(",");
            }
        }
        buf.append("]}");
        return buf.toString();
    }
}
