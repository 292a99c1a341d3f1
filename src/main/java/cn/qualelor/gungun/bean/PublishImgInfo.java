package cn.qualelor.gungun.bean;

import java.io.Serializable;

/**
 * 发布界面图片信息
 * 
 * @ClassName: PublishImgInfo
 */
public class PublishImgInfo implements Serializable {
}
