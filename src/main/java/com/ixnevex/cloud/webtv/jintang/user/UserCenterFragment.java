/*
 * Runs the user-center screen: it initializes once, when the view exists and the page is visible,
 * then reads the app config from Hawk to show or hide the scoop and circle entries, fills the
 * header from the login state and asks the presenter for fans and follow counts. The presenter
 * answers through the UserCenterView callbacks: sendSuccess/sendError for the invite code,
 * versionSuccess/versionError for the update check, setFollow/setFans for the counts. For updates,
 * versionSuccess compares the installed version code with the server's, looks in PATH for a cached
 * APK that is new enough and carries the same package and signatures, and then offers to install
 * it or starts VersionService to download. Bus registration happens in initView and unregistration
 * in onDestroy, and login/logout events refresh or clear the header in between.
 */
package com.ixnevex.cloud.webtv.jintang.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseFragment;
import com.ixnevex.cloud.webtv.jintang.common.push.PushTools;
import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.VersionBean;
import com.ixnevex.cloud.webtv.jintang.user.service.VersionService;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.RouterManager;
import com.ixnevex.cloud.webtv.jintang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.jintang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements UserCenterContract.UserCenterView {

    private View view;

    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_tip)
    TextView userTip;
    @BindView(R.id.to_edit)
    TextView toEdit;
    @BindView(R.id.head_icon)
    DIYImageView headIcon;
    @BindView(R.id.my_fans)
    TextView myFans;
    @BindView(R.id.my_follow)
    TextView myFollow;
    @BindView(R.id.user_my_scoop)
    LinearLayout userMyScoop;
    @BindView(R.id.user_scoop_follow)
    LinearLayout userScoopFollow;
    @BindView(R.id.user_my_collection)
    LinearLayout userMyCollection;
    @BindView(R.id.user_my_activity)
    LinearLayout userMyActivity;
    @BindView(R.id.version_name)
    TextView mVersionName;
    @BindView(R.id.check_version)
    LinearLayout checkVersion;
    @BindView(R.id.user_setting)
    LinearLayout userSetting;
    @BindView(R.id.bottom_layout)
    CardView bottomLayout;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.user_my_scoop_txt)
    TextView userMyScoopTxt;
    @BindView(R.id.user_my_follow_txt)
    TextView userMyFollowTxt;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.user_invite_code)
    LinearLayout userInviteCode;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.commit_code_button)
    TextView commitCodeButton;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.user_my_home)
    LinearLayout userMyHome;
    @BindView(R.id.user_my_home_txt)
    TextView userMyHomeTxt;
    @BindView(R.id.user_my_home_layout)
    LinearLayout userMyHomeLayout;

    private String versionName;  // 当前版本名

    private RequestOptions options;

    /**
     * Installed version code, read in initView. If the package lookup fails it stays 0, so any
     * positive server code counts as newer.
     */
    private int versionCode;

    private UserCenterPresenter mPresenter;

    private VersionBean mBean;

    /**
     * Directory on external storage where downloaded APKs are looked for. It is computed once,
     * when the class loads.
     */
    private final static String PATH = Environment.getExternalStorageDirectory().getPath() + "/jintang/apk";

    /**
     * Points at the PATH directory. It is set only in versionSuccess, just before isDownLoad reads
     * it.
     */
    private File apkFile;

    private String newVersionName;
    private boolean hasScoop = false;    // 配置中是否包含 报料
    private boolean hasCircle = false;

    private List<String> pathList;

    /**
     * Cached APK chosen by isDownLoad. installApk reads it, so installApk must run only after
     * isDownLoad has returned true.
     */
    private File newApkFile;

    /**
     * Loading dialog shown in onClick before sendCode and dismissed in sendSuccess or sendError.
     * The back key can cancel it, but a touch outside cannot.
     */
    private LoadingDialog.Builder builder;

    private boolean mIsInited; // 标识视图是否已初始化
    private boolean mIsPrepared; // 标识View 是否准备完毕


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_center, null);
        ButterKnife.bind(this, view);
        // Set only after ButterKnife has bound the fields, so lazyLoad never reaches initView
        // while the bound views are still null.
        mIsPrepared = true;
        return view;
    }

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that is visible from the start. There setUserVisibleHint(true) may arrive
        // before onCreateView, while mIsPrepared is still false, so nothing loads until this call.
        lazyLoad();
    }

    /**
     * All three flags must hold. mIsInited stops a second initView from creating another
     * presenter, registering with the bus again and adding a second text watcher.
     */
    public void lazyLoad() {
        // 这里进行两个标识判断，是否执行过视图初始化和是否对用户可见，防止用户再次进入initView()
        if ((this.getUserVisibleHint()) && (mIsPrepared) && (!mIsInited)) {
            loadData();
        }
    }


    private void loadData() {
        // The flag is set before initView runs, so a visibility change during initialization
        // cannot start it again.
        mIsInited = true;
        Log.e("loadData","loadData");
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        // The presenter must exist before the fans/follow calls below and before any click or bus
        // event uses mPresenter.
        mPresenter = new UserCenterPresenter(this);

        // Registering here rather than at creation means bus events arrive only once views and
        // presenter are ready.
        BusFactory.getBus().register(this);

        // Ripple drawables need API 21, so older devices keep the layout's default backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userMyScoop.setBackgroundResource(R.drawable.center_item_ripple);
            userScoopFollow.setBackgroundResource(R.drawable.center_item_ripple);
            userMyCollection.setBackgroundResource(R.drawable.center_item_ripple);
            userMyActivity.setBackgroundResource(R.drawable.center_item_ripple);
            checkVersion.setBackgroundResource(R.drawable.center_item_ripple);
            userSetting.setBackgroundResource(R.drawable.center_item_ripple);
            toEdit.setBackgroundResource(R.drawable.center_item_ripple);
            userMyHome.setBackgroundResource(R.drawable.center_item_ripple);
        }

        userMyScoopTxt.setText("我的报料");
        userMyFollowTxt.setText("报料关注");
        // Reads the cached app config stored under "config". The loop only ever sets the flags to
        // true. For example, menus with type ids 1, 13 and 5 give hasScoop true and hasCircle
        // false, so both scoop rows show and the home layout is hidden.
        AppConfigBean bean = (AppConfigBean) Hawk.get("config");
        List<AppConfigBean.tabMenus> tabMenusLists = bean.getTabMenus();
        for (int i = 0; i < tabMenusLists.size(); i++) {
            //查看在配置中是否包括 typeid=13的  也就是报料
            if (tabMenusLists.get(i).getTypeId() == 13)
                hasScoop = true;
            //查看在配置中是否包括 typeid=17的  也就是圈子
            if (tabMenusLists.get(i).getTypeId() == 17)
                hasCircle = true;
        }
        if (hasScoop) {
            userMyScoop.setVisibility(View.VISIBLE);
            userScoopFollow.setVisibility(View.VISIBLE);
        } else {
            userMyScoop.setVisibility(View.GONE);
            userScoopFollow.setVisibility(View.GONE);
        }
        if (hasCircle) {
            userMyHomeLayout.setVisibility(View.VISIBLE);
        } else {
            userMyHomeLayout.setVisibility(View.GONE);
        }

        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .priority(Priority.HIGH);
        // Keeps the submit button disabled and gray while the field is empty, and enabled in the
        // base color otherwise. Clearing the field in sendSuccess or sendError therefore disables
        // it again.
        inviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    commitCodeButton.setEnabled(false);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_gray_lv2));
                } else {
                    commitCodeButton.setEnabled(true);
                    commitCodeButton.setTextColor(getActivity().getResources().getColor(R.color.global_base));
                }
            }
        });
        // On NameNotFoundException, versionName stays null, versionCode stays 0 and the version
        // label keeps its layout text.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            mVersionName.setText("当前版本V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Being logged in is judged only by the presence of the Hawk key "login". Counts are
        // requested only when the circle feature is configured, because the bottom card that shows
        // them is otherwise never made visible.
        if (Hawk.contains("login")) {
            userNickname.setText(MyConfig.nickName);
            userNickname.setTextColor(getResources().getColor(R.color.global_black_lv1));
            userTip.setVisibility(View.INVISIBLE);
            Glide.with(this).load(MyConfig.headicon).apply(options).into(headIcon);
            if (hasCircle) {
                bottomLayout.setVisibility(View.VISIBLE);
                mPresenter.getFans();
                mPresenter.getFollow();
            }
        }
    }

    @OnClick({R.id.user_my_scoop, R.id.user_scoop_follow, R.id.user_my_collection, R.id.user_my_activity, R.id.user_my_home,
            R.id.check_version, R.id.user_setting, R.id.user_layout, R.id.commit_code_button,R.id.to_edit,R.id.bottom_layout})
    public void onClick(View view) {
        // Dispatches by the id of the bound view that was clicked. Ids not listed fall to the
        // empty default.
        switch (view.getId()) {
            case R.id.bottom_layout:  //跳转到 粉丝关注列表
                RouterManager.router("user_list",this);
                break;
            case R.id.to_edit: //跳转到 用户信息
                RouterManager.intercepterRouter("userinfo", this);
                break;
            case R.id.user_layout:  //跳转到登录界面
                // Routes to login only while the header still shows the placeholder text and no
                // user name is stored, so a tap on a logged-in header does nothing.
                if (userNickname.getText().toString().equals("登录 / 注册") && StringUtils.isEmpty(MyConfig.userName)) {
                    RouterManager.router("login_normal", this);
                }
                break;
            case R.id.user_my_home:  //跳转到 我的个人圈子页面
                // Built by hand so that the current user name can be passed as "dstusername"
                // together with the "login" interceptor.
                Router.build("circle_user")
                        .with("dstusername", MyConfig.userName)
                        .addInterceptors("login")
                        .go(this);
                break;
            case R.id.user_my_scoop:  //跳转到 我的报料
                RouterManager.intercepterRouter("scoop_mine", this);
                break;
            case R.id.user_scoop_follow:   //跳转到 报料关注
                RouterManager.intercepterRouter("scoop_attention", this);
                break;
            case R.id.user_my_collection:  //跳转到收藏
                RouterManager.intercepterRouter("collect",this);
                break;
            case R.id.user_my_activity:  //跳转到我的活动
                RouterManager.intercepterRouter("activity_mine", this);
                break;
            case R.id.check_version:  //检测版本
                // downLoad sets MyConfig.isLoading. While it is true, another version check is
                // refused and only a toast is shown.
                if (MyConfig.isLoading)
                    Toasty.info(getContext(), "正在下载中...", Toast.LENGTH_SHORT,true).show();
                else {
                    mPresenter.compareVersion();
                }
                break;
            case R.id.user_setting:  //跳转到设置页面
                RouterManager.router("setting",this);
                break;
            case R.id.commit_code_button:  //提交邀请码
                // The token is checked before the code. With no valid token the user is sent to
                // login and nothing reaches the presenter.
                if (LoginUtils.isTokenValid(getContext())){   //有效凭证
                    String code = inviteCode.getText().toString();
                    if (StringUtils.isNotEmpty(code)){
                        // The dialog is shown first so that the presenter's callback always has an
                        // open dialog to dismiss.
                        builder.show();
                        mPresenter.sendCode(code);
                    }else {
                        Toasty.error(getContext(), "邀请码不能为空！", Toast.LENGTH_SHORT,true).show();
                    }
                }else {
                    RouterManager.router("login_normal",this);
                    Toasty.error(getContext(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT,true).show();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        if (event != null) {
            if (event.isLogin()) {
                userNickname.setText(MyConfig.nickName);
                userNickname.setTextColor(getResources().getColor(R.color.global_black_lv1));
                userTip.setVisibility(View.INVISIBLE);
                Glide.with(this).load(MyConfig.headicon).apply(options).into(headIcon);
                if (hasCircle) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    mPresenter.getFans();
                    mPresenter.getFollow();
                }
            } else{ // 退出登录，清除本地保存的 token 和 login 以及用户信息
                bottomLayout.setVisibility(View.GONE);
                if (Hawk.contains("token"))
                    Hawk.delete("token");
                if (Hawk.contains("login"))
                    Hawk.delete("login");

                MyConfig.nickName = "";
                MyConfig.loginToken = "";
                MyConfig.userName = "";

                userNickname.setText("登录 / 注册");
                userNickname.setTextColor(getResources().getColor(R.color.global_base));
                userTip.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.comment_head_default).apply(options).into(headIcon);
                PushTools.unBindAccount();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowNum(Event.followNumRefresh event) {
        if (event != null) {
            if (hasCircle) {
                mPresenter.getFans();
                mPresenter.getFollow();
            }
        }
    }

    @Override
    public void sendSuccess(String msg) {
        builder.dismiss();
        Toasty.success(getContext(), msg, Toast.LENGTH_SHORT,true).show();
        inviteCode.setText("");
    }

    @Override
    public void sendError(String msg) {
        builder.dismiss();
        Toasty.error(getContext(), msg, Toast.LENGTH_SHORT,true).show();
        inviteCode.setText("");
    }

    @Override
    public void versionSuccess(VersionBean bean) {
        mBean = bean;
        newVersionName = mBean.getVersionname();
        if (versionCode < Integer.parseInt(mBean.getVersioncode())) {
            apkFile = new File(PATH);
            if (!apkFile.exists())
                apkFile.mkdirs();
            if (isDownLoad(Integer.parseInt(mBean.getVersioncode()))) {  //在本地目录中找到需要的apk
                new CommonDialog.Builder(getActivity())
                        .setTitle("安装提示", R.color.global_black_lv1)
                        .setMessage("安装包已经下载，是否立即安装？", R.color.global_black_lv2)
                        .setPositiveButton("立即安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                installApk();
                            }
                        }, R.color.global_base)
                        .setNegativeButton("以后再说", null, R.color.global_gray_lv2)
                        .show();
            } else {
                new CommonDialog.Builder(getActivity())
                        .setTitle("发现新版本,V" + newVersionName + "来了", R.color.global_black_lv1)
                        .setMessage("是否立即更新，体验最新版本？", R.color.global_black_lv2)
                        .setPositiveButton("立即下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downLoad();

                            }
                        }, R.color.global_base)
                        .setNegativeButton("以后更新", null, R.color.global_gray_lv2)
                        .show();
            }
        }else {
            Toasty.info(getContext(), "当前已是最新版本！", Toast.LENGTH_SHORT,true).show();
        }
    }

    /**
     * Collects the paths of files ending in ".apk" and returns on the first that is new enough and
     * passes hasSameSignature, storing it in newApkFile. It returns false if the directory is
     * missing, empty, has no APK or none qualify. Example: with code 14, an APK with code 13 is
     * skipped and one with code 15 is chosen if its signatures match. The order of listFiles is
     * not guaranteed.
     */
    private boolean isDownLoad(int code) {
        pathList = new ArrayList<>();
        File[] fList;
        if (apkFile.exists() && apkFile.isDirectory()) {  //是目录
            fList = apkFile.listFiles();
            if (fList != null && fList.length > 0) {
                for (File file : fList) {
                    if (file.getName().endsWith(".apk")) {
                        pathList.add(file.getAbsolutePath());
                    }
                }
                if (pathList.size() > 0) {
                    for (int i = 0; i < pathList.size(); i++) {
                        int indexCode = getVersionCodeFromApk(pathList.get(i));
                        if (indexCode >= code && hasSameSignature(pathList.get(i))) {
                            newApkFile = new File(pathList.get(i));
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 拿到本地apk包的版本号
     */
    public int getVersionCodeFromApk(String path) {
        PackageInfo packInfo = getContext().getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packInfo != null) {
            return packInfo.versionCode;
        }
        return 0;
    }

    /**
     * 本地apk包是否与当前应用包名和签名一致
     */
    private boolean hasSameSignature(String path) {
        PackageManager manager = getContext().getPackageManager();
        String packageName = getContext().getPackageName();
        PackageInfo archiveInfo = manager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the download flag in memory and also stores it under Hawk "isLoading". VersionService
     * receives the URL and version name through intent extras.
     */
    private void downLoad() {
        MyConfig.isLoading = true;
        Hawk.put("isLoading",MyConfig.isLoading);
        Intent intent = new Intent(getActivity(), VersionService.class);
        intent.putExtra("loadUrl", mBean.getUrl());
        intent.putExtra("versionName", mBean.getVersionname());
        getActivity().startService(intent);
    }

    /**
     * Below Android N the APK is passed as a plain file URI. From N on, file URIs may not be
     * handed to other apps, so a FileProvider URI with authority "<package>.provider" and a read
     * grant is used, with its MIME type taken from the content resolver.
     */
    private void installApk() {
        String type = "application/vnd.android.package-archive";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(newApkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, type);
        } else {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            Uri uriForFile = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", newApkFile);//包名.provider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, getContext().getContentResolver().getType(uriForFile));
        }
        startActivity(intent);
    }

    @Override
    public void versionError(String msg) {
        Toasty.success(getContext(), msg, Toast.LENGTH_SHORT,true).show();
    }

    @Override
    public void setFollow(List<CircleHomeBean.User> beanList) {
        String followNum;
        if (beanList != null) {
            followNum = StringUtils.transformNum(beanList.size() + "");
        } else {
            followNum = "0";
        }
        myFollow.setText(new SpanUtils(getContext())
                .append("我的关注")
                .setSpans(new TextAppearanceSpan(getContext(), R.style.circle_userlist_txt))
                .appendSpace(20)
                .append(followNum)
                .setSpans(new TextAppearanceSpan(getContext(), R.style.circle_userlist_num))
                .create());
    }

    @Override
    public void setFans(List<CircleHomeBean.User> beanList) {
        String fansNum;
        if (beanList != null) {
            fansNum = StringUtils.transformNum(beanList.size() + "");
        } else {
            fansNum = "0";
        }
        myFans.setText(new SpanUtils(getContext())
                .append("我的粉丝")
                .setSpans(new TextAppearanceSpan(getContext(), R.style.circle_userlist_txt))
                .appendSpace(20)
                .append(fansNum)
                .setSpans(new TextAppearanceSpan(getContext(), R.style.circle_userlist_num))
                .create());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "个人中心");
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "个人中心");
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }
}
