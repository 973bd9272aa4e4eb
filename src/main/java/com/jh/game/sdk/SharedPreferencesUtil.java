/*
 * Wraps one Android SharedPreferences file, named XAJH and private by default, with a typed bulk
 * writer and typed readers. The constructor creates one editor, and add, delete and deleteAll all
 * reuse it. Each of these writers calls commit before it returns, so the write finishes
 * synchronously. The readers return the given default, or "" for strings, when a key is absent. A
 * small holder with chained setters for phone, token, id and a number is nested inside.
 */
package com.jh.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtil {
    private final SharedPreferences sp;
    private final SharedPreferences.Editor editor;
    /**
     * Used only by the one-argument constructor; the three-argument constructor takes the caller's
     * name and mode instead.
     */
    private final String name = "XAJH";
    private final int mode = Context.MODE_PRIVATE;
    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(name, mode);
        editor = sp.edit();
    }
    public SharedPreferencesUtil(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
        editor = sp.edit();
    }
    //根据不同的类型，封装不同的保存方法
    public void add(Map<String, Object> maps) {
        // Picks the put call from the runtime simple class name. String, Integer, Boolean and Long
        // are written with the matching call, and any other type, such as Double or Float, is
        // skipped without error. A null value becomes "" and is stored as a string. For example,
        // {"a": 5L, "b": null} writes a long 5 under a and "" under b.
        for (String key : maps.keySet()
        ) {

            Object data = maps.get(key);
            if (data == null) {
                data = "";
            }
            String type = data.getClass().getSimpleName();
            if ("String".equals(type)) {
                String value = data.toString();
                editor.putString(key, value);
            } else if ("Integer".equals(type)) {

                try {
                    int value = Integer.parseInt(data.toString());
                    editor.putInt(key, value);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if ("Boolean".equals(type)) {
                boolean value = Boolean.valueOf(data.toString());
                editor.putBoolean(key, value);
            } else if ("Long".equals(type)) {
                Long value = Long.valueOf(data.toString());
                editor.putLong(key, value);
            }
        }
        // One commit covers the whole map, and it still runs when the map is empty.
        editor.commit();
    }
    //清空所有
    public void deleteAll() throws Exception {
        editor.clear();
        editor.commit();
    }
    //删除指定key
    public void delete(String key) {
        editor.remove(key);
        editor.commit();
    }
    //获取指定类型的sp值
    public String get(String key) {
        if(sp != null){
            return sp.getString(key, "");
        }
        return "";
    }
    public boolean getBoolean(String key, boolean defValue) {
        if(sp != null){
            return sp.getBoolean(key, defValue);
        }
        return defValue;
    }
    public int getInt(String key, int defValue) {
        if(sp != null){
            return sp.getInt(key, defValue);
        }
        return defValue;
    }
    public long getLong(String key, long defValue) {
        if(sp != null){
            return sp.getLong(key, defValue);
        }
        return defValue;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * setPhone, setToken and setId return this so calls can be chained, but setI returns nothing,
     * so it can only end a chain.
     */
    public static class BuffUserInfo {
        private String phone;
        private String token;
        private String id;
        private int i;

        public String getPhone() {
            return phone;
        }
        public BuffUserInfo setPhone(String phone) {
            this.phone = phone;
            return this;
        }
        public String getToken() {
            return token;
        }
        public BuffUserInfo setToken(String token) {
            this.token = token;
            return this;
        }
        public String getId() {
            return id;
        }
        public BuffUserInfo setId(String id) {
            this.id = id;
            return this;
        }

        public int getI() {
            return i;
        }

        public void setI(int i) {
            this.i = i;
        }
    }
}
