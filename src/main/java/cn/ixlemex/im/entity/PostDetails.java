package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor follows field order, so moving or adding a field changes every caller's
 * argument list.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PostDetails implements Serializable {

    private String address;
    private Integer collectionNumber; // 收藏人数
    /**
     * Boxed flags may be null, which matches none of the listed codes.
     */
    private Integer collectionStatus; // 收藏状态 0未收藏 1已收藏
    private Integer comment; //显示按钮  1显示按钮 0 不显示按钮
    private Integer commentNumber;//评论人数
    private String content;
    private String createTime;
    private String examineDesc; //审核拒绝时的原因
    private Integer friendsStatus; //0未关注 1已关注
    private String icon;
    private Integer id;
    private String nickname;
    private Integer praiseNumber; //点赞人数
    private Integer praiseStatus; //0未点赞 1已点赞
    private Integer status; //0审核失败 1审核中 2审核成功
    private String title;
    private Integer type;
    private Integer userId;
    private String pic;
}
