/*
 * Shows a one-button dialog screen whose layout and button are looked up by resource name at
 * runtime. Pressing the button finishes the activity and then runs the static onClick callback, if
 * one was set. All instances share that callback, and it stays set until it is reassigned.
 */
package com.jh.game.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DialogActivity extends Activity implements View.OnClickListener{
    private Button bt_yes;

    public static DialogActivity.OnClick onClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("u8_activity_dialog","layout",getPackageName()));

        bt_yes = findViewById(getResources().getIdentifier("bt_yes","id",getPackageName()));
        bt_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == bt_yes.getId()){
            if(onClick == null){
                finish();
            }else{
                // finish runs before the callback, so the callback runs while this screen is
                // already closing.
                finish();
                onClick.click();
            }
        }
    }
    public interface OnClick{
        void click();
    }
}
