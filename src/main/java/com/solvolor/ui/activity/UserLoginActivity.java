/*
 * Login screen that hosts the login fragment, with a fixed prompt label in the bar. The caller's
 * type decides what leaving does: "1" simply closes the screen, and any other value first closes
 * open MainActivity instances and starts a new one. The back view and the back key both apply this
 * rule.
 */
package com.solvolor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.ui.R;
import com.solvolor.ui.UserLoginFragment;
import com.solvolor.ui.application.Myapplication;

public class UserLoginActivity extends AbsFragmentActivity
{
    public static final String ACTION = "com.solvolor.ui.activity.UserLoginActivity";
    //"1"=返回时直接关闭  其他=返回时重新打开 MainActivity
    public static String loginType ;

    /**
     * Always sends type "0", so leaving this login goes back through a fresh MainActivity.
     */
    public static void openActivity(Context context, String title)
    {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("extra_name_name", title);
        intent.putExtra("type","0");
        context.startActivity(intent);
    }

    /**
     * Passes the caller's type unchanged; "1" makes back just close the screen.
     */
    public static void openActivityWithType(Context context, String title, String type)
    {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("extra_name_name", title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_name_name");
        // Static, so it holds the type of the most recently created login screen, and
        // LoginBackClickListener reads it too; it must not be null, because both back paths call
        // equals on it.
        loginType = getIntent().getStringExtra("type");
        setTitle(title);
        showPrompt("忘记密码？");
        // Set after super.onCreate so that it replaces the base class's plain back listener.
        findViewById(R.id.back_iv).setOnClickListener(new LoginBackClickListener(this));
        UserLoginFragment fragment = new UserLoginFragment();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
        }
    }

    /**
     * 返回键事件
     * @param event 事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down event acts, and the matching key-up goes to super. Example:
                // with type "0", a back press finishes any MainActivity, starts a new one and
                // closes this screen.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(loginType.equals("1")){
                        finish();
                    }else{
                        Myapplication app = Myapplication.getInstance();
                        app.finishActivityOfClass(MainActivity.class);
                        Intent intent = new Intent(this, MainActivity.class);
                        this.startActivity(intent);
                        finish();
                    }
                    flag = true;
                } else {
                    flag = super.dispatchKeyEvent(event);
                }
                break;
            default:
                flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
}
