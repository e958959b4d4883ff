/*
 * Callback pair reporting that an image was chosen or deleted, each passing a size.
 */
package com.ixnevex.cloud.webtv.jintang.activity.temp.inter;

public interface ActImageCallBack {

    void choiceImage(int size);

    void deleteImage(int size);
}
