/*
 * Keeps the login session and the welcome switch in two private SharedPreferences files, "session"
 * and "welcome", and mirrors what it saves onto the application object. saveSession writes the
 * token, creation time, user id and profile fields under usercustomer.* keys, and
 * restoreFromSharedPreferences rebuilds a Session from those same keys, so a key renamed in one
 * method must be renamed in the others. saveSessionctiy stores only the last city. deleteSession
 * removes the session keys and has the application restore its session. saveWelcome and getwelcome
 * save and read one boolean.
 */
package com.zenrolia.android.worker.func.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.UserCustomer;
import com.zenrolia.android.worker.func.data.Welcome;

/**
 *
 * 对于session的业务逻辑访问。
 *
 *
 */
public class SessionService {
    /** 将session保存到SharedPreferences */
    public static void saveSession(Session session) {
        // The whole session is written in one editor transaction; a null session writes nothing
        // and leaves the application's session as it was.
        Log.e("cunchu", "saveSession");
        if (session == null) {
            return;
        }

        // Both files are opened through the application context in MODE_PRIVATE, so only this app
        // can read them.
        SharedPreferences sp = Baomu51ApplicationCustomer.getInstance().getSharedPreferences("session",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // A null token passed to putString removes the key, and restoreFromSharedPreferences then
        // returns null, so the next restore yields no session at all.
        editor.putString("token", session.getToken());

        // Read back with -1 standing for a missing entry.
        editor.putLong("createdTime", session.getCreatedTime());

        // User and profile are dereferenced without checks, so the session must carry both, or
        // this throws NullPointerException before anything is committed.
        editor.putString("usercustomer.id", session.getUserCustomer().getId());
        editor.putString("usercustomer.profile.id", session.getUserCustomer().getProfile().getId());
        editor.putString("usercustomer.profile.address", session.getUserCustomer().getProfile().getAddress());
        editor.putString("usercustomer.profile.teleNumber", session.getUserCustomer().getProfile().getTeleNumber());
        editor.putString("usercustomer.profile.name", session.getUserCustomer().getProfile().getName());
        editor.putString("usercustomer.profile.imgUrl", session.getUserCustomer().getProfile().getImgUrl());
        editor.putString("usercustomer.profile.bh", session.getUserCustomer().getProfile().getBh());
        editor.putString("usercustomer.profile.shoujihao", session.getUserCustomer().getProfile().getShoujihao());
        editor.putString("usercustomer.profile.xingming", session.getUserCustomer().getProfile().getXingming());
        editor.putString("usercustomer.profile.yonghuming", session.getUserCustomer().getProfile().getYonghuming());
        editor.putString("usercustomer.profile.lastlogintime", session.getUserCustomer().getProfile().getLast_login_time());
        editor.putString("usercustomer.profile.xuyaobaomuleixing", session.getUserCustomer().getProfile().getXuyaobaomuleixing());
        editor.putString("usercustomer.profile.xuyaofuwuxiangmu", session.getUserCustomer().getProfile().getXuyaofuwuxiangmu());
        editor.putString("usercustomer.profile.nianlingyaoqiu", session.getUserCustomer().getProfile().getNianlingyaoqiu());
        editor.putString("usercustomer.profile.qiwanggongzi", session.getUserCustomer().getProfile().getQiwanggongzi());
        editor.putString("usercustomer.profile.zhufangmianji", session.getUserCustomer().getProfile().getZhufangmianji());
        editor.putString("usercustomer.profile.jiatingrenshu", session.getUserCustomer().getProfile().getJiatingrenshu());
        editor.putString("usercustomer.profile.haizinianling", session.getUserCustomer().getProfile().getHaizinianling());
        editor.putString("usercustomer.profile.beizhu", session.getUserCustomer().getProfile().getBeizhu());
        editor.putString("usercustomer.profile.chengshi", session.getUserCustomer().getProfile().getChengshi());
        editor.putString("usercustomer.profile.suozaiqu", session.getUserCustomer().getProfile().getSuozaiqu());
        editor.putString("usercustomer.profile.suozaidi", session.getUserCustomer().getProfile().getSuozaidi());
        editor.putString("usercustomer.profile.lianxiren", session.getUserCustomer().getProfile().getLianxiren());
        editor.putString("usercustomer.profile.lianxirenshouji", session.getUserCustomer().getProfile().getLianxirenshouji());
        editor.putString("usercustomer.profile.suoshugongsi", session.getUserCustomer().getProfile().getSuoshugongsi());
        editor.putString("usercustomer.profile.jiguanyaoqiu", session.getUserCustomer().getProfile().getJiguanyaoqiu());
        editor.putString("usercustomer.profile.jiatingdizhi", session.getUserCustomer().getProfile().getJiatingdizhi());
        editor.putString("usercustomer.profile.update_on", session.getUserCustomer().getProfile().getUpdate_on());
        // commit writes synchronously and its success flag is ignored; the application object is
        // updated afterwards whether or not the write succeeded.
        editor.commit();
        Baomu51ApplicationCustomer.getInstance().setSession(session);
    }

    /** 只保存session中的城市 */
    public static  void saveSessionctiy(Session session) {
        // Only the lastcity key is rewritten, so the stored token and profile stay as they were,
        // while the in-memory session is replaced by the argument as a whole.
        if (session == null) {
            return;
        }

        SharedPreferences sp = Baomu51ApplicationCustomer.getInstance().getSharedPreferences("session",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // This value is only restored together with a token; lastcity alone does not produce a
        // session.
        editor.putString("lastcity", session.getLastCity());
        editor.commit();
        Baomu51ApplicationCustomer.getInstance().setSession(session);
    }

    public static  void saveWelcome(Welcome welcome){
        // Stored in its own file, so deleteSession leaves the welcome flag intact.
        if (welcome == null) {
            return;
        }
        SharedPreferences sp = Baomu51ApplicationCustomer.getInstance().getSharedPreferences("welcome",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("welc", welcome.isKaiguan());
        editor.commit();
        Baomu51ApplicationCustomer.getInstance().setWelcome(welcome);
    }

    public static Welcome getwelcome(){
        // Returns a Welcome whose switch is false when nothing has been saved; null comes back
        // only if getSharedPreferences gives null.
        Welcome welcome=new Welcome();
        SharedPreferences sp = Baomu51ApplicationCustomer.getInstance().getSharedPreferences("welcome",
                Context.MODE_PRIVATE);
        if(sp!=null)
        {
            // With the key absent the switch reads as false, for example before saveWelcome has
            // ever run.
            welcome.setKaiguan(sp.getBoolean("welc",false));
        }
        else
        {
            return null ;
        }

        return welcome;
    }

    /** 从SharedPreferences中恢复session*/
    public static Session restoreFromSharedPreferences() {
        SharedPreferences sp = Baomu51ApplicationCustomer.getInstance().getSharedPreferences("session",
                Context.MODE_PRIVATE);
        Log.e("cunchu", "restoreFromSharedPreferences");

        if (sp != null) {
            String token = sp.getString("token", null);
            String lastcity = sp.getString("lastcity", null);
            // The token marks a stored session: without it the method returns null even if city or
            // profile keys are still present.
            if (token == null) {
                return null;
            }

            // -1 signals that no creation time was ever saved.
            long createdTime = sp.getLong("createdTime", -1);
            // baiducity is not written by any method of this class, so unless something else
            // stores it, the fixed default city is used.
            String baiduCity = sp.getString("baiducity", "北京");

            Session session = new Session();
            session.setToken(token);
            session.setLastCity(lastcity);
            session.setCreatedTime(createdTime);
            session.setBaiduCity(baiduCity);

            // Absent keys come back as null, so the restored user and profile are always objects,
            // but their fields, the id included, may be null.
            UserCustomer userCustomer = new UserCustomer();
            userCustomer.setId(sp.getString("usercustomer.id", null));

            UserCustomer.Profile profile = new UserCustomer.Profile();
            // Profile keys are read one by one under the same names that saveSession writes.
            profile.setId(sp.getString("usercustomer.profile.id", null));
            profile.setAddress(sp.getString("usercustomer.profile.address", null));
            profile.setName(sp.getString("usercustomer.profile.name", null));
            profile.setTeleNumber(sp.getString("usercustomer.profile.teleNumber", null));
            profile.setImgUrl(sp.getString("usercustomer.profile.imgUrl", null));
            profile.setBh(sp.getString("usercustomer.profile.bh", null));
            profile.setShoujihao(sp.getString("usercustomer.profile.shoujihao", null));
            profile.setXingming(sp.getString("usercustomer.profile.xingming", null));
            profile.setYonghuming(sp.getString("usercustomer.profile.yonghuming", null));
            profile.setLast_login_time(sp.getString("usercustomer.profile.lastlogintime", null));
            profile.setXuyaobaomuleixing(sp.getString("usercustomer.profile.xuyaobaomuleixing", null));
            profile.setXuyaofuwuxiangmu(sp.getString("usercustomer.profile.xuyaofuwuxiangmu", null));
            profile.setNianlingyaoqiu(sp.getString("usercustomer.profile.nianlingyaoqiu", null));
            profile.setQiwanggongzi(sp.getString("usercustomer.profile.qiwanggongzi", null));
            profile.setZhufangmianji(sp.getString("usercustomer.profile.zhufangmianji", null));
            profile.setJiatingrenshu(sp.getString("usercustomer.profile.jiatingrenshu", null));
            profile.setHaizinianling(sp.getString("usercustomer.profile.haizinianling", null));
            profile.setBeizhu(sp.getString("usercustomer.profile.beizhu", null));
            profile.setChengshi(sp.getString("usercustomer.profile.chengshi", null));
            profile.setSuozaiqu(sp.getString("usercustomer.profile.suozaiqu", null));
            profile.setSuozaidi(sp.getString("usercustomer.profile.suozaidi", null));
            profile.setLianxiren(sp.getString("usercustomer.profile.lianxiren", null));
            profile.setLianxirenshouji(sp.getString("usercustomer.profile.lianxirenshouji", null));
            profile.setSuoshugongsi(sp.getString("usercustomer.profile.suoshugongsi", null));
            profile.setJiguanyaoqiu(sp.getString("usercustomer.profile.jiguanyaoqiu",null));
            profile.setJiatingdizhi(sp.getString("usercustomer.profile.jiatingdizhi",null));
            profile.setUpdate_on(sp.getString("usercustomer.profile.update_on", null));

            userCustomer.setProfile(profile);
            // Callers can therefore rely on getUserCustomer() and getProfile() being non-null for
            // any session this returns.
            session.setUserCustomer(userCustomer);

            return session;
        }
        // Reached only when getSharedPreferences gives null; a missing token returns null earlier.
        return null;
    }

    public static void deleteSession() {
        // Clears the stored session keys, lastcity and baiducity included, from the session file;
        // the welcome file is not touched.
        SharedPreferences sp = Baomu51ApplicationCustomer.getInstance().getSharedPreferences("session",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();

        // Removing the token alone is enough for restoreFromSharedPreferences to return null
        // afterwards.
        editor.remove("token");
        editor.remove("createdTime");
        editor.remove("lastcity");
        editor.remove("baiducity");

        editor.remove("usercustomer.id");

        editor.remove("usercustomer.profile.id");
        editor.remove("usercustomer.profile.address");
        editor.remove("usercustomer.profile.teleNumber");
        editor.remove("usercustomer.profile.imgUrl");
        editor.remove("usercustomer.profile.bh");
        editor.remove("usercustomer.profile.shoujihao");
        editor.remove("usercustomer.profile.xingming");
        editor.remove("usercustomer.profile.yonghuming");
        editor.remove("usercustomer.profile.lastlogintime");
        editor.remove("usercustomer.profile.xuyaobaomuleixing");
        editor.remove("usercustomer.profile.xuyaofuwuxiangmu");
        editor.remove("usercustomer.profile.nianlingyaoqiu");
        editor.remove("usercustomer.profile.qiwanggongzi");
        editor.remove("usercustomer.profile.zhufangmianji");
        editor.remove("usercustomer.profile.jiatingrenshu");
        editor.remove("usercustomer.profile.haizinianling");
        editor.remove("usercustomer.profile.beizhu");
        editor.remove("usercustomer.profile.chengshi");
        editor.remove("usercustomer.profile.suozaiqu");
        editor.remove("usercustomer.profile.suozaidi");
        editor.remove("usercustomer.profile.lianxiren");
        editor.remove("usercustomer.profile.lianxirenshouji");
        editor.remove("usercustomer.profile.suoshugongsi");
        editor.remove("usercustomer.profile.jiguanyaoqiu");
        editor.remove("usercustomer.profile.jiatingdizhi");
        editor.remove("usercustomer.profile.update_on");
        // commit runs before restoreSession, so any read of the session file from there on,
        // restoreFromSharedPreferences included, finds no token and yields null.
        editor.commit();
        Baomu51ApplicationCustomer.getInstance().restoreSession();
    }
}
