/*
 * Reads and prunes the shared account list at TYSDK/userinfo.json on external storage, parsed with
 * Gson as a list of UserInfo. getUserInfo loads the whole file, and delUserName loads it, removes
 * matching usernames and writes the full list back. Read failures come back as null and write
 * failures are only logged, so callers never see an exception.
 */
package com.sdk.tysdk.utils;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdk.tysdk.db.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/** TY 游戏共用的账号文件: 外部存储 TYSDK/userinfo.json, [{"username":"…","password":"…"}, …] */
public class WriteToFileUtils {

    /**
     * Built again on each call from the external storage root, so both methods always use the same
     * path.
     */
    private static File file() {
        return new File(Environment.getExternalStorageDirectory(), "TYSDK/userinfo.json");
    }

    /**
     * Returns null when the file is missing or unreadable, or when its JSON does not parse;
     * callers must check for null before use.
     */
    public static List<UserInfo> getUserInfo() {
        try {
            Reader in = new InputStreamReader(new FileInputStream(file()), "UTF-8");
            try {
                return new Gson().fromJson(in, new TypeToken<List<UserInfo>>() {
                }.getType());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * username must be non-null, since equals is called on it. Every matching entry is removed,
     * duplicates included, while null entries are kept.
     */
    public static void delUserName(String username) {
        List<UserInfo> list = getUserInfo();
        // A missing or unreadable file ends here, so no file is created.
        if (list == null) {
            return;
        }
        for (Iterator<UserInfo> it = list.iterator(); it.hasNext(); ) {
            UserInfo info = it.next();
            if (info != null && username.equals(info.username)) {
                it.remove();
            }
        }
        try {
            // The whole file is rewritten even when nothing matched. A failure is logged and the
            // old contents may already be overwritten.
            Writer out = new OutputStreamWriter(new FileOutputStream(file()), "UTF-8");
            try {
                out.write(new Gson().toJson(list));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LG.e("WriteToFileUtils", "写入账号文件失败 " + e);
        }
    }
}
