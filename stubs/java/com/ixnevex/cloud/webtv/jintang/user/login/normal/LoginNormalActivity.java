// Stand-in for the sign-in screen of the larger program (route login_normal): one username field
// and a button; no password check. It fetches the user with getUserInfo and stores the login.
package com.ixnevex.cloud.webtv.jintang.user.login.normal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.jintang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.jintang.entity.ChatUserBean;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.json.JsonChatUser;
import com.ixnevex.cloud.webtv.jintang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.jintang.utils.eventbus.Event;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.UUID;

import okhttp3.Call;

@Route("login_normal")
public class LoginNormalActivity extends BaseActivity {
    private EditText username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 160, 48, 48);
        username = new EditText(this);
        username.setId(android.R.id.edit);
        username.setHint("用户名");
        root.addView(username);
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(username.getText().toString().trim());
            }
        });
        root.addView(login);
        setContentView(root);
    }

    private void login(final String name) {
        if (name.isEmpty()) {
            showToast("请输入用户名", 1);
            return;
        }
        OkHttpUtils.post().url("http://usercenter.example/interface")
                .addParams("method", "getUserInfo")
                .addParams("siteId", "57")
                .addParams("username", name)
                .build()
                .execute(new GenericsCallback<JsonChatUser>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络异常，登录失败！", 1);
                    }

                    @Override
                    public void onResponse(JsonChatUser response, int id) {
                        if (response.getCode() != 0 || response.getData() == null) {
                            showToast(response.getMessage(), 1);
                            return;
                        }
                        ChatUserBean data = response.getData();
                        LoginUtils.saveLogin(new CircleHomeBean.User(name, data.getNickName(), data.getLogo()), UUID.randomUUID().toString());
                        BusFactory.getBus().post(new Event.LoginMessage(true));
                        finish();
                    }
                });
    }
}
