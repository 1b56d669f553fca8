/*
 * Drives the shop-registration screen (AddShActivity) under Robolectric against an ApiServer whose
 * JSON state the tests read back afterwards. Text fields are set directly, list dialogs are
 * answered by clicking their rows, and map, gallery and camera results are handed back through the
 * shadow activity. The main looper must be idled before a dialog or snackbar is read, so every
 * helper that reads one idles first. The tests cover a full registration that then lists as
 * awaiting review, the order of the form checks, an empty sorting-centre list and a failed logo
 * upload.
 */
package com.renlelio.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renlelio.dispatch.map.MapActivity;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Locale;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AddShopTest {

    /**
     * Replaced before each test; its state() holds the shops, uploads, sorting centres and request
     * names that the assertions read.
     */
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A fresh server per test keeps one test's shops and uploads out of another's lastShop()
        // and request log.
        server = TestServer.reset();
        ShopListTest.login(app, "1");
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when the
     * test clicks them.
     */
    private AddShActivity start() {
        // as MainActivity opens it
        return Robolectric.buildActivity(AddShActivity.class, new Intent(app, AddShActivity.class)).setup().get();
    }

    private static Dialog dialog() {
        // A dialog opened by a click or a server reply is only posted, so the looper runs first or
        // the older dialog would be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void pickItem(int which) {
        // Row `which` must already be a child of the ListView, because getChildAt gives null for
        // rows that were not laid out.
        ListView list = ((AlertDialog) dialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, which);
        // Idling lets the dialog's choice reach the form before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest snackbar's text. */
    static String snackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // The newest snackbar is looked for in the last child of the content view; null means that
        // child holds no snackbar text, which failedUploadLeavesAvatarUnset relies on.
        ViewGroup content = a.findViewById(android.R.id.content);
        TextView t = content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 40 by 30 so that the logo check can see the square cut: the shorter side wins, giving 30
        // by 30.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void pickFjzx(AddShActivity a) {
        // The sorting centres come from the server, so the wait ends only when a dialog other than
        // the one already open appears.
        Dialog before = ShadowDialog.getLatestDialog();
        a.buttonFjSelect.performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before);
        pickItem(0);
    }

    private void galleryLogo(AddShActivity a) {
        // Row 0 of the picture dialog is the gallery; the gallery Intent is answered with a
        // content Uri whose stream the shadow resolver serves as the PNG bytes.
        a.shUpdataShlogo.performClick();
        pickItem(0);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = png();
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** Fills every field except the sorting centre, the location as the map screen answers it. */
    private static void fill(AddShActivity a, String name, String contact, String phone) {
        // Name, contact and phone are set directly; row 0 of the buttonSelect dialog is taken and
        // the address screen is answered with Title, lat and lng given as strings.
        a.shName.setText(name);
        a.shLxrname.setText(contact);
        a.shLxrphone.setText(phone);
        a.buttonSelect.performClick();
        pickItem(0);
        a.shAddress.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("Title", "解放路1号").putExtra("lat", "30.1").putExtra("lng", "120.1"));
    }

    private JSONObject lastShop() {
        // The shop the last submit added is the one at the end of the server's list.
        JSONArray shops = server.state().getJSONArray("shops");
        return shops.getJSONObject(shops.size() - 1);
    }

    @Test
    public void registersShopThatListsAsAwaitingReview() throws Exception {
        AddShActivity a = start();
        ShadowActivity sa = shadowOf(a);
        a.shName.setText("新开果铺");
        a.shLxrname.setText("赵六");
        a.shLxrphone.setText("13911112222");
        a.shHkset.performClick();
        // Row 1 of the payment-term dialog sets 7天账期, which later reaches the server as hkset.
        pickItem(1);
        assertEquals("7天账期", a.shHkset.getText().toString());

        // The detailed-address note dzBz stays hidden until a location is chosen.
        assertEquals(View.GONE, a.dzBz.getVisibility());
        a.location.performClick();
        Intent mapIntent = sa.getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "人民路88号");
        place.setLatitude(30.25);
        place.setLongitude(120.16);
        // The map screen runs for real with the Intent the form started; its Geocoder gets a
        // single result so the search lists exactly one place.
        shadowOf((Geocoder) ReflectionHelpers.getField(map, "geocoder")).setFromLocation(Collections.singletonList(place));
        ((TextView) map.findViewById(R.id.map_search_edit)).setText("人民路");
        map.findViewById(R.id.map_search_btn).performClick();
        ListView places = map.findViewById(R.id.map_list);
        TestServer.await(() -> places.getChildCount() == 1);
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertTrue(map.isFinishing());
        // The map's own result code and Intent are handed back, as the system would do when it
        // finishes.
        sa.receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("人民路88号", a.shAddress.getText().toString());
        assertEquals(View.VISIBLE, a.dzBz.getVisibility());
        // This text is appended to the chosen address, so shdi below becomes 人民路88号2楼.
        a.shXxdzms.setText("2楼");

        pickFjzx(a);
        assertEquals("城东一号分拣中心", a.shFjzx.getText().toString());

        galleryLogo(a);
        // avatar starts as an empty string and is filled by the upload reply.
        TestServer.await(() -> !"".equals(ReflectionHelpers.getField(a, "avatar")));
        assertEquals("上传成功！", snackbar(a));
        assertEquals(30, a.shShlogoImg.getDrawable().getIntrinsicWidth()); // 40 x 30 cut square
        assertEquals(30, a.shShlogoImg.getDrawable().getIntrinsicHeight());

        // the licence from the camera
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA granted, row 1 opens the camera; the test writes the PNG to its EXTRA_OUTPUT
        // Uri and returns RESULT_OK with no data Intent.
        a.shUpdataYyzz.performClick();
        pickItem(1);
        Intent camera = sa.getNextStartedActivity();
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(png());
        }
        sa.receiveResult(camera, Activity.RESULT_OK, null);
        TestServer.await(() -> !"".equals(ReflectionHelpers.getField(a, "idphoto")));

        a.addsh.performClick();
        // The activity finishes only after the server has accepted the shop.
        TestServer.await(a::isFinishing);
        assertEquals("提交成功，等待审核", snackbar(a));
        JSONObject shop = lastShop();
        JSONArray uploads = server.state().getJSONArray("uploads");
        assertEquals("人民路88号2楼", shop.getString("shdi"));
        assertEquals("30.25", shop.getString("lat"));
        assertEquals("120.16", shop.getString("lng"));
        assertEquals("1", shop.getString("fjzxid"));
        assertEquals("7天账期", shop.getString("hkset"));
        // Uploads are kept in the order they were sent: the logo first (shtp), the licence second
        // (YYZZ).
        assertEquals(uploads.getJSONObject(0).getString("url"), shop.getString("shtp"));
        assertEquals(uploads.getJSONObject(1).getString("url"), shop.getString("YYZZ"));

        AllShActivity list = Robolectric.buildActivity(AllShActivity.class).setup().get();
        // Tab 2 of the shop list is the review list; once its 4 rows are there, the new shop must
        // be row 0 with state 待审核.
        ShopListTest.tab(list, 2);
        RecyclerView review = ShopListTest.list(list, 2);
        TestServer.await(() -> ShopListTest.rows(review) == 4);
        assertEquals("新开果铺", ShopListTest.rowText(review, 0, R.id.sh_name));
        assertEquals("待审核", ShopListTest.rowText(review, 0, R.id.sh_state));
    }

    /** Every field is required, then name ≤ 20, contact ≤ 10, phone 11 characters; only then is it sent. */
    @Test
    public void checksRunInOrderBeforeTheServerIsAsked() {
        // User id 99 is saved so that the final submit is refused by the server.
        SharePrefUtil.saveString(app, "userid", "99");
        AddShActivity a = start();
        a.addsh.performClick();
        assertEquals("请补全所有信息！", snackbar(a));
        // A 21-character name, 11-character contact and 10-digit phone each break a rule, so each
        // check can be met in turn.
        fill(a, "一二三四五六七八九十一二三四五六七八九十一", "一二三四五六七八九十一", "1391111222");
        a.addsh.performClick();
        assertEquals("请补全所有信息！", snackbar(a)); // no sorting centre yet
        pickFjzx(a);
        a.addsh.performClick();
        // With every field filled, the length checks start with the name: 21 characters fails, 20
        // passes.
        assertEquals("商户名称过长！", snackbar(a));
        a.shName.setText("一二三四五六七八九十一二三四五六七八九十");
        a.addsh.performClick();
        assertEquals("联系人名过长！", snackbar(a));
        a.shLxrname.setText("一二三四五六七八九十");
        a.addsh.performClick();
        assertEquals("请输入有效的的手机号码！", snackbar(a));
        // Only the sorting-centre list was requested: none of the failing checks reached the
        // server.
        assertEquals("[\"b/getFjList\"]", server.state().getJSONArray("requests").toJSONString());

        // the server refuses (no such user): its message shows and the form stays
        a.shLxrphone.setText("13911112222");
        // The phone now has 11 digits, so the form is sent and the server's refusal is shown while
        // the activity stays open.
        a.addsh.performClick();
        TestServer.await(() -> "用户不存在".equals(snackbar(a)));
        assertFalse(a.isFinishing());
    }

    @Test
    public void noSortingCentreClearsTheChoice() {
        AddShActivity a = start();
        fill(a, "新开果铺", "赵六", "13911112222");
        pickFjzx(a);
        // The sorting-centre list is emptied so that the next request gets none back.
        server.state().getJSONArray("fjzx").clear();
        Dialog before = ShadowDialog.getLatestDialog();
        a.shFjzx.performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != before);
        AlertDialog none = (AlertDialog) dialog();
        assertEquals("暂无绑定的分拣中心", ((TextView) none.findViewById(android.R.id.message)).getText().toString());
        // The dialog cannot be cancelled; its positive button is the way out, and that clears the
        // earlier choice, so the form counts as incomplete again.
        assertFalse(shadowOf(none).isCancelable());
        none.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", a.shFjzx.getText().toString());
        a.addsh.performClick();
        assertEquals("请补全所有信息！", snackbar(a));
    }

    @Test
    public void failedUploadLeavesAvatarUnset() {
        AddShActivity a = start();
        fill(a, "新开果铺", "赵六", "13911112222");
        pickFjzx(a);
        server.state().remove("uploads"); // the server fails the upload
        galleryLogo(a);
        // Both conditions are needed: the upload request is logged and no OkHttp call is still
        // running, so the failed reply has been handled before the snackbar is checked.
        TestServer.await(() -> server.state().getJSONArray("requests").contains("file/uploadify")
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(snackbar(a)); // no "上传成功！"
        a.addsh.performClick();
        TestServer.await(a::isFinishing);
        // The shop is still submitted, with an empty shtp because avatar was never set.
        assertEquals("", lastShop().getString("shtp"));
    }
}
