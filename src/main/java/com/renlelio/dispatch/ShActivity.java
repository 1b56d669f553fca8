/*
 * Shows the details of one ShBean that arrives as the "bean" extra, the one RoomFragmentAll puts
 * on the Intent when a row is tapped. initContentView sets the layout and binds the fields,
 * register attaches the back listener, initView reads the bean, and setUpView fills the views from
 * it. setUpView therefore needs both the bound views and the bean already in place.
 */
package com.renlelio.dispatch;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.ShBean;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.TextUtil;

public class ShActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.sh_state)
    TextView shState;
    @BindView(R.id.sh_name)
    TextView shName;
    @BindView(R.id.sh_address)
    TextView shAddress;
    @BindView(R.id.sh_lxrname)
    TextView shLxrname;
    @BindView(R.id.sh_lxrphone)
    TextView shLxrphone;
    @BindView(R.id.sh_hkset)
    TextView shHkset;
    @BindView(R.id.sh_hkzq)
    TextView shHkzq;
    @BindView(R.id.sh_hkbq)
    TextView shHkbq;
    @BindView(R.id.sh_hkno)
    TextView shHkno;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    private ShBean bean;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_shxq);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The key must match the one the list fragment uses. When the extra is missing, bean stays
        // null and setUpView leaves the layout's default texts.
        bean = (ShBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void setUpView() {
        if (bean != null) {
            if (!TextUtil.isEmpty(bean.getShtp())) {
                // Values starting with "http" are used as full URLs. Anything else is treated as a
                // relative path and appended to the fixed host.
                if (bean.getShtp().startsWith("http")) {
                    GlideUtils.showImageCircle(mContext, bean.getShtp(), imageView4);
                } else {
                    GlideUtils.showImageCircle(mContext, "http://www.store.example/" + bean.getShtp(), imageView4);
                }
            }
            if (!TextUtil.isEmpty(bean.getShzt())) {
                // Only the status codes "0", "1" and "2" set a label and a colour. Any other
                // non-empty value leaves the view as it was in the layout.
                if ("0".equals(bean.getShzt())) {
                    shState.setText("已禁用");
                    shState.setTextColor(ContextCompat.getColor(mContext, R.color.main_gray));
                } else if ("1".equals(bean.getShzt())) {
                    shState.setText("已启用");
                    shState.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
                } else if ("2".equals(bean.getShzt())) {
                    shState.setText("待审核");
                    shState.setTextColor(ContextCompat.getColor(mContext, R.color.twothem));
                }
            }
            // Each text field is replaced only when the bean's value is non-empty, so blank values
            // keep the layout's placeholder text.
            if (!TextUtil.isEmpty(bean.getShmc())) {
                shName.setText(bean.getShmc());
            }
            if (!TextUtil.isEmpty(bean.getShdi())) {
                shAddress.setText(bean.getShdi());
            }
            if (!TextUtil.isEmpty(bean.getLxr())) {
                shLxrname.setText(bean.getLxr());
            }
            if (!TextUtil.isEmpty(bean.getLxfs())) {
                shLxrphone.setText(bean.getLxfs());
            }
            // These four fields always get the same fixed text whenever a bean is present, and
            // nothing from the bean is read for them.
            shHkset.setText("未设置");
            shHkzq.setText("未设置");
            shHkbq.setText("未设置");
            shHkno.setText("未设置");
        }
    }

    @Override
    public void onClick(View v) {
        // The back view is the only view given this listener, so no other id reaches here.
        switch (v.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
        }
    }
}
