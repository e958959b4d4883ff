/*
 * Declares the MVP contract for adding a circle post: the model fetches tags and an upload token
 * and posts a field map, the presenter builds posts from text, tags, location and uploaded files,
 * and the view receives the results. The isUp flag passed to getToken comes back in
 * getTokenSuccess, telling the view whether to start an upload.
 */
package com.ixnevex.cloud.webtv.jintang.circle.add;

import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.jintang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public class AddCircleContract {
    interface AddCircleModel {

        void postData(HashMap<String, String> map);

        void getTagList();

        void getUpToken(boolean isUp);
    }

    interface AddCirclePresenter {

        /**
         * Builds the post from files already uploaded; tags arrive as the comma-separated id
         * string.
         */
        void combinationData(String content, String tags, String postion, int type, List<UploadBean> files);

        void postData(HashMap<String, String> map);

        void getTagError();

        void getTagSuccess(List<CircleHomeBean.TagList> data);

        void postError();

        void postSuccess();

        void getToken(boolean isUp);

        void getTokenError();

        void getTokenSuccess(UpTokenBean data, boolean isUp);

        /**
         * Posts text without files; the tag ids are passed as the StringBuffer itself.
         */
        void postData(String content, StringBuffer tagsIds, String postionStr, int type);

        void combinationVideoData(String content, String tagIds, String postionStr, int type, List<UploadBean> files);

        void getTagList();
    }

    interface AddCircleView {

        void getTagError();

        void getTagSuccess(List<CircleHomeBean.TagList> data);

        void postError();

        void postSuccess();

        void getTokenError();

        void getTokenSuccess(UpTokenBean data, boolean isUp);
    }

}
