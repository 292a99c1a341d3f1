/*
 * Holds the parameter names and operation codes sent to the user-operate and tag-operate
 * endpoints, plus mode codes for a few screens. In most groups one base constant carries the value
 * and the other names are aliases set to it. Pages written with different names therefore still
 * send and compare the same value. Codes come in add/cancel pairs: a page flips a state by sending
 * one code of a pair and then matching the same code in its callback.
 */
package cn.qualelor.gungun.common;

/**
 * 请求参数名与操作码。
 * <p>
 * 同一个字段或操作在各页面里有不同的名字，这里给它们同一个值：请求时发出的码与回调里比较的码相同，
 * 状态才能来回切换。
 */
public final class AppConstants {

    /**
     * Private constructor: the class only holds constants and cannot be instantiated from outside.
     */
    private AppConstants() {
    }

    // ---- ApiConfig.USER_OPERATE_URL 的参数名: userid, operate_type, operate_id ----

    /** 操作类型 (operate_type) */
    public static final String KEY_OPERATE_TYPE = "operate_type";
    /**
     * All of these names resolve to the key string operate_type. They are compile-time constants,
     * so Java inlines the literal into each caller, and changing KEY_OPERATE_TYPE needs a rebuild
     * of every class that uses any alias.
     */
    public static final String PARAM_TYPE = KEY_OPERATE_TYPE;
    public static final String PARAM_OPERATE_TYPE = KEY_OPERATE_TYPE;
    public static final String OPERATE_TYPE_KEY = KEY_OPERATE_TYPE;
    public static final String ACTION_KEY = KEY_OPERATE_TYPE;
    public static final String RECOMMEND_TYPE_KEY = KEY_OPERATE_TYPE;
    public static final String PARAM_MARK_TYPE = KEY_OPERATE_TYPE;
    public static final String PARAM_FOLLOW_TYPE = KEY_OPERATE_TYPE;
    public static final String KEY_FOLLOW_TYPE = KEY_OPERATE_TYPE;
    public static final String FOLLOW_TYPE_KEY = KEY_OPERATE_TYPE;
    public static final String PAGE_INDEX = KEY_OPERATE_TYPE;
    public static final String boperate = KEY_OPERATE_TYPE;

    /** 操作对象 id (operate_id)：作品、接龙集、用户、评论或请求的 id */
    public static final String KEY_OPERATE_ID = "operate_id";
    /**
     * Every alias here is the key operate_id. What the value means depends on the operate_type
     * sent with it: a work id with OPERATE_LIKE, or the other user's userid with OPERATE_FOLLOW.
     */
    public static final String PARAM_ID = KEY_OPERATE_ID;
    public static final String KEY_WORK_ID = KEY_OPERATE_ID;
    public static final String PARAM_WORK_ID = KEY_OPERATE_ID;
    public static final String WORK_ID_KEY = KEY_OPERATE_ID;
    public static final String PARAM_DISCUSS_ID = KEY_OPERATE_ID;
    public static final String REQUEST_ID_KEY = KEY_OPERATE_ID;
    public static final String KEY_TARGET_USER_ID = KEY_OPERATE_ID;
    public static final String PARAM_TARGET_USER_ID = KEY_OPERATE_ID;
    public static final String PARAM_FOLLOW_USER_ID = KEY_OPERATE_ID;
    public static final String FOLLOW_USER_KEY = KEY_OPERATE_ID;
    public static final String TARGET_USER_ID = KEY_OPERATE_ID;
    public static final String TARGET_USER_KEY = KEY_OPERATE_ID;
    public static final String bfriendid = KEY_OPERATE_ID;

    // ---- operate_type 的取值 ----

    /** 点赞作品 / 取消点赞 (operate_id = 作品 id) */
    public static final int OPERATE_LIKE = 1;
    /**
     * From 1 to 8 each odd code adds and the next even code cancels: like 1/2, collect 3/4,
     * recommend 5/6 and follow 7/8.
     */
    public static final int OPERATE_UNLIKE = 2;
    /**
     * A like sends operate_type=1 and operate_id set to the work id. LIKE_ADD, PRAISE, ACTION_LIKE
     * and the other like names all equal 1. So a page that sent LIKE_ADD can test the code against
     * PRAISE and still match, and every cancel name equals 2.
     */
    public static final int ACTION_LIKE = OPERATE_LIKE;
    public static final int ACTION_UNLIKE = OPERATE_UNLIKE;
    public static final int TYPE_LIKE = OPERATE_LIKE;
    public static final int TYPE_UNLIKE = OPERATE_UNLIKE;
    public static final int LIKE_TYPE = OPERATE_LIKE;
    public static final int LIKE_ADD = OPERATE_LIKE;
    public static final int LIKE_CANCEL_TYPE = OPERATE_UNLIKE;
    public static final int LIKE_CANCEL = OPERATE_UNLIKE;
    public static final int LIKE_OPERATE = OPERATE_LIKE;
    public static final int CANCEL_LIKE_OPERATE = OPERATE_UNLIKE;
    public static final int PRAISE = OPERATE_LIKE;
    public static final int CANCEL_PRAISE = OPERATE_UNLIKE;

    /** 收藏 / 取消收藏 (mark 与 collect 是同一操作，operate_id = 接龙集 id 或作品 id) */
    public static final int OPERATE_COLLECT = 3;
    public static final int OPERATE_UNCOLLECT = 4;
    /**
     * Mark and collect are one operation: COLLECT, OPERATE_MARK and MARK_ADD are all 3, and their
     * cancel forms are all 4. Code written against either word exchanges the same values.
     */
    public static final int COLLECT = OPERATE_COLLECT;
    public static final int CANCEL_COLLECT = OPERATE_UNCOLLECT;
    public static final int OPERATE_MARK = OPERATE_COLLECT;
    public static final int OPERATE_UNMARK = OPERATE_UNCOLLECT;
    public static final int ACTION_MARK = OPERATE_COLLECT;
    public static final int ACTION_UNMARK = OPERATE_UNCOLLECT;
    public static final int TYPE_MARK = OPERATE_COLLECT;
    public static final int TYPE_UNMARK = OPERATE_UNCOLLECT;
    public static final int MARK_TYPE = OPERATE_COLLECT;
    public static final int MARK_ADD = OPERATE_COLLECT;
    public static final int MARK_TYPE_ADD = OPERATE_COLLECT;
    public static final int MARK_CANCEL_TYPE = OPERATE_UNCOLLECT;
    public static final int MARK_CANCEL = OPERATE_UNCOLLECT;
    public static final int MARK_TYPE_CANCEL = OPERATE_UNCOLLECT;

    /** 推荐 / 取消推荐 (作品、接龙或接龙集，operate_id = 其 id) */
    public static final int OPERATE_RECOMMEND = 5;
    public static final int OPERATE_UNRECOMMEND = 6;
    /**
     * Every recommend name equals 5 and every cancel name equals 6, whether the target is a work,
     * a roll entry or a book. The kind of object is carried only by operate_id, never by the code.
     */
    public static final int RECOMMEND = OPERATE_RECOMMEND;
    public static final int CANCEL_RECOMMEND = OPERATE_UNRECOMMEND;
    public static final int OPERATE_RECOMMEND_WORK = OPERATE_RECOMMEND;
    public static final int OPERATE_UNRECOMMEND_WORK = OPERATE_UNRECOMMEND;
    public static final int TYPE_RECOMMEND = OPERATE_RECOMMEND;
    public static final int TYPE_UNRECOMMEND = OPERATE_UNRECOMMEND;
    public static final int TYPE_USER_RECOMMEND = OPERATE_RECOMMEND;
    public static final int TYPE_USER_UNRECOMMEND = OPERATE_UNRECOMMEND;
    public static final int RECOMMEND_OPERATE = OPERATE_RECOMMEND;
    public static final int UNRECOMMEND_OPERATE = OPERATE_UNRECOMMEND;
    public static final int CANCEL_RECOMMEND_OPERATE = OPERATE_UNRECOMMEND;
    public static final int ROLL_RECOMMEND_OPERATE = OPERATE_RECOMMEND;
    public static final int ROLL_UNRECOMMEND_OPERATE = OPERATE_UNRECOMMEND;
    public static final int RECOMMEND_WORK = OPERATE_RECOMMEND;
    public static final int CANCEL_RECOMMEND_WORK = OPERATE_UNRECOMMEND;
    public static final int RECOMMEND_OTHER = OPERATE_RECOMMEND;
    public static final int CANCEL_RECOMMEND_OTHER = OPERATE_UNRECOMMEND;
    public static final int RECOMMEND_BOOK = OPERATE_RECOMMEND;
    public static final int UNRECOMMEND_BOOK = OPERATE_UNRECOMMEND;
    public static final int RECOMMEND_OTHER_TYPE = OPERATE_RECOMMEND;
    public static final int UNRECOMMEND_OTHER_TYPE = OPERATE_UNRECOMMEND;

    /** 关注 / 取消关注用户 (operate_id = 对方 userid) */
    public static final int OPERATE_FOLLOW = 7;
    public static final int OPERATE_UNFOLLOW = 8;
    /**
     * Follow and unfollow send the other user's userid as operate_id. TYPE_FOLLOW exists but there
     * is no TYPE_UNFOLLOW, so code that uses TYPE_ names must cancel with OPERATE_UNFOLLOW or
     * FOLLOW_CANCEL, which both equal 8.
     */
    public static final int ACTION_FOLLOW = OPERATE_FOLLOW;
    public static final int ACTION_UNFOLLOW = OPERATE_UNFOLLOW;
    public static final int TYPE_FOLLOW = OPERATE_FOLLOW;
    public static final int FOLLOW_ADD = OPERATE_FOLLOW;
    public static final int FOLLOW_CANCEL = OPERATE_UNFOLLOW;
    public static final int FOLLOW_TYPE_FOLLOW = OPERATE_FOLLOW;
    public static final int FOLLOW_TYPE_UNFOLLOW = OPERATE_UNFOLLOW;
    public static final int FOLLOW_ACTION_FOLLOW = OPERATE_FOLLOW;
    public static final int FOLLOW_ACTION_CANCEL = OPERATE_UNFOLLOW;

    /** 删除评论 (operate_id = 评论 id) */
    public static final int OPERATE_TYPE_DELETE_DISCUSS = 9;
    /**
     * OPERATE_TYPE_DELETE carries the same code 9 as comment deletion, so its operate_id must be a
     * comment id.
     */
    public static final int OPERATE_TYPE_DELETE = OPERATE_TYPE_DELETE_DISCUSS;

    /** 占座 (operate_id = 接龙集 id) */
    public static final int OPERATE_TYPE_RESERVE_SEAT = 10;

    /** 点名邀请接龙 (operate_id = "作品id,被邀请用户id") */
    public static final int OPERATE_TYPE_INVITE = 11;
    /**
     * OPERATE_POINT is another name for 11. Its operate_id packs two ids, so a work 42 inviting
     * user 7 sends the string "42,7".
     */
    public static final int OPERATE_POINT = OPERATE_TYPE_INVITE;

    /** 撤回发出的请求 (operate_id = 作品 id) */
    public static final int OPERATE_BACKOUT_REQUEST = 12;

    /** 修改接龙集标签 (operate_id = "接龙集id,标签1,标签2...") */
    public static final int OPERATE_TOTAL_TAG = 13;

    /** 接受 / 拒绝收到的请求 (operate_id = 请求 id) */
    public static final int ACTION_ACCEPT = 14;
    /**
     * Accept and refuse act on a received request, so operate_id is the request id rather than a
     * work id. Here 14 accepts and 15 refuses, the reverse of the odd-adds pattern above.
     */
    public static final int ACTION_REFUSE = 15;

    // ---- ApiConfig.USER_TAG_OPERATE_URL 的 type 参数：订阅 / 取消订阅标签 ----

    public static final int SUBSCRIBE_TYPE = 1;
    /**
     * Tag subscription goes to a separate endpoint whose parameter is type, not operate_type. Its
     * 1 and 2 therefore never collide with the like codes 1 and 2 above.
     */
    public static final int SUBSCRIBE_ACTION = SUBSCRIBE_TYPE;
    public static final int SUBSCRIBE_ADD = SUBSCRIBE_TYPE;
    public static final int SUBSCRIBE_TYPE_ADD = SUBSCRIBE_TYPE;
    /**
     * CANCEL_TYPE and SUBSCRIBE_CANCEL are both 2, while SUBSCRIBE_ADD and the other add names are
     * 1.
     */
    public static final int CANCEL_TYPE = 2;
    public static final int SUBSCRIBE_CANCEL = CANCEL_TYPE;

    /** 订阅接口返回的 status 成功值 */
    public static final String SUCCESS_STATUS = "1";

    // ---- MineWorksFragment 的列表类型 ----

    /** 自己的作品 (我的页面) */
    public static final int TYPE_MY_WORKS = 1;
    /**
     * LIST_FROM equals TYPE_MY_WORKS, so passing it selects the user's own works (1), while 2
     * selects another user's works.
     */
    public static final int LIST_FROM = TYPE_MY_WORKS;
    /** 别人的作品 (他人主页) */
    public static final int TYPE_USER_WORKS = 2;
    public static final int TYPE_OTHER_HOME_PAGE = TYPE_USER_WORKS;

    // ---- MyRecommendAdapter 的来源 ----

    public static final int RECOMMEND_LIST_TYPE = 1;
    /**
     * RECOMMEND_LIST_TYPE is 1 and FROM_OTHER_USER is 2; the adapter tells its two sources apart
     * by these values.
     */
    public static final int FROM_OTHER_USER = 2;

    // ---- FollowPickFragment 的选择类型 ----

    /** 为某个作品选人 (请求页) */
    public static final int TYPE_WORK_FOLLOW = 1;
    /**
     * FOLLOW_FROM_REQUEST is the same 1 as picking for a work, while the publish and invite pick
     * uses 0 under the two names below.
     */
    public static final int FOLLOW_FROM_REQUEST = TYPE_WORK_FOLLOW;
    /** 发布、邀请时选人 */
    public static final int DEFAULT_REQUEST = 0;
    public static final int PICK_TYPE_PUBLISH = DEFAULT_REQUEST;

    // ---- 打开请求对应作品时传给 KoroPagesFragment 的缩略图路径：空串表示用作品自己的缩略图 ----

    public static final String SHARE_TAG_CAMERA = "";
    public static final String SHARE_TAG_PHOTO = "";
}
