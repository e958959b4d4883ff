package com.chenenyu.router;

import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.comment.CommentListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.ActAlbumActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.ActivityDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerWorkVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list.PlayerListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.yunshang.home.DefaultActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.search.SearchActivity;
import com.ixnevex.cloud.webtv.yunshang.live.NewLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.main.MainActivity;
import com.ixnevex.cloud.webtv.yunshang.news.adv.AdvertisementActivity;
import com.ixnevex.cloud.webtv.yunshang.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.comment.CommentActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail.GoodLifeDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.list.GoodLifeListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.info.InformationActivity;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.LiveVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.interactive.RoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.normal.LiveNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextActivity;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ScanCode.ScanCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.normal.NormalNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.picturenews.PictureNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.SmallVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist.SmallVideoListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting.AddMeetingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom.MeetingRoomActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListActivity;
import com.ixnevex.cloud.webtv.yunshang.news.video.VideoNewsActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.topic.ScoopTopicActivity;
import com.ixnevex.cloud.webtv.yunshang.splash.SplashActivity;
import com.ixnevex.cloud.webtv.yunshang.user.ShareQRcode;
import com.ixnevex.cloud.webtv.yunshang.user.activity.MyActivityActivity;
import com.ixnevex.cloud.webtv.yunshang.user.collect.CollectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.code.LoginCodeActivity;
import com.ixnevex.cloud.webtv.yunshang.user.login.normal.LoginNormalActivity;
import com.ixnevex.cloud.webtv.yunshang.user.modifypwd.ModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.register.RegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.attention.ScoopMyAttentionActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.SettingActivity;
import com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield.CircleShieldActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.UserListActivity;
import com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo.EmptyControlVideoActivity;

import java.util.Map;

/**
 * Route table that binds string route names to the screen classes they open. Keys must match
 * exactly, including case. A renamed key is not caught at compile time, and any caller still using
 * the old string stops resolving.
 */
public class AppRouteTable implements RouteTable {

    /**
     * Adds every route below to the caller's map, which must be non-null and writable. A null map
     * throws NullPointerException and an unmodifiable one throws UnsupportedOperationException on
     * the first put. Map.put overwrites, so if the map already holds one of these keys, the class
     * set here replaces the earlier entry. No key repeats within this method, so reordering these
     * calls changes no mapping.
     */
    public void handle(Map<String, Class<?>> routes) {
        // Keys follow no single pattern. Detail screens appear both as "x_detail" and "detail_x",
        // and a few use camel or mixed case ("liveList", "share_QRcode"). Copy a key exactly
        // rather than inferring it from its neighbours.
        routes.put("player_detail", PlayerDetailActivity.class);
        routes.put("news_title", TitleNewsActivity.class);
        routes.put("scoop_mine", ScoopMineActivity.class);
        routes.put("userinfo", UserInfoActivity.class);
        routes.put("login_normal", LoginNormalActivity.class);
        routes.put("activity_album", ActAlbumActivity.class);
        routes.put("activity_mine", MyActivityActivity.class);
        routes.put("activity_offline", OffLineCampaignActivity.class);
        routes.put("newslist", NewsListActivity.class);
        routes.put("home", HomeActivity.class);
        routes.put("info", InformationActivity.class);
        routes.put("activity_detail", ActivityDetailActivity.class);
        routes.put("circle_shield", CircleShieldActivity.class);
        routes.put("goodlifedetail", GoodLifeDetailActivity.class);
        routes.put("circle_add", AddCircleActivity.class);
        routes.put("live_video", LiveVideoActivity.class);
        routes.put("detail_special", SpecialDetailActivity.class);
        routes.put("circle_user", CircleUserActivity.class);
        routes.put("login_code", LoginCodeActivity.class);
        routes.put("news_video", VideoNewsActivity.class);
        routes.put("circle_messages", CircleMessageActivity.class);
        // Several live screens have close names. "liveList", "newlive", "news_live" and "mix_live"
        // each reach a different class, so check the target before reusing one.
        routes.put("liveList", LiveListActivity.class);
        routes.put("meeting_room", MeetingRoomActivity.class);
        routes.put("program", ProgramActivity.class);
        routes.put("live_radio", LiveRadioActivity.class);
        routes.put("sign_up_act", SignUpActActivity.class);
        routes.put("scan_code", ScanCodeActivity.class);
        routes.put("scoop_radio", ScoopAddRadioActivity.class);
        routes.put("news_live", LiveNormalActivity.class);
        routes.put("luck_draw", LuckDrawActivity.class);
        routes.put("modify", ModifyActivity.class);
        routes.put("news_normal", NormalNewsActivity.class);
        routes.put("room_act", RoomActivity.class);
        routes.put("scoop_video", ScoopAddVideoActivity.class);
        routes.put("smallvideo", SmallVideoActivity.class);
        routes.put("user_list", UserListActivity.class);
        routes.put("newlive", NewLiveListActivity.class);
        // "comment" and "act_comment_list" resolve to two separate classes, one from the news
        // package and one from the activity package.
        routes.put("comment", CommentActivity.class);
        routes.put("special", SpecialListActivity.class);
        routes.put("video_empty_control", EmptyControlVideoActivity.class);
        routes.put("activity_list_temp", ActivityListTempActivity.class);
        routes.put("smallvideo_list", SmallVideoListActivity.class);
        routes.put("scoop_detail", ScoopDetailActivity.class);
        // "activity_default" points at DefaultActivity from the home package, not at anything
        // under the activity package.
        routes.put("activity_default", DefaultActivity.class);
        routes.put("mix_live", MixLiveListActivity.class);
        routes.put("scoop_attention", ScoopMyAttentionActivity.class);

        routes.put("main", MainActivity.class);
        routes.put("splash", SplashActivity.class);
        routes.put("news_picture", PictureNewsActivity.class);
        routes.put("collect", CollectActivity.class);
        routes.put("player_work_video", PlayerWorkVideoActivity.class);
        routes.put("player_list", PlayerListActivity.class);
        routes.put("activity_list", ActivityListActivity.class);
        routes.put("glife_list", GoodLifeListActivity.class);
        routes.put("gov", GovernmentListActivity.class);
        routes.put("teletext_list", TeleTextListActivity.class);
        routes.put("circle_complain", CircleComplainActivity.class);
        routes.put("news_catch", CatchNewsActivity.class);
        routes.put("detail_gov", GovernmentDetailActivity.class);
        // "town" and "union_town2" are separate keys for two distinct list classes,
        // TownListActivity and Town2ListActivity.
        routes.put("union_town2", Town2ListActivity.class);
        routes.put("goodlife", GoodLifeActivity.class);
        routes.put("town", TownListActivity.class);
        routes.put("setting", SettingActivity.class);
        routes.put("detail_smallvideo", SmallVideoDetailActivity.class);
        routes.put("detail_town", TownDetailActivity.class);
        routes.put("adv", AdvertisementActivity.class);
        routes.put("search", SearchActivity.class);
        routes.put("scoop_pic", ScoopAddPictureActivity.class);
        routes.put("teletext_video", TeleTextVideoActivity.class);
        routes.put("act_comment_list", CommentListActivity.class);
        routes.put("teletext_detail", TeleTextActivity.class);
        routes.put("activity_vote", VoteCampaignActivity.class);
        // The map's value type is Class<?>, so nothing here checks that a target is an Activity
        // subclass. Any class compiles as a route target.
        routes.put("share_QRcode", ShareQRcode.class);
        routes.put("scoop_topic", ScoopTopicActivity.class);
        routes.put("circle_detail", CircleDetailActivity.class);
        routes.put("circle_topic", TopicDetailActivity.class);
        routes.put("register", RegisterActivity.class);
        routes.put("add_meeting", AddMeetingActivity.class);
    }
}
