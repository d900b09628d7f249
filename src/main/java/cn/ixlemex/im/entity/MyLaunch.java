/*
 * Holds one posted item as a mutable, serializable value, together with its author details,
 * counters, status codes, a list of CommentsBean entries and a list of picture strings; the nested
 * CommentsBean type is the element of that list and follows the same style. Both classes are
 * filled either by an all-arguments constructor or by the empty constructor followed by setters,
 * and neither checks or derives any value. equals and hashCode on MyLaunch reach into both lists,
 * so a post's equality depends on every CommentsBean inside it through that class's own equals and
 * hashCode. The lists are stored and returned by reference, never copied here.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;
import java.util.List;

public class MyLaunch implements Serializable {

    private String address;
    /**
     * authStatus, status, type, followStatus and praiseStatus are plain int codes; nothing in this
     * class limits their range, and an unset one reads as 0.
     */
    private int authStatus;
    /**
     * The counters are ints, so each tops out at 2147483647 and wraps negative if raised past it;
     * none of them is computed from the lists here.
     */
    private int clickNumber;
    private int collectionNumber;
    /**
     * A separate flag from commentNumber and from the comments list; no code here keeps the three
     * consistent with each other.
     */
    private boolean comment;
    private int commentNumber;
    private String content;
    /**
     * createTime and createTimeText are stored independently as strings; neither is parsed or
     * computed from the other in this class.
     */
    private String createTime;
    private String createTimeText;
    private String examineDesc;
    private int followStatus;
    private String icon;
    /**
     * Defaults to 0 with the empty constructor, so an unset id cannot be told apart from a real id
     * of 0 in equals and hashCode.
     */
    private int id;
    private String identityName;
    private String nickname;
    private int praiseNumber;
    private int praiseStatus;
    /**
     * An int, so it cannot hold a fractional amount.
     */
    private int price;
    private int status;
    private String title;
    private int type;
    private int userId;
    /**
     * Serializing a MyLaunch also writes this list's elements, so CommentsBean has to be
     * Serializable for that to succeed.
     */
    private List<CommentsBean> comments;
    /**
     * Picture entries as plain strings; a null list and an empty list differ both in equals, where
     * null matches only null, and in hashCode, where they add 43 versus the empty list's 1.
     */
    private List<String> pic;

    public MyLaunch() {
    }

    /**
     * Takes all 24 values positionally; many neighbouring parameters share the int or String type,
     * so swapped arguments compile without error. Both lists are stored as passed.
     */
    public MyLaunch(String address, int authStatus, int clickNumber, int collectionNumber, boolean comment, int commentNumber, String content, String createTime, String createTimeText, String examineDesc, int followStatus, String icon, int id, String identityName, String nickname, int praiseNumber, int praiseStatus, int price, int status, String title, int type, int userId, List<CommentsBean> comments, List<String> pic) {
        this.address = address;
        this.authStatus = authStatus;
        this.clickNumber = clickNumber;
        this.collectionNumber = collectionNumber;
        this.comment = comment;
        this.commentNumber = commentNumber;
        this.content = content;
        this.createTime = createTime;
        this.createTimeText = createTimeText;
        this.examineDesc = examineDesc;
        this.followStatus = followStatus;
        this.icon = icon;
        this.id = id;
        this.identityName = identityName;
        this.nickname = nickname;
        this.praiseNumber = praiseNumber;
        this.praiseStatus = praiseStatus;
        this.price = price;
        this.status = status;
        this.title = title;
        this.type = type;
        this.userId = userId;
        this.comments = comments;
        this.pic = pic;
    }

    public String getAddress() {
        return this.address;
    }

    public int getAuthStatus() {
        return this.authStatus;
    }

    public int getClickNumber() {
        return this.clickNumber;
    }

    public int getCollectionNumber() {
        return this.collectionNumber;
    }

    public boolean isComment() {
        return this.comment;
    }

    public int getCommentNumber() {
        return this.commentNumber;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreateTimeText() {
        return this.createTimeText;
    }

    public String getExamineDesc() {
        return this.examineDesc;
    }

    public int getFollowStatus() {
        return this.followStatus;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public String getIdentityName() {
        return this.identityName;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPraiseNumber() {
        return this.praiseNumber;
    }

    public int getPraiseStatus() {
        return this.praiseStatus;
    }

    public int getPrice() {
        return this.price;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's equals and hashCode results.
     */
    public List<CommentsBean> getComments() {
        return this.comments;
    }

    public List<String> getPic() {
        return this.pic;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setAuthStatus(final int authStatus) {
        this.authStatus = authStatus;
    }

    public void setClickNumber(final int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public void setCollectionNumber(final int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public void setComment(final boolean comment) {
        this.comment = comment;
    }

    public void setCommentNumber(final int commentNumber) {
        this.commentNumber = commentNumber;
    }

    /**
     * Replaces the list reference; null is accepted, and toString then prints it as null while
     * hashCode adds 43 for it.
     */
    public void setComments(final List<CommentsBean> comments) {
        this.comments = comments;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeText(final String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public void setExamineDesc(final String examineDesc) {
        this.examineDesc = examineDesc;
    }

    public void setFollowStatus(final int followStatus) {
        this.followStatus = followStatus;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setIdentityName(final String identityName) {
        this.identityName = identityName;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show through
     * getPic and alter equality.
     */
    public void setPic(final List<String> pic) {
        this.pic = pic;
    }

    public void setPraiseNumber(final int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public void setPraiseStatus(final int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public void setPrice(final int price) {
        this.price = price;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final int type) {
        this.type = type;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    /**
     * The lists come out through their own toString, which prints each CommentsBean through its
     * toString, so a post with many comments yields a long string.
     */
    public String toString() {
        return "MyLaunch(address=" + this.getAddress() + ", authStatus=" + this.getAuthStatus() + ", clickNumber=" + this.getClickNumber() + ", collectionNumber=" + this.getCollectionNumber() + ", comment=" + this.isComment() + ", commentNumber=" + this.getCommentNumber() + ", content=" + this.getContent() + ", createTime=" + this.getCreateTime() + ", createTimeText=" + this.getCreateTimeText() + ", examineDesc=" + this.getExamineDesc() + ", followStatus=" + this.getFollowStatus() + ", icon=" + this.getIcon() + ", id=" + this.getId() + ", identityName=" + this.getIdentityName() + ", nickname=" + this.getNickname() + ", praiseNumber=" + this.getPraiseNumber() + ", praiseStatus=" + this.getPraiseStatus() + ", price=" + this.getPrice() + ", status=" + this.getStatus() + ", title=" + this.getTitle() + ", type=" + this.getType() + ", userId=" + this.getUserId() + ", comments=" + this.getComments() + ", pic=" + this.getPic() + ")";
    }

    /**
     * Compares the thirteen primitive fields first, then the nine strings, then the two lists; the
     * first mismatch returns false, so the cheap int checks run before the list walks.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MyLaunch)) return false;
        final MyLaunch other = (MyLaunch) o;
        // Checking canEqual on the other side keeps a.equals(b) and b.equals(a) in agreement when
        // a subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        if (this.getAuthStatus() != other.getAuthStatus()) return false;
        if (this.getClickNumber() != other.getClickNumber()) return false;
        if (this.getCollectionNumber() != other.getCollectionNumber()) return false;
        if (this.isComment() != other.isComment()) return false;
        if (this.getCommentNumber() != other.getCommentNumber()) return false;
        if (this.getFollowStatus() != other.getFollowStatus()) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getPraiseNumber() != other.getPraiseNumber()) return false;
        if (this.getPraiseStatus() != other.getPraiseStatus()) return false;
        if (this.getPrice() != other.getPrice()) return false;
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getType() != other.getType()) return false;
        if (this.getUserId() != other.getUserId()) return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        // Each string pair is equal when both are null or when equals on this side accepts the
        // other; null never equals a non-null value.
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$createTimeText = this.getCreateTimeText();
        final Object other$createTimeText = other.getCreateTimeText();
        if (this$createTimeText == null ? other$createTimeText != null : !this$createTimeText.equals(other$createTimeText))
            return false;
        final Object this$examineDesc = this.getExamineDesc();
        final Object other$examineDesc = other.getExamineDesc();
        if (this$examineDesc == null ? other$examineDesc != null : !this$examineDesc.equals(other$examineDesc))
            return false;
        final Object this$icon = this.getIcon();
        final Object other$icon = other.getIcon();
        if (this$icon == null ? other$icon != null : !this$icon.equals(other$icon)) return false;
        final Object this$identityName = this.getIdentityName();
        final Object other$identityName = other.getIdentityName();
        if (this$identityName == null ? other$identityName != null : !this$identityName.equals(other$identityName))
            return false;
        final Object this$nickname = this.getNickname();
        final Object other$nickname = other.getNickname();
        if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        // List equality compares elements pairwise in order using CommentsBean.equals, so the same
        // comments in a different order make two posts unequal.
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$pic = this.getPic();
        final Object other$pic = other.getPic();
        if (this$pic == null ? other$pic != null : !this$pic.equals(other$pic)) return false;
        return true;
    }

    /**
     * Returns true for MyLaunch and any subclass; a subclass that overrides it to accept only its
     * own type stops plain instances from equaling it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MyLaunch;
    }

    /**
     * Combines the fields in the same order as equals: multiply by 59, then add the field's value,
     * so equal objects produce equal hashes, and int overflow simply wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getAuthStatus();
        result = result * PRIME + this.getClickNumber();
        result = result * PRIME + this.getCollectionNumber();
        // The boolean adds one of two fixed constants: for a running result r, true yields r*59+79
        // and false yields r*59+97, so the two outcomes always differ by 18 at this step.
        result = result * PRIME + (this.isComment() ? 79 : 97);
        result = result * PRIME + this.getCommentNumber();
        result = result * PRIME + this.getFollowStatus();
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getPraiseNumber();
        result = result * PRIME + this.getPraiseStatus();
        result = result * PRIME + this.getPrice();
        result = result * PRIME + this.getStatus();
        result = result * PRIME + this.getType();
        result = result * PRIME + this.getUserId();
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $createTimeText = this.getCreateTimeText();
        result = result * PRIME + ($createTimeText == null ? 43 : $createTimeText.hashCode());
        final Object $examineDesc = this.getExamineDesc();
        result = result * PRIME + ($examineDesc == null ? 43 : $examineDesc.hashCode());
        final Object $icon = this.getIcon();
        result = result * PRIME + ($icon == null ? 43 : $icon.hashCode());
        final Object $identityName = this.getIdentityName();
        result = result * PRIME + ($identityName == null ? 43 : $identityName.hashCode());
        final Object $nickname = this.getNickname();
        result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $comments = this.getComments();
        // The list's hashCode follows the List contract, 31 times the running hash plus each
        // element's hash starting from 1, so each CommentsBean.hashCode feeds into the post's
        // hash; a one-element list gives 31 plus that element's hash.
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $pic = this.getPic();
        result = result * PRIME + ($pic == null ? 43 : $pic.hashCode());
        return result;
    }

    /**
     * Static nested, so an entry can be created and deserialized without an enclosing MyLaunch
     * instance and holds no reference to one.
     */
    public static class CommentsBean implements Serializable {
        private String content;
        private String createTime;
        private String icon;
        private int id;
        private String nickname;
        /**
         * Kept as a String and compared as text; it takes part in equals, hashCode and toString
         * like the other fields.
         */
        private String phone;
        private int userId;

        public CommentsBean() {
        }

        /**
         * Stores the seven values positionally; the five String parameters can be swapped without
         * any compile error.
         */
        public CommentsBean(String content, String createTime, String icon, int id, String nickname, String phone, int userId) {
            this.content = content;
            this.createTime = createTime;
            this.icon = icon;
            this.id = id;
            this.nickname = nickname;
            this.phone = phone;
            this.userId = userId;
        }

        public String getContent() {
            return this.content;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getIcon() {
            return this.icon;
        }

        public int getId() {
            return this.id;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getPhone() {
            return this.phone;
        }

        public int getUserId() {
            return this.userId;
        }

        public void setContent(final String content) {
            this.content = content;
        }

        public void setCreateTime(final String createTime) {
            this.createTime = createTime;
        }

        public void setIcon(final String icon) {
            this.icon = icon;
        }

        public void setId(final int id) {
            this.id = id;
        }

        public void setNickname(final String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(final String phone) {
            this.phone = phone;
        }

        public void setUserId(final int userId) {
            this.userId = userId;
        }

        public String toString() {
            return "MyLaunch.CommentsBean(content=" + this.getContent() + ", createTime=" + this.getCreateTime() + ", icon=" + this.getIcon() + ", id=" + this.getId() + ", nickname=" + this.getNickname() + ", phone=" + this.getPhone() + ", userId=" + this.getUserId() + ")";
        }

        /**
         * Matches the two ints first, then the five strings null-safely; two entries are equal
         * only when all seven fields match, and MyLaunch's list comparison depends on this.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof CommentsBean)) return false;
            final CommentsBean other = (CommentsBean) o;
            if (!other.canEqual(this)) return false;
            if (this.getId() != other.getId()) return false;
            if (this.getUserId() != other.getUserId()) return false;
            final Object this$content = this.getContent();
            final Object other$content = other.getContent();
            if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
            final Object this$createTime = this.getCreateTime();
            final Object other$createTime = other.getCreateTime();
            if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
                return false;
            final Object this$icon = this.getIcon();
            final Object other$icon = other.getIcon();
            if (this$icon == null ? other$icon != null : !this$icon.equals(other$icon)) return false;
            final Object this$nickname = this.getNickname();
            final Object other$nickname = other.getNickname();
            if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname)) return false;
            final Object this$phone = this.getPhone();
            final Object other$phone = other.getPhone();
            if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof CommentsBean;
        }

        /**
         * Uses the same 59-multiplier scheme as the outer class; with id 0, userId 0 and all
         * strings null, the steps give 59, 3481, 205422, 12119941 and 715076562, then wrap to
         * -760155759 and end at -1899516778, so results can be negative.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getId();
            result = result * PRIME + this.getUserId();
            final Object $content = this.getContent();
            result = result * PRIME + ($content == null ? 43 : $content.hashCode());
            final Object $createTime = this.getCreateTime();
            result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
            final Object $icon = this.getIcon();
            result = result * PRIME + ($icon == null ? 43 : $icon.hashCode());
            final Object $nickname = this.getNickname();
            result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
            final Object $phone = this.getPhone();
            result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
            return result;
        }
    }
}
