/*
 * Lets the user compose a circle post from text, tags, a location and either up to nine images or
 * one video, then uploads the media and submits it through the presenter. mType picks the layout:
 * 1 and 3 show the image grid and others the video area, while 1 and 2 load a tag list and others
 * take a fixed tag id from the intent. Submitting runs checkData, which either posts text only or
 * uploads files to Qiniu with a token fetched at creation or on demand. A successful upload hands
 * the file results to the presenter's combination methods. The image grid reads selectedList,
 * which ends in a placeholder entry that draws as the add tile.
 */
package com.ixnevex.cloud.webtv.jintang.circle.add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.jintang.R;
import com.ixnevex.cloud.webtv.jintang.base.BaseActivity;
import com.ixnevex.cloud.webtv.jintang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.jintang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.jintang.entity.UploadBean;
import com.ixnevex.cloud.webtv.jintang.utils.StringUtils;
import com.ixnevex.cloud.webtv.jintang.utils.qiniu.QiniuUpload;
import com.ixnevex.cloud.webtv.jintang.utils.qiniu.UploadResultListener;
import com.ixnevex.cloud.webtv.jintang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.jintang.utils.video.VideoCompressCallBack;
import com.ixnevex.cloud.webtv.jintang.view.imagebrowser.MNImageBrowser;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@Route("circle_add")
public class AddCircleActivity extends BaseActivity implements AddCircleContract.AddCircleView {

    private AddCirclePresenter mPresenter;
    /**
     * 选择的图片
     */
    public static final int CHOOSE_REQUEST = 188;
    @BindView(R.id.add_circle_content)
    EditText mAddCircleContent;
    @BindView(R.id.add_circle_image)
    RecyclerView mAddCircleImage;
    /**
     * Picked images followed by the placeholder addMde; a size of 1 means no image has been
     * picked.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    private UpTokenBean mUpToken;
    /**
     * Placeholder whose path "1" makes the endsWith("1") checks below treat it as the add tile
     * rather than an image.
     */
    private LocalMedia addMde;
    /**
     * Screen mode from the "type" extra, default 0; see initView for what each value shows.
     */
    private int mType;
    private RecyclerViewAdatper mImageAdapter;
    @BindView(R.id.add_circle_location)
    TextView mAddCircleLocation;
    /**
     * Location text filled in by mLocationListener; stays empty unless a fix succeeds, and is sent
     * with every post.
     */
    String postionStr = "";
    //定位
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private List<CircleHomeBean.TagList> mTagsData;
    @BindView(R.id.add_circle_tags)
    TagFlowLayout mCircleTags;
    @BindView(R.id.taglist_layout)
    LinearLayout taglistLayout;
    /**
     * Comma-separated tag ids built by checkData, e.g. selected tags with ids 4 and 7 give "4,7,";
     * in modes other than 1 and 2 it holds the intent's id instead.
     */
    private StringBuffer tagIds;
    public static final int CHOOSE_VIDEO = 191;
    @BindView(R.id.video_cover_img)
    ImageView mVideoCover;
    @BindView(R.id.video_cover_layout)
    FrameLayout mVideoYu;
    /**
     * Path of the PNG cover written by getPicture, uploaded alongside the video.
     */
    private String mVideoCoverPath;
    @BindView(R.id.add_video_layout)
    LinearLayout mAddVideoLayout;
    /**
     * Path of the compressed video, set only when compression succeeds; upLoadVideo sends this
     * file, not the picked original.
     */
    private String mVideoPath;
    /**
     * Path of the video as picked; empty or null means the post has no video.
     */
    private String mLocalVideo;
    /**
     * Running upload progress in percent, reset to 0 at the start of each upload and raised by
     * uploadPre.
     */
    int mPro = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.bind(this);
        mPresenter = new AddCirclePresenter(this);
        // setStatusBarColor needs API 21 and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the
        // white bar with dark icons is applied only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏黑色字体
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // A missing extra gives 0, which shows the video area and hides the tag list, as in any
        // mode other than 1, 2 or 3.
        mType = getIntent().getIntExtra("type", 0);
        initView();
        // Fetched up front so submit can upload at once; checkData and the compress callback fetch
        // again if it is still null, and their answer starts the upload.
        mPresenter.getToken(false);
    }

    private void initView() {
        tagIds = new StringBuffer();
        // Modes 1 and 3 post images, every other value posts a video.
        if (mType == 1 || mType == 3) {
            mAddCircleImage.setVisibility(View.VISIBLE);
        } else {
            mAddVideoLayout.setVisibility(View.VISIBLE);
        }
        // Starting the list with the placeholder makes the grid show a single add tile before
        // anything is picked.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        mAddCircleImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAddCircleImage.setItemAnimator(new DefaultItemAnimator());
        mAddCircleImage.setAdapter(mImageAdapter = new RecyclerViewAdatper());
        if (mType == 1 || mType == 2) {
            // The loading view is dismissed by getTagSuccess or getTagError.
            showSimpleLoading();
            mPresenter.getTagList();
        } else {
            // Without a tag list the post is tagged only with the id passed by the caller,
            // appended with no trailing comma.
            taglistLayout.setVisibility(View.GONE);
            String tagId = getIntent().getStringExtra("id");
            tagIds.append(tagId);
        }
    }

    /**
     * Rejects a post with no text, no picked image (only the placeholder) and no video; otherwise
     * chooses between a text-only post, video compression and image upload.
     */
    private void checkData() {
        String content = mAddCircleContent.getText().toString();
        if (StringUtils.isEmpty(content) && selectedList.size() == 1 && StringUtils.isEmpty(mLocalVideo)) {
            showToast("不能发布空内容", 2);
        } else {
            if (mType == 1 || mType == 2) {
                // Cleared on each submit in modes 1 and 2 so a repeated tap does not append the
                // same ids again; other modes keep the intent's id.
                tagIds.setLength(0);
            }
            // The flow layout reports positions, which index into mTagsData in the order the
            // adapter was given.
            Set<Integer> tagsList = mCircleTags.getSelectedList();
            Iterator<Integer> ite = tagsList.iterator();
            while (ite.hasNext()) {
                int postion = ite.next();
                Integer id = mTagsData.get(postion).getId();
                tagIds.append(id + ",");
            }
            // Mode 2 is the only path to video compression; without a video it posts text with
            // type 1.
            if (mType == 2) {
                if (StringUtils.isEmpty(mLocalVideo)) {
                    showSimpleLoading("发布中..");
                    mPresenter.postData(content, tagIds, postionStr, 1);
                } else {
                    compressVideo(mLocalVideo);
                }
            } else {
                // Size 1 means only the placeholder, so the text goes out without any upload.
                if (selectedList.size() == 1) {
                    showSimpleLoading("发布中..");
                    mPresenter.postData(content, tagIds, postionStr, 1);
                } else {
                    // Horizontal progress that setPro advances during the upload.
                    showHorizontalSimpleLoading("uploadImage");
                    // The token is null if the fetch from onCreate has not answered or failed;
                    // getToken(true) makes getTokenSuccess start the upload instead.
                    if (mUpToken == null) {
                        mPresenter.getToken(true);
                    } else {
                        upLoadImage();
                    }
                }
            }
        }
    }

    /**
     * Builds a new client on each tap; the listener stops and destroys it after its first result,
     * so the 2000 ms interval never yields a second fix. Address data is requested because the
     * listener builds its text from district and street fields.
     */
    private void location() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // Replaced by the address or a failure message when the listener runs.
        mAddCircleLocation.setText("定位中...");
        mLocationClient.startLocation();
    }

    /**
     * Clears all three video paths so a later submit sees no video, and hides the preview; the
     * cover file already written stays on disk.
     */
    private void deleteVideo() {
        mVideoCoverPath = "";
        mVideoPath = "";
        mLocalVideo = "";
        mVideoYu.setVisibility(View.GONE);
    }

    /**
     * Single video of 2 to 15 seconds, from gallery or camera, returned to onActivityResult under
     * CHOOSE_VIDEO.
     */
    private void chooseVideo() {
        //视频
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageSpanCount(4)
                .previewVideo(true)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .videoMaxSecond(15)
                .videoMinSecond(2)
                .recordVideoSecond(15)
                .videoQuality(1)
                .forResult(CHOOSE_VIDEO);
    }

    /**
     * Up to nine images; selectedList is passed as the preselection and has had its placeholder
     * removed by the grid's click handler before this call.
     */
    private void chooseImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(true)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(CHOOSE_REQUEST);
    }

    /**
     * Plays the video as picked, with the generated cover, on the route "player_work_video".
     */
    private void previewVideo() {
        Bundle bundle = new Bundle();
        bundle.putString("url", mLocalVideo);
        bundle.putString("cover", mVideoCoverPath);
        Router.build("player_work_video").with(bundle).go(this);
    }

    @OnClick({R.id.add_circle_cancel, R.id.add_circle_submit, R.id.video_cover_layout, R.id.video_image_delete, R.id.add_video_img, R.id.add_circle_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_circle_cancel:
                finish();
                break;
            case R.id.add_circle_submit:
                checkData();
                break;
            case R.id.add_circle_location:
                location();
                break;
            case R.id.add_video_img:
                chooseVideo();
                break;
            case R.id.video_image_delete:
                deleteVideo();
                break;
            case R.id.video_cover_layout:
                previewVideo();
                break;
            default:
                break;
        }
    }

    /**
     * The result code is not checked, so a cancelled picker also reaches these branches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                // An empty or missing result keeps the images already in the list rather than
                // clearing them.
                if (resultList != null && resultList.size() > 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }
                // Added even when nothing was picked, because the click that opened the picker
                // removed the placeholder; e.g. picking 3 images gives a list of 4 and a grid of 3
                // thumbnails plus the add tile.
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                break;
            case CHOOSE_VIDEO:
                List<LocalMedia> videoList = PictureSelector.obtainMultipleResult(data);
                if (videoList != null && videoList.size() > 0) {
                    String path = videoList.get(0).getPath();
                    // Writes the cover before the path is stored and the preview shown; a missing
                    // file only raises a toast, but the preview is shown anyway.
                    getPicture(path);
                    mLocalVideo = path;
                    mVideoYu.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getTagError() {
        // Ends the loading view started in initView; tags stay empty but the post can still be
        // sent.
        dismissLoading();
        showToast("获取标签失败", 2);
    }

    @Override
    public void getTagSuccess(List<CircleHomeBean.TagList> data) {
        dismissLoading();
        // Kept so checkData can turn selected positions into tag ids.
        mTagsData = data;
        mCircleTags.setAdapter(new TagAdapter<CircleHomeBean.TagList>(data) {
            @Override
            public View getView(FlowLayout parent, int position, CircleHomeBean.TagList tag) {
                TextView tv = (TextView) LayoutInflater.from(AddCircleActivity.this).inflate(R.layout.item_add_circle_tag,
                        mCircleTags, false);
                // Each tag is shown as #name#.
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });
    }

    @Override
    public void postError() {
        dismissLoading();
        showToast("提交失败", 2);
    }

    @Override
    public void postSuccess() {
        dismissLoading();
        showToast("发布成功", 2);
        // Closes the screen once the post is accepted.
        finish();
    }

    @Override
    public void getTokenError() {
        // Also ends the upload progress if the fetch was started by a submit.
        dismissLoading();
        showToast("获取上传信息失败", 2);
    }

    @Override
    public void getTokenSuccess(UpTokenBean data, boolean isUp) {
        // When isUp is true, the upload that waited for the token starts from here: the video
        // for a video post, else the images.
        mUpToken = data;
        if (isUp) {
            if (mType == 2) {
                upLoadVideo();
            } else {
                upLoadImage();
            }
        }
    }

    /**
     * Handles taps on grid cells: the last cell opens the image picker, any other opens the
     * browser over the picked images.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            handleView = (ImageView) itemView.findViewById(R.id.content_img);
            deleteView = (ImageView) itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restores the trailing placeholder if it is missing, so the last index below
                    // is the add tile.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    // The placeholder is removed before opening the picker so it is not passed as
                    // a selection; onActivityResult adds it back.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseImage();
                    } else {
                        ArrayList<String> result = new ArrayList<>();
                        // Stops before the last entry so the browser gets only real image paths,
                        // opened at the tapped index.
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(AddCircleActivity.this, view, getLayoutPosition(), result);
                    }
                }
            });
        }
    }

    /**
     * Binds selectedList to the grid; placeholder cells show the add icon and no delete button,
     * image cells show a thumbnail and a delete button.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The placeholder cell has no delete button and no touch listener, so a recycled view
            // keeps none from an image cell.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The bound position is stored on the button and read back when it is clicked.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The placeholder is put back before removing, so deleting keeps the add
                        // tile at the end; e.g. [a, b, c, +] with b deleted at position 1 becomes
                        // [a, c, +].
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int pos = (Integer) v.getTag();
                        selectedList.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                    }
                });
                // An image that ends up last, with no placeholder after it, is drawn as the add
                // tile.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    // Shows the compressed file produced by the picker's compress option, the same
                    // path that upLoadImage uploads.
                    Glide.with(AddCircleActivity.this).load(selectedList.get(position).getCompressPath()).into(holder.handleView);
                    // On press it restores a missing placeholder; returning false lets the click
                    // still reach the ViewHolder's listener.
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = MotionEventCompat.getActionMasked(event);
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                                        selectedList.add(addMde);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return selectedList.size();
        }
    }

    /**
     * Handles the single fix that location() asks for; a null location leaves the label as it was.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Fields are joined with no separators, e.g. district, street, number, area
                    // name and building id run together in one string.
                    postionStr = aMapLocation.getDistrict() + aMapLocation.getStreet() +
                            aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mAddCircleLocation.setText(postionStr);
                } else {
                    mAddCircleLocation.setText("定位失败!");
                }
            }
            // Runs on failure too, so a single attempt is made per tap; the next tap makes a new
            // client, so this one is released.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    };


    /**
     * Grabs a frame from the video with MediaMetadataRetriever and saves it as a full-quality PNG
     * under jintang/picture on external storage, recording its path in mVideoCoverPath.
     */
    public void getPicture(String path) {
        File file = new File(path);
        if (file.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime();
            try {
                // Released right after the frame is taken, before the file work below.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置文件名
            String dirpath = Environment.getExternalStorageDirectory().getPath() + "/jintang/picture";
            File dir = new File(dirpath);
            if (!dir.exists())
                dir.mkdirs();
            // A random UUID name gives each call its own file, so a new pick never overwrites an
            // earlier cover.
            String name = UUID.randomUUID().toString() + ".png";

            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/jintang/picture" + File.separator + name;
            try (FileOutputStream fos = new FileOutputStream(mVideoCoverPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Shown once the file is written.
                Glide.with(this).load(mVideoCoverPath).into(mVideoCover);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("生成封面图失败", 2);
            }
        } else {
            showToast("视频路径不存在", 2);
        }
    }

    /**
     * Uploads the compressed video (type 3) and its cover (type 4) as one batch; mUpToken must be
     * set, which its callers ensure by fetching the token first.
     */
    private void upLoadVideo() {
        String content = mAddCircleContent.getText().toString();
        List<UploadBean> uploadBeans = new ArrayList<>();
        UploadBean videoBean = new UploadBean();
        videoBean.setType(3);
        videoBean.setPath(mVideoPath);
        videoBean.setPostion(0);
        uploadBeans.add(videoBean);
        UploadBean videoCoverBean = new UploadBean();
        videoCoverBean.setType(4);
        videoCoverBean.setPath(mVideoCoverPath);
        videoCoverBean.setPostion(0);
        uploadBeans.add(videoCoverBean);
        // Progress is divided by the number of files, here 2, and counts again from 0.
        final int maxPro = uploadBeans.size();
        mPro = 0;
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);
            }

            @Override
            public void uploadSuccess(List<UploadBean> files) {
                Log.e("addcircle", "uploadSuccess");
                // Hands the uploaded file results to the presenter with post type 3, which builds
                // and sends the post.
                mPresenter.combinationVideoData(content, tagIds.toString(), postionStr, 3, files);
            }

            @Override
            public void uploadPre(double percent) {
                // Each report is scaled by the file count, e.g. a percent of 0.5 with 2 files adds
                // (int)(0.25 * 100) = 25 to mPro.
                double pro = percent / maxPro;
                mPro += (int) (pro * 100);
                setPro(mPro);
            }
        });
    }

    /**
     * Uploads each picked image (type 2) except the last entry, which is taken to be the
     * placeholder; e.g. [a, b, +] uploads a and b.
     */
    private void upLoadImage() {
        String content = mAddCircleContent.getText().toString();
        List<UploadBean> uploadBeans = new ArrayList<>();
        if (selectedList.size() != 0) {
            for (int i = 0; i < selectedList.size() - 1; i++) {
                LocalMedia image = selectedList.get(i);
                UploadBean imageBean = new UploadBean();
                imageBean.setType(2);
                imageBean.setPath(image.getCompressPath());
                imageBean.setPostion(0);
                uploadBeans.add(imageBean);
            }
        }
        // With two images, a report of 1.0 per file adds 50 each time, so mPro grows by the file's
        // share of the whole.
        final int maxPro = uploadBeans.size();
        mPro = 0;
        QiniuUpload.getQiniuUpload().UploadFiles(uploadBeans, mUpToken.getUptoken(), mUpToken.getPrefix(), new UploadResultListener() {
            @Override
            public void uplaodError() {
                dismissLoading();
                showToast("上传图片出错", 2);
            }

            @Override
            public void uploadSuccess(List<UploadBean> files) {
                Log.e("addcircle", "uploadSuccess");
                // Hands the uploaded file results to the presenter with post type 2.
                mPresenter.combinationData(content, tagIds.toString(), postionStr, 2, files);
            }

            @Override
            public void uploadPre(double percent) {
                double pro = percent / maxPro;
                mPro += (int) (pro * 100);
                setPro(mPro);
            }

        });
    }

    /**
     * 压缩视频
     */
    private void compressVideo(String path) {
        // A plain loading view covers compression; onPre is left empty, so no progress is shown
        // for it.
        showLoading("压缩视频中...");
        Log.e("videoPath", "压缩前文件路径" + path);
        // A fresh cover is written from the original here, and mVideoCoverPath now points at it
        // for the upload.
        getPicture(path);
        String cacheUrl = getExternalCacheDir().getPath();
        String fileName = UUID.randomUUID().toString();
        // Output goes to the app's external cache under a random name, e.g. <cache>/<uuid>.mp4.
        final String outPath = cacheUrl + "/" + fileName + ".mp4";
        VideoCompress.compressVideo(path, outPath, new VideoCompressCallBack() {
            @Override
            public void onPre(int pre) {

            }

            @Override
            public void onSuccess() {
                // Set before switching threads, so upLoadVideo reads the finished file.
                mVideoPath = outPath;
                // The callbacks are wrapped in runOnUiThread because the views, dialogs and the
                // upload start below must run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(AddCircleActivity.this).load(mVideoCoverPath).into(mVideoCover);
                        dismissLoading();
                        // Swaps the compression spinner for the upload progress; as in checkData,
                        // a missing token is fetched with isUp true so getTokenSuccess starts the
                        // upload.
                        showHorizontalSimpleLoading("uploadImage");
                        if (mUpToken == null) {
                            mPresenter.getToken(true);
                        } else {
                            upLoadVideo();
                        }
                    }
                });
                Log.e("videoPath", "压缩后文件路径" + outPath);
            }

            @Override
            public void onError() {
                // Ends the compression spinner and reports the failure; no upload is attempted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("压缩失败", 2);
                    }
                });
                Log.e("videoPath ", "压缩失败");
            }
        });
    }
}
