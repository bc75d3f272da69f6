/*
 * A process-wide singleton stores user, role, resource and server records and works out the UI
 * language. Each record type has a store opened with flag false and one opened with flag true.
 * Writes go to both stores. Reads try the false store first, fall back to the true store, and copy
 * any hit there back into the false store. The language comes from the saved setting, or else from
 * the default locale mapped onto a fixed set of supported codes; setLanguage then applies it to a
 * Resources object.
 */
package com.gh.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.gh.sdk.db.GHInfoUserDB;
import com.gh.sdk.db.GHResDB;
import com.gh.sdk.db.GHRoleIdDb;
import com.gh.sdk.db.GHUserServerRecordDb;
import com.gh.sdk.dto.GHInfoUser;
import com.gh.sdk.dto.GHRoleIdInfo;
import com.gh.sdk.dto.GHUserServer;
import com.gh.sdk.sp.GHConfigSharedPreferences;
import com.gh.sdk.util.dto.GHResInfo;

import java.util.Locale;

public class GHLib {
    /**
     * getInstance creates this lazily and returns it on every later call. The constructor is
     * private, so getInstance is the only way to build one.
     */
    public static GHLib instance;

    public static GHLib getInstance() {
        if (instance == null) {
            instance = new GHLib();
        }
        return instance;
    }

    private GHLib() {
    }

    // 保存更新用户信息
    public void updateUserInfo(Context context, String userid) {
        // Updates both stores by user id, the false store first. If that write throws, the true
        // store is left unchanged.
        new GHInfoUserDB(context, false).update(userid);
        new GHInfoUserDB(context, true).update(userid);
    }

    public void saveUserInfo(Context context, GHInfoUser user) {
        // The login-free flag is set before either store is written, so it stays set even if a
        // save then throws.
        GHLib.getInstance().getConfigSP(context).setLoginFree(true);
        new GHInfoUserDB(context, false).save(user);
        new GHInfoUserDB(context, true).save(user);
    }

    // 获取用户信息
    public GHInfoUser getUserInfo(Context context) {
        // The true store is queried only when the false store has no user. A user found there is
        // saved into localDB so the next call finds it directly. Returns null when neither store
        // has a user.
        GHInfoUserDB localDB = new GHInfoUserDB(context, false);
        GHInfoUser user = localDB.query();
        if (user == null) {
            GHInfoUserDB sdcardDB = new GHInfoUserDB(context, true);
            user = sdcardDB.query();
            if (user != null) {
                // 将数据复制到本地存储
                localDB.save(user);
            }
        }
        return user;
    }

    /**
     * Passes the table and field names to both stores unchanged. GHInfoUserDB decides what they
     * match.
     */
    public void deleteUserInfo(Context context, String tabb, String field) {
        new GHInfoUserDB(context, false).delete(tabb, field);
        new GHInfoUserDB(context, true).delete(tabb, field);
    }

    public void updateUserInfo(Context context, String field, GHInfoUser user) {
        // Writes the same field update to both stores, the false store first.
        new GHInfoUserDB(context, false).update(field, user);
        new GHInfoUserDB(context, true).update(field, user);
    }

    // 保存RoleId
    public void saveRoleInfo(Context context, GHRoleIdInfo info) {
        // The record is written to both stores, so getRoleInfo can recover it from either one.
        new GHRoleIdDb(context, false).save(info);
        new GHRoleIdDb(context, true).save(info);
    }

    // 获取RoleId
    public GHRoleIdInfo getRoleInfo(Context context, String user_id) {
        // Uses the same fallback as getUserInfo, keyed by user_id: a miss in localDB falls through
        // to sdcardDB, and a hit there is copied back.
        GHRoleIdDb localDB = new GHRoleIdDb(context, false);
        GHRoleIdInfo info = localDB.query(user_id);
        if (info == null) {
            GHRoleIdDb sdcardDB = new GHRoleIdDb(context, true);
            info = sdcardDB.query(user_id);

            if (info != null) {
                // 将数据复制到本地存储
                localDB.save(info);
            }
        }
        return info;
    }

    // 保存RES
    public void saveResInfo(Context context, GHResInfo info) {
        // A failure writing the false store propagates to the caller. A failure in the true store
        // is only printed, so the record can end up in the false store alone.
        new GHResDB(context, false).save(info);
        try {
            new GHResDB(context, true).save(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取RES
    public GHResInfo getResInfo(Context context) {
        // Uses the same fallback and copy-back as getUserInfo. Returns null when neither store has
        // resource info.
        GHResDB localDB = new GHResDB(context, false);
        GHResInfo info = localDB.query();
        if (info == null) {
            GHResDB sdcardDB = new GHResDB(context, true);
            info = sdcardDB.query();
            if (info != null) {
                // 将数据复制到本地存储
                localDB.save(info);
            }
        }
        return info;
    }

    public GHConfigSharedPreferences getConfigSP(Context context) {
        // Builds a new preferences wrapper on every call instead of caching one.
        return new GHConfigSharedPreferences(context);
    }

    // 获取当前用户的服务器记录
    public GHUserServer getServer(Context context) {
        GHUserServerRecordDb localDB = new GHUserServerRecordDb(context, false);
        GHUserServer info = null;

        String uid = null;

        // Returns null without querying either server store when there is no current user.
        // Otherwise the uid comes from a second getUserInfo call, and each of those calls may
        // itself copy the user over from the true store.
        if (GHLib.getInstance().getUserInfo(context) != null) {
            uid = GHLib.getInstance().getUserInfo(context).getUserid();

            // Looks up that uid's server record with the same false-then-true fallback and
            // copy-back.
            info = localDB.queryByUid(uid);
            if (info == null) {
                GHUserServerRecordDb sdcardDB = new GHUserServerRecordDb(context, true);
                info = sdcardDB.queryByUid(uid);
                if (info != null) {
                    // 将数据复制到本地存储
                    localDB.save(info);
                }
            }
        }
        return info;
    }

    /**
     * Returns the saved language if there is one. An exception while reading it is printed and
     * treated as no saved value. Otherwise the default locale is reduced to one of the supported
     * codes, and anything unmatched becomes en_US, so the result is never null.
     */
    public String getLanguage(Context context) {

        String lang = null;
        try {
            lang = GHLib.getInstance().getConfigSP(context).getLanguage();
        } catch ( Exception e) {
            e.printStackTrace();
        }

        if (lang != null) {
            return lang;
        } else {
            // Locale.toString joins language, country and variant with underscores, as in "pt_BR".
            // A locale with a script, such as "zh_CN_#Hans", gives three parts, and only the first
            // two are used.
            String deflang = Locale.getDefault().toString();

            String[] result1 = deflang.split("_");

            if (result1.length > 1) {
                lang = result1[0] + "_" + result1[1];

                // Hong Kong Chinese is given the Traditional Chinese code.
                if (lang.equalsIgnoreCase("zh_HK")) {
                    lang = "zh_TW";
                }

                // Any language and country pair outside this list first falls back to en_US. For
                // example, "fr_FR" becomes "en_US" at this step.
                if ((!lang.equalsIgnoreCase("zh_CN"))
                        && (!lang.equalsIgnoreCase("zh_TW"))
                        && (!lang.equalsIgnoreCase("en_US"))
                        && (!lang.equalsIgnoreCase("ko_KR"))
                        && (!lang.equalsIgnoreCase("th_TH"))
                        && (!lang.equalsIgnoreCase("id_ID"))
                        && (!lang.equalsIgnoreCase("ar"))
                        && (!lang.equalsIgnoreCase("de"))
                        && (!lang.equalsIgnoreCase("ru"))
                        && (!lang.equalsIgnoreCase("fr"))
                        && (!lang.equalsIgnoreCase("pt"))
                        && (!lang.equalsIgnoreCase("tr"))
                        && (!lang.equalsIgnoreCase("es"))
                        && (!lang.equalsIgnoreCase("it"))
                        && (!lang.equalsIgnoreCase("vi"))
                        && (!lang.equalsIgnoreCase("ja"))) {
                    lang = "en_US";
                }

                // A match on the language alone overrides the step above: "fr_FR" ends as "fr",
                // "en_GB" as "en_US", and "in" (the older Java code for Indonesian) as "id_ID".
                // Chinese has no case here, so "zh_SG" stays "en_US", while "zh_CN" and "zh_TW"
                // pass through unchanged.
                if (result1[0].equalsIgnoreCase("en")) {
                    lang = "en_US";
                } else if (result1[0].equalsIgnoreCase("ko")) {
                    lang = "ko_KR";
                } else if (result1[0].equalsIgnoreCase("th")) {
                    lang = "th_TH";
                } else if (result1[0].equalsIgnoreCase("id") || result1[0].equalsIgnoreCase("in")) {
                    lang = "id_ID";
                } else if (result1[0].equalsIgnoreCase("ar")) {
                    lang = "ar";
                } else if (result1[0].equalsIgnoreCase("de")) {
                    lang = "de";
                } else if (result1[0].equalsIgnoreCase("ru")) {
                    lang = "ru";
                } else if (result1[0].equalsIgnoreCase("fr")) {
                    lang = "fr";
                } else if (result1[0].equalsIgnoreCase("pt")) {
                    lang = "pt";
                } else if (result1[0].equalsIgnoreCase("tr")) {
                    lang = "tr";
                } else if (result1[0].equalsIgnoreCase("es")) {
                    lang = "es";
                } else if (result1[0].equalsIgnoreCase("it")) {
                    lang = "it";
                } else if (result1[0].equalsIgnoreCase("vi")) {
                    lang = "vi";
                } else if (result1[0].equalsIgnoreCase("ja")) {
                    lang = "ja";
                }

            } else {

                // A language-only locale such as "fr" or "zh" lands here. Each cutN is the
                // language part of a supported code; for example, cut1 is "en" and cut5 is "zh".
                String getres  = result1[0];

                String leng = "en_US";
                String cut1 = leng.split("_")[0];

                leng = "ko_KR";
                String cut2 = leng.split("_")[0];

                leng = "th_TH";
                String cut3 = leng.split("_")[0];

                leng = "id_ID";
                String cut4 = leng.split("_")[0];

                leng = "zh_CN";
                String cut5 = leng.split("_")[0];

                leng = "ar";
                String cut6 = leng.split("_")[0];

                leng = "de";
                String cut7 = leng.split("_")[0];

                leng = "ru";
                String cut8 = leng.split("_")[0];

                leng = "fr";
                String cut9 = leng.split("_")[0];

                leng = "pt";
                String cut10 = leng.split("_")[0];

                leng = "tr";
                String cut11 = leng.split("_")[0];

                leng = "es";
                String cut12 = leng.split("_")[0];

                leng = "it";
                String cut13 = leng.split("_")[0];

                leng = "vi";
                String cut14 = leng.split("_")[0];

                leng = "ja";
                String cut15 = leng.split("_")[0];

                // Unlike the branch above, plain "zh" maps to "zh_CN" here. Any unmatched
                // language, or an empty locale string, gives en_US.
                if (getres.equalsIgnoreCase(cut1)) {
                    lang = "en_US";
                } else if (getres.equalsIgnoreCase(cut2)) {
                    lang = "ko_KR";
                } else if (getres.equalsIgnoreCase(cut3)) {
                    lang = "th_TH";
                } else if (getres.equalsIgnoreCase(cut4) || getres.equalsIgnoreCase("in")) {
                    lang = "id_ID";
                } else if (getres.equalsIgnoreCase(cut5)) {
                    lang = "zh_CN";
                } else if (getres.equalsIgnoreCase(cut6)) {
                    lang = "ar";
                } else if (getres.equalsIgnoreCase(cut7)) {
                    lang = "de";
                } else if (getres.equalsIgnoreCase(cut8)) {
                    lang = "ru";
                } else if (getres.equalsIgnoreCase(cut9)) {
                    lang = "fr";
                } else if (getres.equalsIgnoreCase(cut10)) {
                    lang = "pt";
                } else if (getres.equalsIgnoreCase(cut11)) {
                    lang = "tr";
                } else if (getres.equalsIgnoreCase(cut12)) {
                    lang = "es";
                } else if (getres.equalsIgnoreCase(cut13)) {
                    lang = "it";
                } else if (getres.equalsIgnoreCase(cut14)) {
                    lang = "vi";
                } else if (getres.equalsIgnoreCase(cut15)) {
                    lang = "ja";
                } else {
                    lang = "en_US";
                }
            }
        }
        return lang;
    }

    /**
     * Applies a language to res: the saved value if present, or else the same default-locale
     * mapping as getLanguage. Unlike getLanguage, an exception while reading the saved value is
     * not caught here.
     */
    @SuppressWarnings("deprecation")
    public void setLanguage(Context context, Resources res) {

        String lang = GHLib.getInstance().getConfigSP(context).getLanguage();

        if (lang == null) {
            // Uses the same mapping as getLanguage. For example, "pt_BR" resolves to "pt" and
            // "zh_HK" to "zh_TW".
            String deflang = Locale.getDefault().toString();

            String[] result1 = deflang.split("_");

            if (result1.length > 1) {
                lang = result1[0] + "_" + result1[1];

                if (lang.equalsIgnoreCase("zh_HK")) {
                    lang = "zh_TW";
                }

                if ((!lang.equalsIgnoreCase("zh_CN"))
                        && (!lang.equalsIgnoreCase("zh_TW"))
                        && (!lang.equalsIgnoreCase("en_US"))
                        && (!lang.equalsIgnoreCase("ko_KR"))
                        && (!lang.equalsIgnoreCase("th_TH"))
                        && (!lang.equalsIgnoreCase("id_ID"))
                        && (!lang.equalsIgnoreCase("ar"))
                        && (!lang.equalsIgnoreCase("de"))
                        && (!lang.equalsIgnoreCase("ru"))
                        && (!lang.equalsIgnoreCase("fr"))
                        && (!lang.equalsIgnoreCase("pt"))
                        && (!lang.equalsIgnoreCase("tr"))
                        && (!lang.equalsIgnoreCase("es"))
                        && (!lang.equalsIgnoreCase("it"))
                        && (!lang.equalsIgnoreCase("vi"))
                        && (!lang.equalsIgnoreCase("ja"))) {
                    lang = "en_US";
                }

                if (result1[0].equalsIgnoreCase("en")) {
                    lang = "en_US";
                } else if (result1[0].equalsIgnoreCase("ko")) {
                    lang = "ko_KR";
                } else if (result1[0].equalsIgnoreCase("th")) {
                    lang = "th_TH";
                } else if (result1[0].equalsIgnoreCase("id") || result1[0].equalsIgnoreCase("in")) {
                    lang = "id_ID";
                } else if (result1[0].equalsIgnoreCase("ar")) {
                    lang = "ar";
                } else if (result1[0].equalsIgnoreCase("de")) {
                    lang = "de";
                } else if (result1[0].equalsIgnoreCase("ru")) {
                    lang = "ru";
                } else if (result1[0].equalsIgnoreCase("fr")) {
                    lang = "fr";
                } else if (result1[0].equalsIgnoreCase("pt")) {
                    lang = "pt";
                } else if (result1[0].equalsIgnoreCase("tr")) {
                    lang = "tr";
                } else if (result1[0].equalsIgnoreCase("es")) {
                    lang = "es";
                } else if (result1[0].equalsIgnoreCase("it")) {
                    lang = "it";
                } else if (result1[0].equalsIgnoreCase("vi")) {
                    lang = "vi";
                } else if (result1[0].equalsIgnoreCase("ja")) {
                    lang = "ja";
                }
            } else {

                String getres  = result1[0];

                String leng = "en_US";
                String cut1 = leng.split("_")[0];

                leng = "ko_KR";
                String cut2 = leng.split("_")[0];

                leng = "th_TH";
                String cut3 = leng.split("_")[0];

                leng = "id_ID";
                String cut4 = leng.split("_")[0];

                leng = "zh_CN";
                String cut5 = leng.split("_")[0];

                leng = "ar";
                String cut6 = leng.split("_")[0];

                leng = "de";
                String cut7 = leng.split("_")[0];

                leng = "ru";
                String cut8 = leng.split("_")[0];

                leng = "fr";
                String cut9 = leng.split("_")[0];

                leng = "pt";
                String cut10 = leng.split("_")[0];

                leng = "tr";
                String cut11 = leng.split("_")[0];

                leng = "es";
                String cut12 = leng.split("_")[0];

                leng = "it";
                String cut13 = leng.split("_")[0];

                leng = "vi";
                String cut14 = leng.split("_")[0];

                leng = "ja";
                String cut15 = leng.split("_")[0];

                if (getres.equalsIgnoreCase(cut1)) {
                    lang = "en_US";
                } else if (getres.equalsIgnoreCase(cut2)) {
                    lang = "ko_KR";
                } else if (getres.equalsIgnoreCase(cut3)) {
                    lang = "th_TH";
                } else if (getres.equalsIgnoreCase(cut4) || getres.equalsIgnoreCase("in")) {
                    lang = "id_ID";
                } else if (getres.equalsIgnoreCase(cut5)) {
                    lang = "zh_CN";
                } else if (getres.equalsIgnoreCase(cut6)) {
                    lang = "ar";
                } else if (getres.equalsIgnoreCase(cut7)) {
                    lang = "de";
                } else if (getres.equalsIgnoreCase(cut8)) {
                    lang = "ru";
                } else if (getres.equalsIgnoreCase(cut9)) {
                    lang = "fr";
                } else if (getres.equalsIgnoreCase(cut10)) {
                    lang = "pt";
                } else if (getres.equalsIgnoreCase(cut11)) {
                    lang = "tr";
                } else if (getres.equalsIgnoreCase(cut12)) {
                    lang = "es";
                } else if (getres.equalsIgnoreCase(cut13)) {
                    lang = "it";
                } else if (getres.equalsIgnoreCase(cut14)) {
                    lang = "vi";
                } else if (getres.equalsIgnoreCase(cut15)) {
                    lang = "ja";
                } else {
                    lang = "en_US";
                }
            }
        }
        // Splits the code back into parts. "zh_TW" becomes Locale("zh","TW"), and a single part
        // like "fr" becomes Locale("fr") with no country. A saved value with more underscores uses
        // only its first two parts.
        String[] result1 = lang.split("_");

        Locale locale;
        if (result1.length > 1) {
            locale = new Locale(result1[0], result1[1]);
        } else {
            locale = new Locale(result1[0]);
        }

        Configuration conf = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Sets the locale through the deprecated Configuration.locale field and
        // updateConfiguration, hence the suppression on this method. Strings loaded from res after
        // this call use the new locale.
        conf.locale = locale;

        res.updateConfiguration(conf, dm);
    }

}
