/*
 * Tests the shop detail screen, ShActivity, in two ways. The first test uploads a red PNG through
 * HomeModel.UpdataTx and points a shop's shtp at the uploaded address. It then opens that shop
 * from the first tab of AllShActivity and checks the texts, the status colour and the drawn
 * picture. The second test builds ShActivity straight from an intent with a ShBean, once for each
 * status code. Every test starts from freshly reloaded server data and a saved login as user "1".
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.renlelio.dispatch.entity.bean.ShBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {

    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reloads the shipped data, so state a test edits, such as the shtp set below, does not
        // carry into the next test.
        server = TestServer.reset();
        ShopListTest.login(app, "1");
    }

    /**
     * Builds and resumes ShActivity from an intent that carries the bean under the key "bean",
     * without going through a list or the server.
     */
    private static ShActivity show(ShBean bean) {
        // as the shop lists open it
        return Robolectric.buildActivity(ShActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShActivity.class)
                .putExtra("bean", bean)).setup().get();
    }

    @Test
    public void showsTheTappedShop() throws Exception {
        // shop 12's picture lies on the server
        File logo = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // A 60x60 bitmap filled with red and written as lossless PNG, so the pixel read back
            // later can be compared with Color.RED exactly.
            Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Taken before the upload, so the await below watches the same array that the server's
        // upload handler appends to.
        JSONArray uploads = server.state().getJSONArray("uploads");
        // The listener overrides no method; the test watches the server's uploads list instead of
        // the callback.
        HomeModel.UpdataTx(app, logo, "file/uploadify", new AllCallBackListener() {
        });
        TestServer.await(() -> uploads.size() == 1);
        // The test relies on the shop at index 11 being the first row of the "all" tab, which it
        // opens below. Its picture now points at the uploaded file, which the server serves under
        // /file/.
        server.state().getJSONArray("shops").getJSONObject(11).put("shtp", uploads.getJSONObject(0).getString("url"));

        AllShActivity list = Robolectric.buildActivity(AllShActivity.class).setup().get();
        RecyclerView all = ShopListTest.list(list, 0);
        // A full first page is ten rows; waiting for it makes sure the rows are bound before the
        // click.
        TestServer.await(() -> ShopListTest.rows(all) == 10);
        ShopListTest.child(all, 0).performClick();
        // Under Robolectric the click only records the intent, so the detail activity is built by
        // hand from it.
        Intent next = shadowOf(list).getNextStartedActivity();
        ShActivity a = Robolectric.buildActivity(ShActivity.class, next).setup().get();
        assertEquals("绿色果坊", a.shName.getText().toString());
        assertEquals("黄河路46号", a.shAddress.getText().toString());
        assertEquals("韩女士", a.shLxrname.getText().toString());
        assertEquals("13900000012", a.shLxrphone.getText().toString());
        // This shop's status is disabled, which statusTextAndColour maps to the grey main_gray
        // colour.
        assertEquals("已禁用", a.shState.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.main_gray), a.shState.getCurrentTextColor());
        TestServer.await(() -> a.imageView4.getDrawable() instanceof TransitionDrawable); // fades in
        // Layer 1 of the transition is the loaded picture; it is drawn into a fresh 60x60 bitmap
        // so its pixels can be read.
        Drawable picture = ((TransitionDrawable) a.imageView4.getDrawable()).getDrawable(1);
        Bitmap shown = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, 60, 60);
        picture.draw(new Canvas(shown));
        // The centre must keep the exact red of the upload, which the lossless PNG makes possible.
        assertEquals(Color.RED, shown.getPixel(30, 30));
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0)); // cut round
    }

    /** "1" enabled in the theme colour, "2" awaiting review in the second colour, "0" disabled in grey; a picture path shorter than "http" is a relative one. */
    @Test
    public void statusTextAndColour() {
        // Each row pairs a shzt code with its expected text, and colours[i] holds the colour for
        // the same row.
        String[][] cases = {{"1", "已启用"}, {"2", "待审核"}, {"0", "已禁用"}};
        int[] colours = {R.color.theme, R.color.twothem, R.color.main_gray};
        for (int i = 0; i < cases.length; i++) {
            ShBean bean = new ShBean();
            bean.setShzt(cases[i][0]);
            // "1.j" is shorter than "http", so it exercises the relative-path case named in the
            // note above.
            bean.setShtp("1.j");
            ShActivity a = show(bean);
            assertEquals(cases[i][1], a.shState.getText().toString());
            assertEquals(ContextCompat.getColor(app, colours[i]), a.shState.getCurrentTextColor());
        }
    }
}
