/*
 * Groups fixed int resource identifiers into nested holder classes, one per resource kind:
 * strings, layouts, animations, colors, dimensions, drawables, views and styles. A constant is
 * reached through its holder, as in ResourceIds.StringIds.app_name, so the holder name is what
 * tells kinds apart; several constant names appear in more than one holder with different values.
 * Every field is a static final int set from a literal, which makes it a compile-time constant
 * that javac copies into each class that reads it. A changed value therefore reaches a reader only
 * when that reader is recompiled. Nothing is computed, no state changes and no call order applies.
 */
package com.daldemex.commoncomponent;

/**
 * The outer class has no fields or methods of its own and only namespaces the holders. Each
 * holder's values lie in a numeric band of its own that overlaps no other: drawable ids are
 * lowest, then layout, animation, color, dimension, string and style ids, with view ids highest.
 * So no int here stands for two kinds, and every value is positive and fits in an int.
 */
public final class ResourceIds {

	/**
	 * String ids run in ascending order as listed, from 2131165280 to 2131165396, with gaps after
	 * 2131165281, after 2131165313 and after 2131165384. The int only identifies a string entry;
	 * the text itself is obtained by resolving the id at run time.
	 */
	public static final class StringIds {
		public static final int app_name = 2131165280;
		/**
		 * Follows app_name directly (2131165281); the next entry jumps to 2131165310.
		 */
		public static final int com_facebook_loading = 2131165281;
		/**
		 * The four pull_to_refresh_ ids form the contiguous run 2131165310 to 2131165313, kept in
		 * name order.
		 */
		public static final int pull_to_refresh_pull_label = 2131165310;
		public static final int pull_to_refresh_refreshing_label = 2131165311;
		public static final int pull_to_refresh_release_label = 2131165312;
		public static final int pull_to_refresh_tap_label = 2131165313;
		/**
		 * From here through umeng_socialize_ucenter_login_title_platform the values form one
		 * contiguous run, 2131165330 to 2131165384, each one more than the entry above it: 55
		 * entries in name order.
		 */
		public static final int umeng_example_home_btn_plus = 2131165330;
		public static final int umeng_socialize_back = 2131165331;
		public static final int umeng_socialize_cancel_btn_str = 2131165332;
		public static final int umeng_socialize_comment = 2131165333;
		public static final int umeng_socialize_comment_detail = 2131165334;
		public static final int umeng_socialize_content_hint = 2131165335;
		public static final int umeng_socialize_friends = 2131165336;
		public static final int umeng_socialize_img_des = 2131165337;
		public static final int umeng_socialize_login = 2131165338;
		public static final int umeng_socialize_login_qq = 2131165339;
		public static final int umeng_socialize_msg_hor = 2131165340;
		public static final int umeng_socialize_msg_min = 2131165341;
		public static final int umeng_socialize_msg_sec = 2131165342;
		public static final int umeng_socialize_near_At = 2131165343;
		public static final int umeng_socialize_network_break_alert = 2131165344;
		public static final int umeng_socialize_send = 2131165345;
		public static final int umeng_socialize_send_btn_str = 2131165346;
		public static final int umeng_socialize_share = 2131165347;
		public static final int umeng_socialize_share_content = 2131165348;
		public static final int umeng_socialize_text_add_custom_platform = 2131165349;
		public static final int umeng_socialize_text_authorize = 2131165350;
		public static final int umeng_socialize_text_choose_account = 2131165351;
		public static final int umeng_socialize_text_comment_hint = 2131165352;
		/**
		 * The text_*_key entries keep the same one-step spacing as their neighbours; for example
		 * douban_key is 2131165353 and friend_list, listed next, is 2131165354.
		 */
		public static final int umeng_socialize_text_douban_key = 2131165353;
		public static final int umeng_socialize_text_friend_list = 2131165354;
		public static final int umeng_socialize_text_loading_message = 2131165355;
		public static final int umeng_socialize_text_login_fail = 2131165356;
		public static final int umeng_socialize_text_qq_key = 2131165357;
		public static final int umeng_socialize_text_qq_zone_key = 2131165358;
		public static final int umeng_socialize_text_renren_key = 2131165359;
		public static final int umeng_socialize_text_sina_key = 2131165360;
		public static final int umeng_socialize_text_tencent_key = 2131165361;
		public static final int umeng_socialize_text_tencent_no_connection = 2131165362;
		public static final int umeng_socialize_text_tencent_no_install = 2131165363;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165364;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131165365;
		/**
		 * The same name also exists in ColorIds with the value 2131034169, so
		 * ResourceIds.StringIds.umeng_socialize_text_ucenter and
		 * ResourceIds.ColorIds.umeng_socialize_text_ucenter are different ids; an unqualified
		 * static import of both holders would make the name ambiguous.
		 */
		public static final int umeng_socialize_text_ucenter = 2131165366;
		public static final int umeng_socialize_text_unauthorize = 2131165367;
		public static final int umeng_socialize_text_visitor = 2131165368;
		public static final int umeng_socialize_text_waitting = 2131165369;
		public static final int umeng_socialize_text_waitting_message = 2131165370;
		/**
		 * The waitting_ entries run contiguously from 2131165369 to 2131165378, so each platform
		 * variant is exactly one above the entry before it.
		 */
		public static final int umeng_socialize_text_waitting_qq = 2131165371;
		public static final int umeng_socialize_text_waitting_qzone = 2131165372;
		public static final int umeng_socialize_text_waitting_redirect = 2131165373;
		public static final int umeng_socialize_text_waitting_share = 2131165374;
		public static final int umeng_socialize_text_waitting_weixin = 2131165375;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131165376;
		public static final int umeng_socialize_text_waitting_yixin = 2131165377;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131165378;
		public static final int umeng_socialize_text_weixin_circle_key = 2131165379;
		public static final int umeng_socialize_text_weixin_key = 2131165380;
		public static final int umeng_socialize_tip_blacklist = 2131165381;
		public static final int umeng_socialize_tip_loginfailed = 2131165382;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131165383;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131165384;
		/**
		 * These two ids resume after a gap at 2131165395 and 2131165396. Like every entry here,
		 * they identify string entries rather than holding the string values.
		 */
		public static final int weixin_appid = 2131165395;
		public static final int weixin_appsecret = 2131165396;
	}

	/**
	 * Layout ids ascend as listed: the two qr_capture_ ids are 2130903117 and 2130903118, then a
	 * contiguous run from 2130903130 to 2130903150 covers the 21 remaining entries in name order.
	 */
	public static final class LayoutIds {
		public static final int qr_capture_main = 2130903117;
		public static final int qr_capture_title = 2130903118;
		/**
		 * The first of the 21 consecutive values; umeng_socialize_titile_bar closes the run at
		 * 2130903150.
		 */
		public static final int umeng_bak_at_list = 2130903130;
		public static final int umeng_bak_at_list_item = 2130903131;
		public static final int umeng_bak_platform_item_simple = 2130903132;
		public static final int umeng_bak_platform_selector_dialog = 2130903133;
		public static final int umeng_notification_view = 2130903134;
		public static final int umeng_socialize_at_item = 2130903135;
		public static final int umeng_socialize_at_overlay = 2130903136;
		public static final int umeng_socialize_at_view = 2130903137;
		public static final int umeng_socialize_base_alert_dialog = 2130903138;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903139;
		public static final int umeng_socialize_bind_select_dialog = 2130903140;
		public static final int umeng_socialize_composer_header = 2130903141;
		public static final int umeng_socialize_failed_load_page = 2130903142;
		public static final int umeng_socialize_full_alert_dialog = 2130903143;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903144;
		public static final int umeng_socialize_full_curtain = 2130903145;
		public static final int umeng_socialize_oauth_dialog = 2130903146;
		public static final int umeng_socialize_post_share = 2130903147;
		public static final int umeng_socialize_shareboard_item = 2130903148;
		public static final int umeng_socialize_simple_spinner_item = 2130903149;
		public static final int umeng_socialize_titile_bar = 2130903150;
	}
	
	/**
	 * Six consecutive animation ids, 2130968580 to 2130968585, in name order, so each in/out pair
	 * sits next to each other: fade, shareboard and slide_from_bottom.
	 */
	public static final class AnimIds{
		public static final int umeng_socialize_fade_in = 2130968580;
		public static final int umeng_socialize_fade_out = 2130968581;
		public static final int umeng_socialize_shareboard_animation_in = 2130968582;		
		public static final int umeng_socialize_shareboard_animation_out = 2130968583;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968584;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968585;
	}
	
	/**
	 * Color ids are not listed in numeric order. The thirteen umeng_socialize_ entries take
	 * 2131034158 to 2131034170, while the three setting_qrview_ entries listed last hold the lower
	 * values 2131034155 to 2131034157. Together the sixteen entries fill 2131034155 to 2131034170
	 * with no gap.
	 */
	public static final class ColorIds{
		public static final int umeng_socialize_color_group = 2131034158;
		public static final int umeng_socialize_comments_bg = 2131034159;
		/**
		 * A style in StyleIds carries the same name with the value 2131230735; the holder class
		 * decides which resource is meant.
		 */
		public static final int umeng_socialize_divider = 2131034160;
		public static final int umeng_socialize_edit_bg = 2131034161;
		public static final int umeng_socialize_grid_divider_line = 2131034162;
		public static final int umeng_socialize_list_item_bgcolor = 2131034163;		
		public static final int umeng_socialize_list_item_textcolor = 2131034164;
		/**
		 * Differs by one letter from StringIds.umeng_socialize_text_friend_list and is a separate
		 * color id, 2131034165.
		 */
		public static final int umeng_socialize_text_friends_list = 2131034165;
		public static final int umeng_socialize_text_share_content = 2131034166;
		public static final int umeng_socialize_text_time = 2131034167;
		public static final int umeng_socialize_text_title = 2131034168;
		public static final int umeng_socialize_text_ucenter = 2131034169;
		public static final int umeng_socialize_ucenter_bg = 2131034170;	
		/**
		 * Although listed after the umeng entries, these three hold the lowest color values, so
		 * sorting this block by value would move them to the top.
		 */
		public static final int setting_qrview_mask = 2131034155;
		public static final int setting_qrview_result_points = 2131034156;
		public static final int setting_qrview_result_view = 2131034157;
	}
	
	/**
	 * Dimension ids are out of numeric order as well: alphabet_size is 2131099825, and
	 * pad_window_width (2131099829) is listed before pad_window_height (2131099828). The values
	 * 2131099826 and 2131099827 are not used here.
	 */
	public static final class DimenIds{
		public static final int alphabet_size = 2131099825;
		/**
		 * Width is one above height, the opposite of the listing order, so code that pairs these
		 * two must read them by name rather than by position.
		 */
		public static final int umeng_socialize_pad_window_width = 2131099829;
		public static final int umeng_socialize_pad_window_height = 2131099828;
	}

	/**
	 * ic_launcher (2130837676) stands apart from the other drawable ids. The umeng_socialize_
	 * entries fill 2130837818 to 2130837895 contiguously, 78 ids in name order, so each entry is
	 * one above the one before it.
	 */
	public static final class DrawableIds {
		public static final int ic_launcher = 2130837676;
		/**
		 * The plain, normal and selected variants of one image take consecutive ids, 2130837818,
		 * 2130837819 and 2130837820. The same pattern repeats for login, title_back_bt,
		 * title_right_bt and the sidebar group.
		 */
		public static final int umeng_socialize_action_back = 2130837818;
		public static final int umeng_socialize_action_back_normal = 2130837819;
		public static final int umeng_socialize_action_back_selected = 2130837820;
		public static final int umeng_socialize_at_button = 2130837821;
		public static final int umeng_socialize_at_normal = 2130837822;
		public static final int umeng_socialize_at_selected = 2130837823;
		public static final int umeng_socialize_bind_bg = 2130837824;
		public static final int umeng_socialize_button_blue = 2130837825;
		public static final int umeng_socialize_button_grey = 2130837826;
		public static final int umeng_socialize_button_grey_blue = 2130837827;
		public static final int umeng_socialize_button_login = 2130837828;
		public static final int umeng_socialize_button_login_normal = 2130837829;
		public static final int umeng_socialize_button_login_pressed = 2130837830;
		public static final int umeng_socialize_button_red = 2130837831;
		public static final int umeng_socialize_button_red_blue = 2130837832;
		public static final int umeng_socialize_button_white = 2130837833;
		public static final int umeng_socialize_button_white_blue = 2130837834;
		public static final int umeng_socialize_default_avatar = 2130837835;
		/**
		 * The _off and _on pairs for each platform are adjacent, with off always one below on in
		 * this list, for example douban 2130837836 and 2130837837.
		 */
		public static final int umeng_socialize_douban_off = 2130837836;
		public static final int umeng_socialize_douban_on = 2130837837;
		public static final int umeng_socialize_facebook = 2130837838;
		public static final int umeng_socialize_fetch_image = 2130837839;
		/**
		 * ViewIds also declares umeng_socialize_follow_check, as 2131362253, for a view rather
		 * than a drawable.
		 */
		public static final int umeng_socialize_follow_check = 2130837840;
		public static final int umeng_socialize_follow_off = 2130837841;
		public static final int umeng_socialize_follow_on = 2130837842;
		public static final int umeng_socialize_google = 2130837843;
		public static final int umeng_socialize_light_bar_bg = 2130837844;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837845;
		/**
		 * ViewIds also declares umeng_socialize_location_ic, as 2131362261; the holder class
		 * selects the kind.
		 */
		public static final int umeng_socialize_location_ic = 2130837846;
		public static final int umeng_socialize_location_off = 2130837847;
		public static final int umeng_socialize_location_on = 2130837848;
		public static final int umeng_socialize_nav_bar_bg = 2130837849;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837850;
		public static final int umeng_socialize_oauth_check = 2130837851;
		public static final int umeng_socialize_oauth_check_off = 2130837852;
		public static final int umeng_socialize_oauth_check_on = 2130837853;
		public static final int umeng_socialize_qq_off = 2130837854;
		public static final int umeng_socialize_qq_on = 2130837855;
		public static final int umeng_socialize_qzone_off = 2130837856;
		public static final int umeng_socialize_qzone_on = 2130837857;
		public static final int umeng_socialize_refersh = 2130837858;
		public static final int umeng_socialize_renren_off = 2130837859;
		public static final int umeng_socialize_renren_on = 2130837860;
		public static final int umeng_socialize_search_icon = 2130837861;
		public static final int umeng_socialize_shape_solid_black = 2130837862;
		public static final int umeng_socialize_shape_solid_grey = 2130837863;
		public static final int umeng_socialize_share_music = 2130837864;
		public static final int umeng_socialize_share_pic = 2130837865;
		public static final int umeng_socialize_share_to_button = 2130837866;
		public static final int umeng_socialize_share_transparent_corner = 2130837867;
		public static final int umeng_socialize_share_video = 2130837868;
		public static final int umeng_socialize_shareboard_item_background = 2130837869;
		public static final int umeng_socialize_sidebar_normal = 2130837870;
		public static final int umeng_socialize_sidebar_selected = 2130837871;
		public static final int umeng_socialize_sidebar_selector = 2130837872;
		public static final int umeng_socialize_sina_off = 2130837873;
		public static final int umeng_socialize_sina_on = 2130837874;
		public static final int umeng_socialize_title_back_bt = 2130837875;
		public static final int umeng_socialize_title_back_bt_normal = 2130837876;
		public static final int umeng_socialize_title_back_bt_selected = 2130837877;
		public static final int umeng_socialize_title_right_bt = 2130837878;
		public static final int umeng_socialize_title_right_bt_normal = 2130837879;
		public static final int umeng_socialize_title_right_bt_selected = 2130837880;
		public static final int umeng_socialize_title_tab_button_left = 2130837881;
		public static final int umeng_socialize_title_tab_button_right = 2130837882;
		public static final int umeng_socialize_title_tab_left_normal = 2130837883;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837884;
		public static final int umeng_socialize_title_tab_right_normal = 2130837885;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837886;
		public static final int umeng_socialize_twitter = 2130837887;
		public static final int umeng_socialize_tx_off = 2130837888;
		public static final int umeng_socialize_tx_on = 2130837889;
		public static final int umeng_socialize_wechat = 2130837890;
		public static final int umeng_socialize_wechat_gray = 2130837891;
		public static final int umeng_socialize_window_shadow_pad = 2130837892;
		public static final int umeng_socialize_wxcircle = 2130837893;
		public static final int umeng_socialize_wxcircle_gray = 2130837894;
		public static final int umeng_socialize_x_button = 2130837895;
	}

	/**
	 * View ids are listed by name, not by value. Sixteen of them (about_version_code through
	 * split, plus webview) fill 2131361792 to 2131361807. title alone is 2131361885, and the rest
	 * lie between 2131362174 and 2131362280, where 2131362269 is unused.
	 */
	public static final class ViewIds {
		/**
		 * First of the sixteen consecutive low view ids; in name order they run 2131361792,
		 * 2131361793 and so on up to split at 2131361806, with webview at 2131361807.
		 */
		public static final int about_version_code = 2131361792;
		public static final int auto_focus = 2131361793;
		public static final int decode = 2131361794;
		public static final int decode_failed = 2131361795;
		public static final int decode_succeeded = 2131361796;
		public static final int encode_failed = 2131361797;
		public static final int encode_succeeded = 2131361798;
		public static final int gridview = 2131361799;
		/**
		 * Despite its generic name, header takes 2131362244, inside the block of umeng_socialize_
		 * view ids, between bind_cancel (2131362243) and umeng_xp_ScrollView (2131362245).
		 */
		public static final int header = 2131362244;
		public static final int launch_product_query = 2131361800;
		public static final int listView = 2131362174;
		/**
		 * The four notification_ ids are consecutive but not in name order: large_icon 2131362224,
		 * title 2131362225, text 2131362226 and small_icon 2131362227.
		 */
		public static final int notification_large_icon = 2131362224;
		public static final int notification_small_icon = 2131362227;
		public static final int notification_text = 2131362226;
		public static final int notification_title = 2131362225;
		/**
		 * preview_view, viewfinder_view and the three qr_ ids fill 2131362177 to 2131362181;
		 * listView at 2131362174 sits just below them.
		 */
		public static final int preview_view = 2131362177;
		public static final int progress_bar_parent = 2131362255;
		public static final int qr_btn_back = 2131362180;
		public static final int qr_title = 2131362179;
		public static final int qr_txtview_title = 2131362181;
		public static final int quit = 2131361801;
		public static final int restart_preview = 2131361802;
		public static final int return_scan_result = 2131361803;
		public static final int search_book_contents_failed = 2131361804;
		public static final int search_book_contents_succeeded = 2131361805;
		public static final int search_text = 2131362230;
		public static final int section = 2131362228;
		public static final int slideBar = 2131362231;
		public static final int split = 2131361806;
		/**
		 * A separate id from qr_title (2131362179) and umeng_socialize_title (2131362220); the
		 * three names are not interchangeable.
		 */
		public static final int title = 2131361885;
		/**
		 * The alert_ ids are consecutive but follow body, footer, button order by value
		 * (2131362234, 2131362235, 2131362236), not the listed name order.
		 */
		public static final int umeng_socialize_alert_body = 2131362234;
		public static final int umeng_socialize_alert_button = 2131362236;
		public static final int umeng_socialize_alert_footer = 2131362235;
		public static final int umeng_socialize_avatar_imv = 2131362215;
		public static final int umeng_socialize_bind_cancel = 2131362243;
		/**
		 * The bind_ buttons take 2131362237 to 2131362243 in the order qzone, tel, sina, renren,
		 * douban, no_tip, cancel, which differs from their alphabetical listing.
		 */
		public static final int umeng_socialize_bind_douban = 2131362241;
		public static final int umeng_socialize_bind_no_tip = 2131362242;
		public static final int umeng_socialize_bind_qzone = 2131362237;
		public static final int umeng_socialize_bind_renren = 2131362240;
		public static final int umeng_socialize_bind_sina = 2131362239;
		public static final int umeng_socialize_bind_tel = 2131362238;
		public static final int umeng_socialize_first_area = 2131362247;
		public static final int umeng_socialize_first_area_title = 2131362246;
		public static final int umeng_socialize_follow = 2131362252;
		public static final int umeng_socialize_follow_check = 2131362253;
		public static final int umeng_socialize_follow_layout = 2131362259;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131362250;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362217;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131362219;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131362218;
		public static final int umeng_socialize_line_serach = 2131362229;
		public static final int umeng_socialize_list_fds = 2131362212;
		public static final int umeng_socialize_list_fds_root = 2131362214;
		public static final int umeng_socialize_list_progress = 2131362213;
		public static final int umeng_socialize_list_recently_fds_root = 2131362211;
		public static final int umeng_socialize_location_ic = 2131362261;
		public static final int umeng_socialize_location_progressbar = 2131362262;
		public static final int umeng_socialize_platforms_lv = 2131362222;
		public static final int umeng_socialize_platforms_lv_second = 2131362223;
		public static final int umeng_socialize_progress = 2131362232;
		public static final int umeng_socialize_second_area = 2131362249;
		public static final int umeng_socialize_second_area_title = 2131362248;
		public static final int umeng_socialize_share_at = 2131362263;
		public static final int umeng_socialize_share_bottom_area = 2131362258;
		public static final int umeng_socialize_share_edittext = 2131362267;
		public static final int umeng_socialize_share_info = 2131362221;
		public static final int umeng_socialize_share_location = 2131362260;
		public static final int umeng_socialize_share_previewImg = 2131362264;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131362266;
		public static final int umeng_socialize_share_previewImg_remove = 2131362265;
		public static final int umeng_socialize_share_root = 2131362256;
		public static final int umeng_socialize_share_titlebar = 2131362257;
		public static final int umeng_socialize_share_word_num = 2131362268;
		/**
		 * The jump from 2131362268 (share_word_num) to 2131362270 here leaves 2131362269 unused
		 * among view ids.
		 */
		public static final int umeng_socialize_shareboard_image = 2131362270;
		public static final int umeng_socialize_shareboard_pltform_name = 2131362271;
		public static final int umeng_socialize_spinner_img = 2131362272;
		public static final int umeng_socialize_spinner_txt = 2131362273;
		public static final int umeng_socialize_switcher = 2131362210;
		public static final int umeng_socialize_text_view = 2131362216;
		public static final int umeng_socialize_tipinfo = 2131362233;
		public static final int umeng_socialize_title = 2131362220;
		/**
		 * The title_bar_ and title_middle_ ids fill 2131362274 to 2131362280 in the order leftBt,
		 * middleTv, middle_tab, middle_left, middle_right, rightBt, rightBt_progress, which is the
		 * highest view id.
		 */
		public static final int umeng_socialize_title_bar_leftBt = 2131362274;
		public static final int umeng_socialize_title_bar_middleTv = 2131362275;
		public static final int umeng_socialize_title_bar_middle_tab = 2131362276;
		public static final int umeng_socialize_title_bar_rightBt = 2131362279;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131362280;
		public static final int umeng_socialize_title_middle_left = 2131362277;
		public static final int umeng_socialize_title_middle_right = 2131362278;
		public static final int umeng_socialize_titlebar = 2131362251;
		public static final int umeng_xp_ScrollView = 2131362245;
		public static final int viewfinder_view = 2131362178;
		/**
		 * webView (2131362254) and webview (2131361807) differ only in letter case. Java treats
		 * them as two fields with different values, so a wrong case compiles and silently selects
		 * the other view.
		 */
		public static final int webView = 2131362254;
		public static final int webview = 2131361807;
	}
	
	/**
	 * Style ids ascend as listed: 2131230723, 2131230724, 2131230726, 2131230727, then a
	 * contiguous run from 2131230730 to 2131230740. The values 2131230725, 2131230728 and
	 * 2131230729 are not used here.
	 */
	public static final class StyleIds {
		public static final int AppBaseTheme = 2131230723;
		public static final int AppTheme = 2131230724;
		public static final int Theme_UMDefault = 2131230726;
		public static final int Theme_UMDialog = 2131230727;
		/**
		 * First of eleven consecutive style ids, ending with umeng_socialize_shareboard_animation
		 * at 2131230740; note that AnimIds holds separate shareboard_animation_in and _out ids in
		 * a different band.
		 */
		public static final int umeng_socialize_action_bar_item_im = 2131230730;
		public static final int umeng_socialize_action_bar_item_tv = 2131230731;
		public static final int umeng_socialize_action_bar_itemlayout = 2131230732;
		public static final int umeng_socialize_dialog_anim_fade = 2131230733;
		public static final int umeng_socialize_dialog_animations = 2131230734;
		public static final int umeng_socialize_divider = 2131230735;
		public static final int umeng_socialize_edit_padding = 2131230736;
		public static final int umeng_socialize_list_item = 2131230737;
		public static final int umeng_socialize_popup_dialog = 2131230738;
		public static final int umeng_socialize_popup_dialog_anim = 2131230739;
		public static final int umeng_socialize_shareboard_animation = 2131230740;
	}
}
