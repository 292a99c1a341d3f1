/*
 * Holds the server endpoints the app calls, as static strings built once when the class is first
 * initialized. Static fields initialize in textual order: host feeds baseUrl, the setting method
 * reads system properties for the API and CDN bases, and each endpoint constant below is baseUrl
 * plus a fixed query naming a controller (c) and an action (a). Because the concatenation happens
 * at class load, the properties must be set before the class is first touched. Assigning host or
 * baseUrl afterwards does not change any endpoint already built.
 */
package cn.qualelor.gungun.api;

import cn.qualelor.gungun.bean.PicCdn;

/**
 * Api的配置类
 *
 */
public class ApiConfig {

	/**
	 * Default hosts and bases: APP_HOST becomes the default API host, and the two http bases are
	 * the picture defaults handed to PicCdn.
	 */
	public static final String APP_HOST = "main.example";
	public static final String RESOURCE_HOST = "static.example";
	public static final String CDN_BASE_URL = "http://cdn.example/";
	public static final String AVATAR_BASE_URL = "http://images.example/";

	/**
	 * Scheme and separator pieces; only HTTPS_SCHEME and PATH_SEPARATOR take part in the default
	 * baseUrl.
	 */
	public final static String HTTP_SCHEME = "http://";
	public final static String HTTPS_SCHEME = "https://";
	public final static String PATH_SEPARATOR = "/";
	public final static String UNDERSCORE = "_";

	/**
	 * Public and mutable; its value is not folded into any URL built here.
	 */
	public static int apiVersion = 1;

	/**
	 * API的主机地址
	 */
	public static String host = APP_HOST;

	/**
	 * API基本地址
	 */
	public static String baseUrl = setting("gungun.api.base", HTTPS_SCHEME + host + PATH_SEPARATOR);
	
	public static PicCdn picCdn = new PicCdn(setting("gungun.cdn.base", CDN_BASE_URL),
			setting("gungun.cdn.base", AVATAR_BASE_URL));

	/**
	 * Base of the plaza request sent at start (StartApp); follows gungun.api.base when set.
	 */
	public static String PLAZA_BASE_URL = setting("gungun.api.base", "http://api.example/dacu_app/app/");

	/**
	 * The Java system property key (e.g. -Dgungun.api.base=http://localhost:8080/, with the
	 * trailing slash; gungun.cdn.base sets both picture bases) when set, else the default.
	 */
	static String setting(String key, String defaultValue) {
		// Read at call time, which for every field here is class initialization, so a property set
		// later in the run has no effect.
		String value = System.getProperty(key);
		return value == null || value.isEmpty() ? defaultValue : value;
	}

	/**
	 * 发布作品进入总页图片接口
	 */
	public static String RELEASE_WORK_TOTAL_URL = baseUrl + "index.php?c=Release&a=releaseWorkTotal";

	/**
	 * 上传作品到广场接口
	 */
	public static String UPLOAD_WORKS_URL = baseUrl + "index.php?c=UploadPlazaWorksPic&a=upload_works";
	/**
	 * 作品游戏方式接口
	 */
	public static String PLAY_WAY_URL = baseUrl + "index.php?c=WorkPic&a=get_play_way";
	/**
	 * 广告条接口
	 */
	public static String ADVERTISE_URL = baseUrl + "index.php?c=workPic&a=get_advertise";
	/**
	 * 轮播接口
	 */
	public static String HOME_ROLL_URL = baseUrl + "index.php?c=find&a=gethomeroll";

	/**
	 * 发现头部作品接口
	 */
	public static String HOT_USER_WORK_URL = baseUrl + "index.php?c=Work&a=get_hot_user_work";

	public static String CALL_INDEX_URL = baseUrl
			+ "index.php?c=CallUser&a=call_index";

	public static String USER_MARK_LIST_URL = baseUrl
			+ "index.php?c=CallUser&a=user_mark_list";

	public static String CALL_USER_URL = baseUrl
			+ "index.php?c=CallUser&a=calluser";

	public static String LIKE_LIST_URL = baseUrl
			+ "index.php?c=CallUser&a=likelist";

	public static String USER_NOTICE_URL = baseUrl
			+ "index.php?c=CallUser&a=user_notice";

	public static String USER_DISCUSS_URL = baseUrl
			+ "index.php?c=Discuss&a=get_user_discuss";

	public static String ROLL_ALTERATION_LIST_URL = baseUrl
			+ "index.php?c=Roll&a=getrollalterationlist";

	public static String ROLL_TAG_CONTENT_URL = baseUrl
			+ "index.php?c=Roll&a=get_roll_tag_conent";

	public static String ARTICLE_LIST_URL = baseUrl + "index.php?c=Work&a=get_article_list";
	/**
	 * Same controller and action as ARTICLE_LIST_URL, so both fields hold an identical string;
	 * each other _ALT_ field likewise equals its plain counterpart.
	 */
	public static String ARTICLE_LIST_ALT_URL = baseUrl + "index.php?c=Work&a=get_article_list";
	public static String USER_TAG_LIST_URL = baseUrl + "index.php?c=Roll&a=get_user_tag_list";

	public static String ROLL_TAG_CONTENT_ALT_URL = baseUrl
			+ "index.php?c=Roll&a=get_roll_tag_conent";

	public static String TAG_INDEX_URL = baseUrl + "index.php?c=Roll&a=get_tag_index";
	public static String TAG_NAME_INFO_URL = baseUrl + "index.php?c=Roll&a=get_tag_name_info";
	public static String CDN_INFO_URL = baseUrl + "index.php?c=Find&a=get_cdn";
	public static String MOBILE_CODE_URL = baseUrl + "index.php?c=Login&a=get_mobile_code";
	public static String EMAIL_CODE_URL = baseUrl + "index.php?c=Login&a=get_email_code";
	public static String REGISTER_URL = baseUrl + "index.php?c=Login&a=register";
	public static String LOGIN_URL = baseUrl + "index.php?c=Login&a=login";
	public static String PLATFORM_LOGIN_URL = baseUrl + "index.php?c=Login&a=login_platform";
	public static String BIND_ACCOUNT_URL = baseUrl + "index.php?c=UserSetting&a=binding_account";
	public static String REMOVE_BINDING_URL = baseUrl + "index.php?c=UserSetting&a=remove_binding";
	public static String LOGOUT_URL = baseUrl + "index.php?c=Login&a=login_out";
	public static String FORGET_PASSWORD_URL = baseUrl + "index.php?c=Login&a=forget_password";
	public static String USER_INFO_URL = baseUrl + "index.php?c=User&a=get_userinfo";
	public static String UPDATE_USERINFO_URL = baseUrl + "index.php?c=User&a=update_userinfo";
	public static String UPLOAD_RULE_URL = baseUrl + "index.php?c=Login&a=get_upload_rul";
	public static String WOKE_TOTAL_INDEX_URL = baseUrl + "index.php?c=Roll&a=get_woke_total_index";
	public static String ABOUT_URL = baseUrl + "index.php?c=UserSetting&a=get_about";
	public static String SUBMIT_ADVICE_URL = baseUrl + "index.php?c=UserSetting&a=sub_user_advice";
	public static String UPDATE_PASSWORD_URL = baseUrl + "index.php?c=UserSetting&a=update_pwd";
	public static String BIND_MOBILE_URL = baseUrl + "index.php?c=UserSetting&a=binding_mobile";
	public static String PLATFORM_MOBILE_URL = baseUrl + "index.php?c=UserSetting&a=platform_mobile";
	public static String SET_PASSWORD_MOBILE_URL = baseUrl + "index.php?c=UserSetting&a=set_pwd_mobile";
	public static String BIND_EMAIL_URL = baseUrl + "index.php?c=UserSetting&a=binding_email";
	public static String PLATFORM_EMAIL_URL = baseUrl + "index.php?c=UserSetting&a=platform_email";
	public static String SET_PASSWORD_EMAIL_URL = baseUrl + "index.php?c=UserSetting&a=set_pwd_email";
	public static String WORK_TOTAL_USER_LIST_URL = baseUrl + "index.php?c=Roll&a=get_work_total_user_list";
	public static String WORK_URL = baseUrl + "index.php?c=Roll&a=get_work";
	public static String RELEASE_WORK_URL = baseUrl + "index.php?c=Release&a=releaseWork";
	public static String USER_OPERATE_URL = baseUrl + "index.php?c=Roll&a=user_operate";
	public static String USER_TAG_OPERATE_URL = baseUrl + "index.php?c=Roll&a=user_tag_operate";
	public static String TAG_USER_URL = baseUrl + "index.php?c=Work&a=get_tag_user";
	public static String WOKE_TOTAL_ROLL_URL = baseUrl + "index.php?c=Roll&a=get_woke_total_roll";
	public static String WORK_DISCUSS_URL = baseUrl + "index.php?c=Discuss&a=get_work_discuss";
	public static String SEND_WORK_DISCUSS_URL = baseUrl + "index.php?c=Discuss&a=send_work_discuss";
	public static String RECOMMEND_WORK_URL = baseUrl + "index.php?c=Work&a=get_recomment_work";
	public static String OTHER_RECOMMEND_WORK_URL = baseUrl + "?c=Work&a=get_other_recomment_work";
	public static String USER_TAG_LIST_ALT_URL = baseUrl + "index.php?c=Roll&a=get_user_tag_list";
	public static String USER_FOLLOW_URL = baseUrl + "index.php?c=User&a=get_user_follow";
	public static String OTHER_FOLLOW_URL = baseUrl + "index.php?c=User&a=get_other_follow";
	public static String SEARCH_TAG_USER_URL = baseUrl + "index.php?c=Work&a=search_tag_user";
	public static String SEARCH_RELATION_URL = baseUrl + "index.php?c=Work&a=search_relation";
	public static String SEARCH_INFO_URL = baseUrl + "index.php?c=Work&a=search_info";
	public static String SEARCH_USER_URL = baseUrl + "index.php?c=Work&a=search_user";
	public static String SEARCH_INFO_TYPE_URL = baseUrl + "index.php?c=Work&a=search_info_type";
	public static String DEL_USER_TAG_URL = baseUrl + "index.php?c=Roll&a=del_user_tag";
	public static String LIKE_LIST_ALT_URL = baseUrl + "index.php?c=CallUser&a=likelist";
	public static String MY_WORK_URL = baseUrl + "?c=Work&a=get_my_work";
	public static String USE_PROTOCOL_URL = baseUrl + "?c=UserSetting&a=get_use_protocol";
	public static String REPORT_URL = baseUrl + "index.php?c=CallUser&a=report";
	public static String DISCUSS_INFO_URL = baseUrl + "index.php?c=Discuss&a=get_discuss_info";
	public static String USER_FOLLOW_ALT_URL = baseUrl + "index.php?c=User&a=get_user_follow";
	public static String SEARCH_USERINFO_URL = baseUrl + "index.php?c=User&a=search_userinfo";
	public static String MODIFY_WORK_URL = baseUrl + "index.php?c=Release&a=modifywork";
	public static String UPDATE_WORK_PIC_URL = baseUrl + "index.php?c=Work&a=update_work_pic";
	public static String WORK_DISCUSS_COUNT_URL = baseUrl + "index.php?c=Discuss&a=get_work_discuss_count";
	/**
	 * Every endpoint field is public and non-final, so reassigning one changes only that field;
	 * nothing here rebuilds the others from baseUrl.
	 */
	public static String UP_RECEIVE_NOTICE_URL = baseUrl + "index.php?c=UserSetting&a=up_recevice_notie";
	/**版本控制url*/
	public static String VERSION_APP_URL = baseUrl + "index.php?c=CheckAppVersion&a=get_version_user_app";

}
