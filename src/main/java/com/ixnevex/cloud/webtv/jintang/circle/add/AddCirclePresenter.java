/*
 * Sits between the add-circle view and AddCircleModel: calls from the view go to the model, and
 * the model's callbacks go unchanged to the view. Its own work is building the createTopic
 * parameter map from the user's content, tags, position, type and uploads, always with siteId 57
 * and the stored MyConfig.userName. Three builders differ only in how uploads are encoded: a
 * comma-joined list of URLs, one URL plus a thumbnail picked by item type, or no upload keys at
 * all.
 */
package com.ixnevex.cloud.webtv.jintang.circle.add;

import com.ixnevex.cloud.webtv.jintang.config.MyConfig;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.jintang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：添加圈子Presenter</p>
 */

public class AddCirclePresenter implements AddCircleContract.AddCirclePresenter {

    private final AddCircleModel model;
    private final AddCircleContract.AddCircleView view;

    /**
     * The presenter creates its own model and passes itself in, so model callbacks come back here
     * before reaching the view.
     */
    AddCirclePresenter(AddCircleContract.AddCircleView view) {
        this.view = view;
        this.model = new AddCircleModel(this);
    }

    @Override
    public void getTagError() {
        view.getTagError();
    }

    @Override
    public void getTagSuccess(List<CircleHomeBean.TagList> tagLists) {
        view.getTagSuccess(tagLists);
    }

    @Override
    public void postError() {
        view.postError();
    }

    @Override
    public void postSuccess() {
        view.postSuccess();
    }

    @Override
    public void getTagList() {
        model.getTagList();
    }

    @Override
    public void postData(HashMap<String, String> map) {

        model.postData(map);
    }

    @Override
    public void getTokenError() {
        view.getTokenError();
    }

    @Override
    public void getTokenSuccess(UpTokenBean tokenBean, boolean isUp) {
        view.getTokenSuccess(tokenBean, isUp);
    }

    @Override
    public void combinationData(String content, String tagIds, String postion, int type, List<UploadBean> urlList) {
        StringBuffer stringBuffer = new StringBuffer();
        HashMap<String, String> map;
        // Every URL is followed by a comma, so uploads a and b give "a,b," with a trailing comma,
        // and an empty list gives an empty urls value.
        for (int i = 0; i < urlList.size(); i++) {
            UploadBean uploadBean = urlList.get(i);
            String path = uploadBean.getUrl();
            stringBuffer.append(path + ",");
        }
        map = new HashMap<>();
        map.put("method", "createTopic");
        map.put("siteId", "57");
        map.put("username", MyConfig.userName);
        map.put("content", content);
        map.put("position", postion);
        map.put("type", "" + type);
        map.put("tags", tagIds);
        map.put("urls", stringBuffer.toString());
        model.postData(map);
    }

    @Override
    public void combinationVideoData(String content, String tagIds, String postionStr, int type, List<UploadBean> urlList) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < urlList.size(); i++) {
            UploadBean uploadBean = urlList.get(i);
            String path = uploadBean.getUrl();
            // Only items of type 3 and 4 are used: type 3 fills urls and type 4 fills videoThumb.
            // If several items share a type, the last one wins. If no item has type 3, the map has
            // no urls key at all.
            if (uploadBean.getType() == 3) {
                map.put("urls", path);
            } else if (uploadBean.getType() == 4) {
                map.put("videoThumb", path);
            }
        }
        map.put("method", "createTopic");
        map.put("siteId", "57");
        map.put("username", MyConfig.userName);
        map.put("content", content);
        map.put("position", postionStr);
        map.put("type", "" + type);
        map.put("tags", tagIds);
        model.postData(map);
    }

    @Override
    public void getToken(boolean isUp) {
        model.getUpToken(isUp);
    }

    /**
     * Builds the same createTopic map but with no urls or videoThumb key. tagIds is sent as its
     * current string content.
     */
    @Override
    public void postData(String content, StringBuffer tagIds, String postionStr, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "createTopic");
        map.put("siteId", "57");
        map.put("username", MyConfig.userName);
        map.put("content", content);
        map.put("position", postionStr);
        map.put("type", "" + type);
        map.put("tags", tagIds.toString());
        model.postData(map);
    }

}
