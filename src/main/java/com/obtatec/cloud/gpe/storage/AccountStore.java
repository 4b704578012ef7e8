/*
 * Keeps one username and password pair in a private SharedPreferences file. saveAccount writes
 * both keys synchronously with commit, and hasAccount needs both keys present. clearAccount
 * empties the whole file, and loadAccount never returns null but falls back to empty strings.
 */
package com.obtatec.cloud.gpe.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.cloud.gpe.core.platform.model.Account;
import com.obtatec.cloud.gpe.utils.Logger;

public class AccountStore {

    private static final String TAG = AccountStore.class.getSimpleName();

    private SharedPreferences prefs;

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("gionee_push", Context.MODE_PRIVATE);
    }

    public void saveAccount(Account account) {

        Logger.traceArgs(account + "");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("username", account.getUsername());
        editor.putString("password", account.getPassword());
        editor.commit();
    }

    public boolean hasAccount() {

        boolean hasname = prefs.contains("username");
        boolean haspwd = prefs.contains("password");

        // A half-saved account, with only one of the two keys, counts as absent.
        boolean result = hasname && haspwd;
        Logger.debug(TAG, "existAccount: " + hasname + " && " + haspwd + " = " + result);
        return result;
    }

    public void clearAccount() {
        Logger.trace();
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in this preferences file, not only the two account keys.
        editor.clear();
        editor.commit();
    }

    public Account loadAccount() {
        // Missing keys give empty strings, so call hasAccount first to tell the two cases apart.
        String username = prefs.getString("username", "");
        String password = prefs.getString("password", "");
        return new Account(username, password);
    }
}
