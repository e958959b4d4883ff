/*
 * Shows a report form for a circle item: six category checkboxes, a free-text box and a commit
 * button. The item's type, id and author username arrive as intent extras. They are passed to
 * CircleComplainPresenter together with a summary built from the checked categories and the text.
 * Each checkbox listener only mirrors its state into the matching CheckOption in mDataList, and
 * the commit handler reads that list, not the checkboxes. A loading dialog is shown while the
 * request runs and is dismissed by either result callback; success also closes the screen.
 */
package com.ixnevex.cloud.webtv.jintang.circle.complain;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：圈子内容举报Activity</p>
 */
@Route("circle_complain")
public class CircleComplainActivity extends BaseActivity implements CircleComplainContract.ComplainView {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.content) EditText content;
    @BindView(R.id.commit) TextView commit;
    @BindView(R.id.btn_rumour) CheckBox btnRumour;
    @BindView(R.id.btn_illegal) CheckBox btnIllegal;
    @BindView(R.id.btn_violence) CheckBox btnViolence;
    @BindView(R.id.btn_pornographic) CheckBox btnPornographic;
    @BindView(R.id.btn_adv) CheckBox btnAdv;
    @BindView(R.id.btn_other) CheckBox btnOther;

    /**
     * These defaults are overwritten in onCreate by the intent extras, which are null when an
     * extra is absent.
     */
    private String topicId = "";
    private String dstUserName = "";
    private String type = "";
    private String summary;
    /**
     * Rebuilt on every commit click, so text from an earlier attempt never carries over.
     */
    private StringBuffer option;
    /**
     * Six entries whose positions match the checkbox listeners, which write to fixed indexes 0 to
     * 5. Reordering or resizing this list breaks that mapping.
     */
    private List<CheckOption> mDataList;
    private CircleComplainPresenter mPresenter;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_complain);
        // The light status bar flag needs API 23, so on older versions the window keeps its
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE);
            //设置状态栏字体颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView so the views exist, and must precede initView and
        // setListener, which use them.
        ButterKnife.bind(this);
        mPresenter = new CircleComplainPresenter(this);
        type = getIntent().getStringExtra("type");
        topicId = getIntent().getStringExtra("id");
        dstUserName = getIntent().getStringExtra("username");
        initView();
        setListener();
    }

    private void initView() {
        title.setText("举报");
        mDataList = new ArrayList<>();
        mDataList.add(new CheckOption(false, "造谣传谣"));
        mDataList.add(new CheckOption(false, "违法违规"));
        mDataList.add(new CheckOption(false, "血腥暴力"));
        mDataList.add(new CheckOption(false, "涉黄信息"));
        mDataList.add(new CheckOption(false, "垃圾广告"));
        mDataList.add(new CheckOption(false, "其他"));
        // The dialog is built once here and reused for every submission; it does not close on an
        // outside touch.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends each checked label followed by a comma, in list order.
                option = new StringBuffer();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isCheck()) {
                        option.append(mDataList.get(i).getName() + ",");
                    }
                }
                // If no box is checked, option stays empty and only a warning toast appears; typed
                // text alone does not send a report.
                if (StringUtils.isNotEmpty(option.toString())) {
                    if (StringUtils.isNotEmpty(content.getText().toString())) {
                        // When text is present it follows the last comma, so checking the first
                        // and last boxes and typing abc gives "first,last,abc". Without text, the
                        // final comma is cut off, giving "first,last".
                        summary = option.append(content.getText().toString()).toString();
                    } else {
                        // 去掉末尾的逗号
                        summary = option.toString().substring(0, option.length() - 1);
                    }
                    // The dialog is shown before the request starts, so either result callback can
                    // dismiss it.
                    builder.show();
                    mPresenter.doComplain(topicId, dstUserName, type, summary);
                } else {
                    Toasty.warning(CircleComplainActivity.this, "请选择举报类型！").show();
                }
            }
        });

        // Each listener copies its checkbox state into one fixed index of mDataList: btnRumour 0,
        // btnIllegal 1, btnViolence 2, btnPornographic 3, btnAdv 4, btnOther 5.
        btnRumour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(0).setCheck(true);
                } else {
                    mDataList.get(0).setCheck(false);
                }
            }
        });
        btnIllegal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(1).setCheck(true);
                } else {
                    mDataList.get(1).setCheck(false);
                }
            }
        });
        btnViolence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(2).setCheck(true);
                } else {
                    mDataList.get(2).setCheck(false);
                }
            }
        });
        btnPornographic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(3).setCheck(true);
                } else {
                    mDataList.get(3).setCheck(false);
                }
            }
        });
        btnAdv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(4).setCheck(true);
                } else {
                    mDataList.get(4).setCheck(false);
                }
            }
        });
        btnOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDataList.get(5).setCheck(true);
                } else {
                    mDataList.get(5).setCheck(false);
                }
            }
        });
    }


    @Override
    public void complainSuccess(String msg) {
        // Dismisses the dialog, shows the message relayed by the presenter, then finishes the
        // activity.
        builder.dismiss();
        Toasty.success(CircleComplainActivity.this, msg).show();
        CircleComplainActivity.this.finish();
    }

    @Override
    public void complainError(String msg) {
        // On error the screen stays open with its selections and text kept, so the user can submit
        // again.
        builder.dismiss();
        Toasty.error(CircleComplainActivity.this, msg).show();
    }

    /**
     * Holds one category label and whether its checkbox is ticked; the listeners change only the
     * ticked flag.
     */
    class CheckOption implements Serializable {
        private boolean isCheck;
        private String name;

        public CheckOption(boolean isCheck, String name) {
            this.isCheck = isCheck;
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Reports the page start and resume to both analytics SDKs under the same page name that
     * onPause ends, so the two names must stay identical.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "圈子举报");
        MobclickAgent.onPageStart("圈子举报");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子举报");
        MobclickAgent.onPageEnd("圈子举报");
        MobclickAgent.onPause(this);
    }

}
