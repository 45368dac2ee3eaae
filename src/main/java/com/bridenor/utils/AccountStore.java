/*
 * Keeps up to five recent logins in SharedPreferences, newest first, in numbered slots account_1
 * to account_5. Accounts and uids sit in one preference file and passwords in the default file, so
 * getAccountList reads both and saveAccount writes both. saveAccount rebuilds the list through
 * getAccountList, puts the given account in slot 1, and rewrites all five slots.
 */
package com.bridenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本机保存的登录账号（最近的在前）与会话
 */
public class AccountStore {
    private static final String ACCOUNT_FILE = "account_file_name";
    private static final String DEFAULT_FILE = "kl_store";
    private static final int MAX_ACCOUNTS = 5;
    private final Context context;

    public AccountStore(Context context) {
        // Holding the application context means a stored instance does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public void save(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public String getString(String file, String key) {
        // A missing key reads as an empty string, which the list code treats as the end of the
        // list.
        return prefs(file).getString(key, "");
    }

    public String getString(String key) {
        return getString(DEFAULT_FILE, key);
    }

    public boolean hasSavedAccount() {
        // After saveAccount, slot 1 always holds the newest account, so checking that slot alone
        // is enough.
        return !getString(ACCOUNT_FILE, "account_1").isEmpty();
    }

    /**
     * @return 保存的账号（account、password、uid），没有时为null
     */
    public List<HashMap<String, String>> getAccountList() {
        List<HashMap<String, String>> list = new ArrayList<>();
        // Reads slots in order until the first empty account, e.g. with slots 1 and 2 filled it
        // returns two entries. The password comes from the default file through the one-argument
        // getString.
        for (int i = 1; !getString(ACCOUNT_FILE, "account_" + i).isEmpty(); i++) {
            HashMap<String, String> account = new HashMap<>();
            account.put("account", getString(ACCOUNT_FILE, "account_" + i));
            account.put("password", getString("password_" + i));
            account.put("uid", getString(ACCOUNT_FILE, "uid_" + i));
            list.add(account);
        }
        // No saved accounts gives null, not an empty list, so callers must check for null, as
        // saveAccount does.
        return list.isEmpty() ? null : list;
    }

    /**
     * 把账号放到第一位，同名账号只保留一个
     */
    public void saveAccount(String account, String pwd, String uid) {
        List<HashMap<String, String>> list = getAccountList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Walks backwards so that removing an index does not skip the entry after it.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (account.equals(list.get(i).get("account"))) {
                list.remove(i);
            }
        }
        HashMap<String, String> first = new HashMap<>();
        first.put("account", account);
        first.put("password", pwd);
        first.put("uid", uid);
        list.add(0, first);
        SharedPreferences.Editor accounts = prefs(ACCOUNT_FILE).edit();
        SharedPreferences.Editor passwords = prefs(DEFAULT_FILE).edit();
        for (int i = 0; i < MAX_ACCOUNTS; i++) {
            // Slots past the end of the list get an empty map whose values are null, and putString
            // with null removes the key. This clears stale slots. When a sixth account is saved,
            // the oldest one drops out.
            HashMap<String, String> item = i < list.size() ? list.get(i) : new HashMap<String, String>();
            accounts.putString("account_" + (i + 1), item.get("account")).putString("uid_" + (i + 1), item.get("uid"));
            passwords.putString("password_" + (i + 1), item.get("password"));
        }
        accounts.apply();
        passwords.apply();
    }
}
