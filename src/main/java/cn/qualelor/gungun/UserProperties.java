/*
 * Builds a set of user properties with keys prefixed user., taking the id, sex, fan and follow
 * counts and VIP value from User and the remaining profile, contact and notification fields from
 * AppContext. Number fields are turned into text with String.valueOf.
 */
package cn.qualelor.gungun;

import cn.qualelor.gungun.bean.User;
import cn.qualelor.gungun.util.CryptoUtils;

import java.util.Properties;

class UserProperties extends Properties {

    final AppContext appContext;
    final User user;

    UserProperties(AppContext appContext, User user) {
        this.appContext = appContext;
        this.user = user;

        // Properties rejects null values, so every AppContext string read here must be non-null or
        // the constructor throws.
        setProperty("user.userid", String.valueOf(user.getUserid()));
        setProperty("user.name", appContext.username);
        setProperty("user.sex", String.valueOf(user.getSex()));
        setProperty("user.headpic", appContext.headPic);
        setProperty("user.nickname", appContext.nickname);

        // The password is stored as the output of CryptoUtils.encrypt rather than as entered.
        setProperty("user.pwd", CryptoUtils.encrypt("CRYPTO_KEY_PLACEHOLDER", appContext.password));

        setProperty("user.fansnum", String.valueOf(user.getFans_num()));
        setProperty("user.concernnum", String.valueOf(user.getConcern_num()));

        setProperty("user.vip", String.valueOf(user.getVip()));
        setProperty("user.introduced", appContext.introduced);

        setProperty("user.mobile", appContext.mobile);
        setProperty("user.email", appContext.email);
        setProperty("user.weixin", appContext.weixinId);
        setProperty("user.qq", appContext.qqId);
        setProperty("user.sina", appContext.sinaId);

        setProperty("user.receive_notice", appContext.receiveNotice);
        setProperty("user.receive_news", appContext.receiveNews);
        setProperty("user.receive_invite", appContext.receiveInvite);
    }
}
