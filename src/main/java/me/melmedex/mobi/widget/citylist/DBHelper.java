/*
 * Opens citylist.db at version 1 and creates its empty city table when the database is first made.
 * createDataBase then seeds that table from the built-in list of name and pinyin pairs whenever it
 * has no rows. onCreate only makes the table, so the rows come only from createDataBase.
 */
package me.melmedex.mobi.widget.citylist;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The city database of the picker: table city (id, name, pinyin).
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Entries are split on commas, and each entry is a name, one space, then its pinyin, so
     * neither part may contain those characters. The list is not in pinyin order (beijing comes
     * last), so any sorted view has to sort when it reads.
     */
    private static final String CITIES = "鞍山 anshan,安庆 anqing,保定 baoding,包头 baotou,蚌埠 bengbu,长春 changchun,"
            + "长沙 changsha,常州 changzhou,成都 chengdu,重庆 chongqing,大连 dalian,大庆 daqing,东莞 dongguan,"
            + "佛山 foshan,福州 fuzhou,赣州 ganzhou,广州 guangzhou,贵阳 guiyang,桂林 guilin,哈尔滨 haerbin,海口 haikou,"
            + "邯郸 handan,杭州 hangzhou,合肥 hefei,呼和浩特 huhehaote,惠州 huizhou,济南 jinan,嘉兴 jiaxing,吉林 jilin,"
            + "金华 jinhua,昆明 kunming,拉萨 lasa,兰州 lanzhou,廊坊 langfang,洛阳 luoyang,柳州 liuzhou,绵阳 mianyang,"
            + "南昌 nanchang,南京 nanjing,南宁 nanning,南通 nantong,宁波 ningbo,青岛 qingdao,泉州 quanzhou,三亚 sanya,"
            + "厦门 xiamen,上海 shanghai,绍兴 shaoxing,深圳 shenzhen,沈阳 shenyang,石家庄 shijiazhuang,苏州 suzhou,"
            + "太原 taiyuan,台州 taizhou,唐山 tangshan,天津 tianjin,潍坊 weifang,温州 wenzhou,无锡 wuxi,芜湖 wuhu,"
            + "武汉 wuhan,乌鲁木齐 wulumuqi,西安 xian,西宁 xining,徐州 xuzhou,烟台 yantai,银川 yinchuan,宜昌 yichang,"
            + "扬州 yangzhou,岳阳 yueyang,湛江 zhanjiang,郑州 zhengzhou,珠海 zhuhai,中山 zhongshan,淄博 zibo,遵义 zunyi,"
            + "北京 beijing";

    public DBHelper(Context context) {
        super(context, "citylist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it when an insert leaves it out, as the
        // inserts below do.
        db.execSQL("create table city (id integer primary key, name text, pinyin text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills the city table on first use. */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // Seeding runs only while the table is empty, so calling this again adds no duplicate
        // cities.
        if (DatabaseUtils.queryNumEntries(db, "city") == 0) {
            // One transaction wraps all the inserts so they commit together instead of once per
            // row.
            db.beginTransaction();
            for (String city : CITIES.split(",")) {
                // split on the space yields exactly the two bind values for the two placeholders;
                // e.g. 成都 chengdu binds name 成都 and pinyin chengdu.
                db.execSQL("insert into city (name, pinyin) values (?, ?)", city.split(" "));
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
