package me.melmedex.mobi.profile;

import android.content.Context;
import java.util.*;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.moudle.advice.bean.*;
import me.melmedex.mobi.moudle.advice.dao.AdvertisementDao;
import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.media.bean.MediaInfoEntity;
import me.melmedex.mobi.moudle.media.dao.MediaDbDao;
import me.melmedex.mobi.moudle.nearby.dao.NearbyDao;
import me.melmedex.mobi.moudle.neardynamic.bean.*;
import me.melmedex.mobi.moudle.neardynamic.dao.NearTuCaoDao;
import me.melmedex.mobi.moudle.psychology.bean.*;
import me.melmedex.mobi.moudle.psychology.dao.PsychTestDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class DaoScratchTest {
    static Gson g = new Gson();
    @Test
    public void dao() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        AdvertisementDao a = AdvertisementDao.newInstance(c);
        QjAdvertisement ad = g.fromJson("{\"id\":\"1\",\"title\":\"T\",\"pic\":\"P\",\"url\":\"U\",\"type\":\"web\",\"className\":\"C\",\"icon\":\"I\",\"subtitle\":\"S\"}", QjAdvertisement.class);
        a.saveAdvertis(Arrays.asList(ad, ad));
        System.out.println("ads " + g.toJson(a.retrieveAdvertisement()));
        ConsultantType ct = g.fromJson("{\"tag_icon\":\"i\",\"tag_catg_label\":\"l\",\"tag_catg_key\":\"k\"}", ConsultantType.class);
        a.saveConsultantType(Arrays.asList(ct));
        System.out.println("types " + g.toJson(a.retrieveConsultantType()));
        Counselor co = g.fromJson("{\"userid\":\"2\",\"nickname\":\"N\",\"avatar\":\"A\",\"catgs\":\"x\",\"like_cnt\":\"3\",\"is_liked\":\"1\"}", Counselor.class);
        a.saveCounselorCache(Arrays.asList(co));
        System.out.println("cous " + g.toJson(a.retrieveCounselor()));
        AdviceOragnaze ao = g.fromJson("{\"id\":\"1\",\"name\":\"n\",\"photo\":\"p\"}", AdviceOragnaze.class);
        a.saveAdviceOragnaze(Arrays.asList(ao)); Thread.sleep(300);
        System.out.println("org " + g.toJson(a.retrieveAdviceOragnaze()));
        NearbyDao n = NearbyDao.newInstance(c);
        QJUser u = g.fromJson("{\"userid\":\"5\",\"nickname\":\"U\",\"like_cnt\":\"2\",\"is_liked\":\"1\",\"lastLoginTime\":\"100\"}", QJUser.class);
        n.saveNearByQJUSerCache(Arrays.asList(u)); Thread.sleep(300);
        System.out.println("users " + g.toJson(n.retrieveQJUser()));
        NearGroup ng = g.fromJson("{\"id\":\"7\",\"name\":\"G\",\"ownerId\":\"1\",\"member\":\"3\"}", NearGroup.class);
        n.saveNearGroupCache(Arrays.asList(ng), true);
        System.out.println("groups " + g.toJson(n.retrieveNearGroup()));
        NearTuCaoDao t = NearTuCaoDao.newInstance(c);
        NearTucao tc = g.fromJson("{\"id\":\"9\",\"content\":\"hi\",\"photos\":[\"a\",\"b\"],\"createdDateTime\":5,\"likers\":[{\"userid\":\"1\",\"nickname\":\"L\"}],\"comments\":[{\"id\":\"3\",\"content\":\"c\",\"createdDate\":7}]}", NearTucao.class);
        t.saveNearTucaoCache("1", Arrays.asList(tc));
        System.out.println("tucao " + g.toJson(t.retrieveNearTucao("1")));
        t.delNearTucaoCacheByCatg("1");
        System.out.println("tucao after del " + g.toJson(t.retrieveNearTucao("1")));
        PsychTestDao p = PsychTestDao.newInstance(c);
        PsychTestType pt = g.fromJson("{\"id\":\"1\",\"title\":\"T\",\"icon\":\"I\"}", PsychTestType.class);
        p.savePsychTestType(Arrays.asList(pt)); Thread.sleep(300);
        System.out.println("ptype " + g.toJson(p.retrievePsychTestType()));
        PsychTestBean pb = g.fromJson("{\"id\":\"1\",\"title\":\"T\"}", PsychTestBean.class);
        p.savePsychTestBean("nor", Arrays.asList(pb), true); Thread.sleep(300);
        System.out.println("pbean " + g.toJson(p.retrievePsychTestBean("nor")));
        MediaDbDao m = MediaDbDao.newInstance(c);
        MediaInfoEntity me = g.fromJson("{\"userid\":\"1\",\"token\":\"tk\",\"uuid\":\"u1\",\"totalTime\":\"60\"}", MediaInfoEntity.class);
        m.saveMediaPay(me, true); m.saveMediaPay(me, false);
        System.out.println("media " + m.getJsonString());
        m.deleteMediaPayByToken("tk");
        System.out.println("media after " + m.getJsonString());
    }
}
