/*
 * Wraps the circle API calls behind a topic detail screen: loading a topic and its comments,
 * following a user, liking and unliking, posting and deleting comments, deleting the topic, and
 * checking whether a private chat is allowed. Each method repeats one pattern: a timestamp-derived
 * key encrypts a query string that names a server method, the bytes are posted, and a
 * DeCodeGenericsCallback decodes the reply with that key. Results go only to the presenter,
 * through paired success and error calls. Requests run asynchronously, so their callbacks may
 * arrive in any order.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.net.Uri;
import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleDetailModel implements CircleDetailContract.CircleDetailModel {

    /**
     * The only receiver of results. Every callback below calls into it with no null check, so the
     * constructor must be given a non-null presenter.
     */
    private CircleDetailPresenter mPresenter;

    public CircleDetailModel(CircleDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Loads one topic. The first argument of setError tells the presenter where the failure came
     * from: 0 for a failed request and 1 for a server code other than 200. In both cases setDetail
     * is not called. A cancelled call reports nothing.
     */
    @Override
    public void getDetail(String topicId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The key is the 17-digit yyyyMMddHHmmssSSS stamp placed between fixed parts. The same
        // stamp goes into the URL, and the same code string is handed to the callback, so the
        // request and its reply use one key.
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=topicInfo&username=" + MyConfig.userName +
                        "&topicId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleDetail>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.setError(0, "网络异常，解析失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleDetail response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Loads comments for a topic, sending the caller's lastId unchanged as lastPostId. Both
     * failure paths report code 2, so the presenter sees the same code for a network failure and
     * for a server refusal here.
     */
    @Override
    public void getComment(String topicId, String lastId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=getPostInfo&username=" + MyConfig.userName +
                        "&topicId=" + topicId + "&lastPostId=" + lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCirclePost>(new JsonGenericsSerializator(), code) {
                    // Unlike the handler in getDetail, this one does not check call.isCanceled, so
                    // a cancelled request still reaches setError.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setError(2, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCirclePost response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setComment(response.getData());
                        } else {
                            mPresenter.setError(2, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Follows dstUserName for MyConfig.userName, using the value that field holds when the request
     * is built. A 200 reply sends a fixed success text; any other code is turned into text by
     * LoginUtils.getCircleMessage.
     */
    @Override
    public void doFollow(String dstUserName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=follow&username=" + MyConfig.userName +
                        "&dstUsername=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Likes a topic. doLoveSuccess takes no argument, so the topic id is not passed back; the
     * presenter has to track which topic the request was for.
     */
    @Override
    public void doLove(String topicId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=loveTopic&username=" + MyConfig.userName +
                        "&topicId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.doLoveError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess();
                        } else {
                            // Logs the raw code and server message before they are replaced by the
                            // mapped text, so the original reply is still visible in the log.
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.doLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Reverses doLove using the same request shape with a different method value, and reports
     * through undoLoveSuccess or undoLoveError. It shares the error_love log tag with doLove, so
     * the tag alone does not show which action failed.
     */
    @Override
    public void undoLove(String topicId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=cancleLove&username=" + MyConfig.userName +
                        "&topicId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.undoLoveError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess();
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.undoLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts a comment on a topic, sending dstUsername as the reply target. It is declared final
     * because the callback reads it after this method has returned, to choose the success flag.
     */
    @Override
    public void sendMessage(String topicId, String content, final String dstUsername) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=createPost&username=" + MyConfig.userName +
                        "&topicId=" + topicId + "&content=" + Uri.encode(content) + "&reply=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // The second argument of commentSuccess separates the two kinds of
                            // post. It is 1 when a reply target was given and 0 for a plain
                            // comment; for example, an empty dstUsername gives 0.
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess("评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess("评论成功！", 0);
                            }
                        } else if (response.getCode() == 155) {
                            // Code 155 is checked before the generic mapping and gets its own
                            // fixed message about the user being restricted from posting.
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Deletes one comment by postId. Every non-200 reply produces one fixed message suggesting the
     * comment may already be gone, and getCircleMessage is not consulted. This onError handler
     * neither logs nor checks for cancellation.
     */
    @Override
    public void deleteComment(String postId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=deletePost&username=" + MyConfig.userName +
                        "&postId=" + postId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.deleteSuccess();
                        } else {
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }

    /**
     * Deletes the topic whose id arrives in the parameter topic. As in deleteComment, every
     * non-200 code collapses into one fixed message rather than a mapped one.
     */
    @Override
    public void deleteTopic(String topic) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=deleteTopic&username=" + MyConfig.userName +
                        "&topicId=" + topic))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending "" turns a null message into the text "null", which matches
                        // the explicit null check used in the other handlers.
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.deleteTopicError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.deleteTopicSuccess();
                        } else {
                            mPresenter.deleteTopicError("该主题或已删除，删除失败！");
                        }
                    }
                });
    }

    /**
     * Asks the server whether the current user may send a private message to dstUsername.
     * checkResult receives 1 only when the reply is 200 and neither flag is set. Every other path
     * sends 0 along with a reason for the user.
     */
    @Override
    public void checkShield(String dstUsername) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=57&method=mailPermit&username=" + MyConfig.userName +"&dstUsername=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() + "");
                        mPresenter.checkResult(0, "网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if (response.getCode() == 200) {
                            // isDefriend is tested before isGag, so when both are true the user is
                            // told the other side refused the chat, not that an administrator
                            // muted them. On code 200 getData is dereferenced directly, so it must
                            // be present.
                            if (response.getData().isDefriend()) {
                                mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                            } else if (response.getData().isGag()) {
                                mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                            } else {
                                mPresenter.checkResult(1, "success");
                            }
                        } else {
                            mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
