// Plain stand-in for the app-shell SDK (co.bxvip.sdk) start screen: written from this app's callers; it only
// hands over to the app when created.
package co.bxvip.sdk.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 启动页基类: 创建后直接交给 toYourMainActivity()
 */
public abstract class BxStartActivityImpl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toYourMainActivity();
    }

    /**
     * 由 app 实现: 打开自己的主页面
     */
    public abstract void toYourMainActivity();
}
