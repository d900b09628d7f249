/*
 * Holds one released post with its nested comment records and picture strings as a serializable
 * value; Lombok generates getters, setters, equals, hashCode, toString and both an empty and an
 * all-fields constructor.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-fields constructor takes arguments in declaration order, so reordering or adding fields
 * changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class HisRelease implements Serializable {
    private String address;
    private int authStatus;
    private int clickNumber;
    private int collectionNumber;
    /**
     * As a primitive boolean, Lombok names its getter isComment instead of getComment.
     */
    private boolean comment;
    private int commentNumber;
    private String content;
    private String createTime;
    private String createTimeText;
    private String examineDesc;
    private int followStatus;
    private String icon;
    private int id;
    private String identityName;
    private String nickname;
    private int praiseNumber;
    private int praiseStatus;
    private int price;
    private int status;
    private String title;
    private int type;
    private int userId;
    private List<CommentsBean> comments;
    private List<String> pic;

    /**
     * Stays Serializable because its instances are serialized inside the comments list.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class CommentsBean implements Serializable {
        private String content;
        private String createTime;
        private String icon;
        private int id;
        private String nickname;
        private String phone;
        private int userId;
        private String replyIcon;
        private String replyNickName;
        private String replyPhone;
        private String replyStatus;
        private String replyUserId;
    }
}
