/*
 * Full-screen loading screen whose layout and views are found by resource name at runtime. Tapping
 * the content area starts FusionSDK login and closes the screen. While the screen is open, the
 * static finish hook lets other code close it by calling FinishNow, which clears the hook first.
 */
package com.jh.game.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingActivity extends Activity implements View.OnClickListener {
    private TextView tv_text;
    private LinearLayout ll_content;
    private Activity activity;
    public static IsFinish finish;
    private IsFinish isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIdentifier returns 0 when no resource has that name, so the loading_view layout and
        // the tv_text and ll_content ids must exist in the app package.
        int resId = getResources().getIdentifier("loading_view", "layout", getPackageName());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(resId);

        tv_text = findViewById(getResources().getIdentifier("tv_text", "id", getPackageName()));
        ll_content = findViewById(getResources().getIdentifier("ll_content", "id", getPackageName()));

        ll_content.setOnClickListener(this);

        finish = new IsFinish() {
            @Override
            public void FinishNow() {
                finish = null;
                finish();
            }
        };
        // Keeps its own hook so that onDestroy clears the static one only if no newer instance has
        // replaced it.
        isFinish = finish;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finish == isFinish) {
            finish = null;
        }
    }

    @Override
    public void onClick(View view) {
        FusionSDK.getInstance().Login();
        finish = null;
        finish();
    }

    public interface IsFinish {
        void FinishNow();
    }
}
