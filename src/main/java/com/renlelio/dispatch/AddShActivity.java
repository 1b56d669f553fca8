/*
 * Collects a new store's details on one form and submits them to "b/storeRegister". onClick routes
 * each tapped view to its own flow: a bottom dialog for the repayment term, MapActivity for the
 * location (returned through onActivityResult), a server-fetched list of sorting centres, and
 * ImagePicker flows whose cropped image is uploaded at once. Each upload stores its returned URL
 * in avatar or idphoto. Those URLs, the map coordinates and the chosen centre id and name are
 * activity fields that onAdd reads only when called. Uploads and selections therefore have to
 * finish before the add button is pressed, or their values are not sent.
 */
package com.renlelio.dispatch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.cropper.ImagePicker;
import com.renlelio.dispatch.entity.bean.FjzxListBean;
import com.renlelio.dispatch.entity.bean.UserDataBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.map.MapActivity;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.SnackbarUtils;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.UserUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * Every clickable view wired in register uses this activity as its listener, and onClick tells the
 * views apart by id.
 */
public class AddShActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.sh_name)
    EditText shName;
    @BindView(R.id.sh_address)
    TextView shAddress;
    @BindView(R.id.sh_lxrname)
    EditText shLxrname;
    @BindView(R.id.sh_lxrphone)
    EditText shLxrphone;
    @BindView(R.id.sh_yzm)
    EditText shYzm;
    @BindView(R.id.my_yzm)
    Button buttonYzm;
    @BindView(R.id.sh_hkset)
    TextView shHkset;
    @BindView(R.id.my_select)
    Button buttonSelect;
    @BindView(R.id.sh_fjzx)
    TextView shFjzx;
    @BindView(R.id.my_location)
    LinearLayout location;
    @BindView(R.id.dzbz)
    LinearLayout dzBz;
    @BindView(R.id.sh_xxdzms)
    EditText shXxdzms;
    @BindView(R.id.my_fjselect)
    Button buttonFjSelect;
    @BindView(R.id.sh_shlogo_img)
    ImageView shShlogoImg;
    @BindView(R.id.sh_updata_shlogo)
    LinearLayout shUpdataShlogo;
    @BindView(R.id.sh_yyzz_img)
    ImageView shYyzzImg;
    @BindView(R.id.sh_updata_yyzz)
    LinearLayout shUpdataYyzz;
    @BindView(R.id.add_sh)
    Button addsh;

    /**
     * Request code for the MapActivity launch. onActivityResult reads the location extras only
     * when the result carries this code.
     */
    private static final int REQUEST_REGION_MAP = 4;

    private UserDataBean userDataBean;

    /**
     * Filled from the MapActivity result extras. Title is shown in shAddress, and lat/lon go into
     * the onAdd request. Until a map result arrives they stay empty strings, so a submit without
     * one sends empty coordinates.
     */
    private String CityName = "", AdName = "", ProvinceName = "";
    private String Title = "", lat = "", lon = "";

    /**
     * Parallel arrays rebuilt on every sorting-centre fetch. Index i in both arrays describes the
     * same centre, so the position picked in the dialog selects a name and its id together.
     */
    private String[] fjname;
    private String[] fjid;

    /**
     * Server URLs returned by the logo and licence uploads. They stay empty until the matching
     * upload succeeds, and onAdd sends whatever they hold at that moment.
     */
    private String avatar = "";//头像地址
    private String idphoto = ""; //营业执照地址

    private String add_shname = "";//商户名称
    private String add_address = ""; //商户地址
    private String add_lxr = "";//联系人
    private String add_lxrphone = "";//电话
    private String add_hkset = "";//还款设置

    /**
     * These have no initial value, so they are null until a centre is picked. The empty-list
     * dialog sets them to empty strings instead.
     */
    private String fj_id ;//分拣中心id
    private String fj_name ;//分拣中心名字

    /**
     * One picker instance serves both the logo flow and the licence flow. This activity forwards
     * its activity results and permission results to it.
     */
    private ImagePicker imagePicker = new ImagePicker();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_addsh);
        // Binding must come after setContentView so the views exist. register dereferences these
        // bound fields, so it only works after this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {
        back.setOnClickListener(this);
        buttonSelect.setOnClickListener(this);
        shHkset.setOnClickListener(this);
        location.setOnClickListener(this);
        shAddress.setOnClickListener(this);
        shUpdataShlogo.setOnClickListener(this);
        shUpdataYyzz.setOnClickListener(this);
        addsh.setOnClickListener(this);
        shFjzx.setOnClickListener(this);
        buttonFjSelect.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setUpView() {

    }


    @Override
    public void onClick(View v) {
        // Pairs of ids share a case, so the text field and its neighbouring button open the same
        // flow.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.my_select:
            case R.id.sh_hkset:
                // The choice only changes shHkset's text. The add handler later reads that text,
                // so the selected label itself is sent as hkset; for example, picking the second
                // item sends "7天账期".
                AlertDialog ad = new AlertDialog.Builder(mContext)
                        .setTitle("选择还款设置")
                        .setItems(new String[]{"1天账期", "7天账期"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    shHkset.setText("1天账期");
                                } else {
                                    shHkset.setText("7天账期");
                                }
                            }
                        }).show();
                // getWindow is called on the dialog returned by show(), and pins the dialog to the
                // bottom of the screen.
                ad.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.my_location:
            case R.id.sh_address:
                Intent intentmap = new Intent(mContext, MapActivity.class);
                // The chosen place comes back in onActivityResult under REQUEST_REGION_MAP.
                startActivityForResult(intentmap, REQUEST_REGION_MAP);
                break;
            case R.id.sh_fjzx:
            case R.id.my_fjselect:
                getfjzxList();
                break;
            case R.id.sh_updata_shlogo:
                AlertDialog ad2 = new AlertDialog.Builder(mContext)
                        .setTitle("设置图片")
                        .setItems(new String[]{"从相册中选取图片", "拍照"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only onCropImage acts: it shows the cropped image and uploads it
                                // as the logo. The File(URI) constructor accepts only an absolute
                                // file: URI. A URISyntaxException is caught and only printed,
                                // which leaves avatar unchanged.
                                ImagePicker.Callback callback = new ImagePicker.Callback() {
                                    @Override
                                    public void onPickImage(Uri imageUri) {
                                    }

                                    @Override
                                    public void onCropImage(Uri imageUri) {
                                        shShlogoImg.setImageURI(imageUri);
                                        try {
                                            File myfile = new File(new URI(imageUri.toString()));
                                            UpdataTx(myfile);
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                // which follows the item order: 0 opens the gallery and 1 opens
                                // the camera.
                                if (which == 0)
                                    imagePicker.startGallery(mContext, callback);
                                else if (which == 1)
                                    imagePicker.startCamera(mContext, callback);
                            }
                        }).show();
                ad2.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.sh_updata_yyzz:
                AlertDialog ad3 = new AlertDialog.Builder(mContext)
                        .setTitle("设置图片")
                        .setItems(new String[]{"从相册中选取图片", "拍照"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same flow as the logo case, but the cropped image goes to
                                // shYyzzImg and is uploaded through UpdataYyzz, so its URL ends up
                                // in idphoto.
                                ImagePicker.Callback callback = new ImagePicker.Callback() {
                                    @Override
                                    public void onPickImage(Uri imageUri) {
                                    }

                                    @Override
                                    public void onCropImage(Uri imageUri) {
                                        shYyzzImg.setImageURI(imageUri);
                                        try {
                                            File myfile = new File(new URI(imageUri.toString()));
                                            UpdataYyzz(myfile);
                                        } catch (URISyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                                if (which == 0)
                                    imagePicker.startGallery(mContext, callback);
                                else if (which == 1)
                                    imagePicker.startCamera(mContext, callback);
                            }
                        }).show();
                ad3.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.add_sh:
                add_shname = shName.getText().toString().trim();
                // The detail text is appended directly, with no separator. For example, a picked
                // place "A" plus detail "B" gives the address "AB".
                if (!TextUtil.isEmpty(shXxdzms.getText().toString().trim())) {
                    add_address = shAddress.getText().toString().trim() + shXxdzms.getText().toString().trim();
                } else {
                    add_address = shAddress.getText().toString().trim();
                }

                add_lxr = shLxrname.getText().toString().trim();
                add_lxrphone = shLxrphone.getText().toString().trim();
                add_hkset = shHkset.getText().toString().trim();
                Log.e("TAG",fj_id+"   "+fj_name);
                // Name, address, contact, phone, repayment term and centre id are required. The
                // images and coordinates are not checked here.
                if (!TextUtil.isEmpty(add_shname) && !TextUtil.isEmpty(add_address) && !TextUtil.isEmpty(add_lxr) && !TextUtil.isEmpty(add_lxrphone) && !TextUtil.isEmpty(add_hkset) && !TextUtil.isEmpty(fj_id)) {
                    // Checks run in order, and only the first failure shows its message. The name
                    // may be up to 20 characters, the contact up to 10, and the phone must be
                    // exactly 11. A 10-character phone such as "1380013800" therefore gets the
                    // invalid-number message.
                    if (add_shname.length() > 20) {
                        SnackbarUtils.Short(back, "商户名称过长！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    } else if (add_lxr.length() > 10) {
                        SnackbarUtils.Short(back, "联系人名过长！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    } else if (add_lxrphone.length() != 11) {
                        SnackbarUtils.Short(back, "请输入有效的的手机号码！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    } else {
                        onAdd();
                    }
                } else {
                    SnackbarUtils.Short(back, "请补全所有信息！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the picker before the location check, so camera and gallery
        // results reach ImagePicker no matter which request code they carry.
        imagePicker.onActivityResult(mContext, requestCode, resultCode, data);
        // A cancelled map screen or a missing intent leaves the earlier location values and the
        // address text untouched.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_REGION_MAP)) {
            if (data != null) {
                ProvinceName = data.getStringExtra("ProvinceName");
                CityName = data.getStringExtra("CityName");
                AdName = data.getStringExtra("AdName");
                Title = data.getStringExtra("Title");
                lat = data.getStringExtra("lat");
                lon = data.getStringExtra("lng");
                shAddress.setText(Title);
                // The detail-address row is shown only after a place has been chosen.
                dzBz.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission outcomes so the picker receives the result of any permission request
        // it made.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void UpdataTx(File myfile) {
        // Uploads to "file/uploadify" and keeps the returned URL in avatar. On error, nothing is
        // shown beyond what the base listener does.
        HomeModel.UpdataTx(mContext, myfile, "file/uploadify", new AllCallBackListener() {
            @Override
            public void callback(String txurl) {
                super.callback(txurl);
                SnackbarUtils.Short(back, "上传成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                avatar = txurl;
            }

            @Override
            public void error(String message) {
                super.error(message);
            }
        });
    }

    public void UpdataYyzz(File myfile) {
        // Uses the same upload call and endpoint as UpdataTx, but stores the URL in idphoto.
        HomeModel.UpdataTx(mContext, myfile, "file/uploadify", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
            }

            @Override
            public void callback(String txurl) {
                super.callback(txurl);
                SnackbarUtils.Short(back, "上传成功！").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                idphoto = txurl;
            }
        });
    }

    private void getfjzxList() {
        HashMap<String, String> map = new HashMap<>();
        // The office id comes from shared preferences, and an empty string is sent when none is
        // stored.
        map.put("officeId", SharePrefUtil.getString(mContext, "officeid", ""));
        HomeModel.getFjList(mContext, map, "b/getFjList", new AllCallBackListener<FjzxListBean>() {
            @Override
            public void error(String message) {
                super.error(message);
                SnackbarUtils.Short(back, message).danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(FjzxListBean fjzxListBean) {
                super.callback(fjzxListBean);
                // A null result returns silently, so no dialog appears and the earlier selection
                // stays.
                if (fjzxListBean == null) {
                    return;
                }
                // Both arrays are resized from the returned list, which replaces any earlier
                // fetch.
                fjname = new String[fjzxListBean.getData().size()];
                fjid = new String[fjzxListBean.getData().size()];
                for (int i = 0; i < fjzxListBean.getData().size(); i++) {
                    fjname[i] = fjzxListBean.getData().get(i).getName();
                    fjid[i] = fjzxListBean.getData().get(i).getId();
                }
                // An empty list shows a non-cancellable notice instead. Confirming it clears any
                // earlier centre choice from both the view and the fields.
                if (fjname.length > 0) {
                    AlertDialog ad = new AlertDialog.Builder(mContext)
                            .setTitle("选择分拣中心")
                            .setItems(fjname, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which indexes both arrays, so the displayed name and the
                                    // stored id always come from the same centre.
                                    shFjzx.setText(fjname[which]);
                                    fj_name = fjname[which];
                                    fj_id = fjid[which];
                                }
                            }).show();
                    ad.getWindow().setGravity(Gravity.BOTTOM);
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage("暂无绑定的分拣中心").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shFjzx.setText("");
                            fj_name = "";
                            fj_id = "";
                        }
                    }).create();
                    alertDialog.show();
                }
            }
        });
    }

    private void onAdd() {
        HashMap<String, String> map = new HashMap<>();
        // The keys are the request parameters the server reads. userid comes from UserUtils, and
        // the image and coordinate values are sent even when empty.
        map.put("userid", UserUtils.getUserid(mContext));
        map.put("name", add_shname);
        map.put("address", add_address);
        map.put("lat", lat);
        map.put("lng", lon);
        map.put("avatar", avatar);
        map.put("idphoto", idphoto);
        map.put("lxrname", add_lxr);
        map.put("phone", add_lxrphone);
        map.put("hkset", add_hkset);
        map.put("fjzxid", fj_id);
        map.put("fjzxname", fj_name);
        HomeModel.UpdataAdd(mContext, map, "b/storeRegister", new AllCallBackListener() {
            @Override
            public void error(String message) {
                super.error(message);
                SnackbarUtils.Short(back, message).danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
            }

            @Override
            public void callback(String msg) {
                super.callback(msg);
                // On success the server's message is shown and the screen closes. On error the
                // form stays open with its values, so the user can submit again.
                SnackbarUtils.Short(back, msg).danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                finish();
            }
        });
    }
}
