package com.jh.game.sdk.utils;

import android.content.Context;

import java.util.zip.ZipFile;

public class MCPTool {

    /**
     * The channel written in the installed package file's zip comment: the whole comment for an
     * empty key, else the value of key in its k=v lines; defValue when there is none.
     */
    public static String getChannelId(Context context, String key, String defValue) {
        String comment = null;
        try (ZipFile zip = new ZipFile(context.getPackageCodePath())) {
            comment = zip.getComment();
        } catch (Exception e) {
        }
        if (comment == null || comment.trim().isEmpty()) {
            return defValue;
        }
        if (key == null || key.isEmpty()) {
            return comment.trim();
        }
        for (String line : comment.split("\n")) {
            String[] kv = line.split("=", 2);
            if (kv.length == 2 && kv[0].trim().equals(key)) {
                return kv[1].trim();
            }
        }
        return defValue;
    }
}
