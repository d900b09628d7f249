/*
 * Holds one post as a mutable Lombok data object with generated getters, setters, equals, hashCode
 * and toString; the all-arguments constructor takes every field in declaration order, so
 * reordering fields changes its signature.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PostEntity implements Serializable {
    private String address;
    private int authStatus;
    private int clickNumber;
    private int collectionNumber;
    private boolean comment;
    private int commentNumber;
    /**
     * Both this list and pic stay null after the no-argument constructor until a setter fills
     * them.
     */
    private List<CommentDetails> comments;
    private String content;
    private String createTime;
    private String createTimeText;
    private String examineDesc;
    private boolean followStatus;
    private String icon;
    private int id;
    private String identityName;
    private String nickname;
    private List<String> pic;
    private int praiseNumber;
    private boolean praiseStatus;
    private int price;
    private int status;
    private String title;
    private int type;
    private int userId;
}
