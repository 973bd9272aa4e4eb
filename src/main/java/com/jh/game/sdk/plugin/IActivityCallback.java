/*
 * Receives an Activity's lifecycle events, back presses, new intents, activity results and
 * permission results, with one method for each.
 */
package com.jh.game.sdk.plugin;

import android.content.Intent;

public interface IActivityCallback {
    void onCreate();

    void onBackPressed();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
