/*
 * Keeps one account list on external storage as a properties file, one entry per account, with
 * keys user0, user1 and so on and values of the form account:password:uid. getAccountMap reads the
 * whole file again on each call. addAccount loads that map, replaces or appends one entry, and
 * then rewrites every entry to the file.
 */
package com.bridenor.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 存储卡上各游戏共用的账号记录：user0、user1 ... 的值为 "account:password:uid"
 */
public class AccountManager {
    /**
     * Resolved once per instance, under the root of external storage.
     */
    private final File file = new File(Environment.getExternalStorageDirectory(), "bridenor/accounts.properties");

    /**
     * A missing file gives an empty map; a read error is printed, not thrown.
     */
    public Map<String, String> getAccountMap() {
        Map<String, String> map = new HashMap<>();
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (String name : properties.stringPropertyNames()) {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }

    public boolean hasAccounts() {
        return !getAccountMap().isEmpty();
    }

    /**
     * 同名账号覆盖原记录，否则追加
     */
    public void addAccount(String account, String pwd, String uid) {
        Map<String, String> map = getAccountMap();
        // A new account takes the next index, e.g. with user0 and user1 present it becomes user2.
        String key = "user" + map.size();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The trailing colon stops "bob" from matching a stored "bobby:..." entry; if several
            // entries match, the last one iterated wins.
            if (entry.getValue().startsWith(account + ":")) {
                key = entry.getKey();
            }
        }
        map.put(key, account + ":" + pwd + ":" + uid);
        Properties properties = new Properties();
        properties.putAll(map);
        // Creates the bridenor folder on the first write; its result is ignored, and a failed
        // write is only printed.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
