/*
 * Carries a user's profile flags as a mutable, serializable value: four nullable Integer fields
 * holding status codes and a count, plus two text fields. Every field is a reference type, so each
 * can be null, and all start null after the empty constructor; nothing here validates or links
 * them. equals and hashCode treat null as a value of its own and compare the rest by their own
 * equals, so two instances are equal exactly when all six fields match.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

public class MyData implements Serializable {

    /**
     * Boxed rather than int, so an absent value is null instead of 0; unboxing any of the four
     * Integer fields without a null check throws NullPointerException.
     */
    private Integer userAgent;
    private Integer promoterStatus;
    private Integer realNameStatus;
    private Integer refCount;
    private String identityName;
    private String realNameDesc;

    public MyData() {
    }

    /**
     * Stores the six arguments as given; because four neighbouring parameters are all Integer,
     * exchanging two of them still compiles and silently fills the wrong fields.
     */
    public MyData(Integer userAgent, Integer promoterStatus, Integer realNameStatus, Integer refCount, String identityName, String realNameDesc) {
        this.userAgent = userAgent;
        this.promoterStatus = promoterStatus;
        this.realNameStatus = realNameStatus;
        this.refCount = refCount;
        this.identityName = identityName;
        this.realNameDesc = realNameDesc;
    }

    public Integer getUserAgent() {
        return this.userAgent;
    }

    public Integer getPromoterStatus() {
        return this.promoterStatus;
    }

    public Integer getRealNameStatus() {
        return this.realNameStatus;
    }

    public Integer getRefCount() {
        return this.refCount;
    }

    public String getIdentityName() {
        return this.identityName;
    }

    public String getRealNameDesc() {
        return this.realNameDesc;
    }

    public void setIdentityName(final String identityName) {
        this.identityName = identityName;
    }

    public void setPromoterStatus(final Integer promoterStatus) {
        this.promoterStatus = promoterStatus;
    }

    public void setRealNameDesc(final String realNameDesc) {
        this.realNameDesc = realNameDesc;
    }

    public void setRealNameStatus(final Integer realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setRefCount(final Integer refCount) {
        this.refCount = refCount;
    }

    public void setUserAgent(final Integer userAgent) {
        this.userAgent = userAgent;
    }

    public String toString() {
        return "MyData(userAgent=" + this.getUserAgent() + ", promoterStatus=" + this.getPromoterStatus() + ", realNameStatus=" + this.getRealNameStatus() + ", refCount=" + this.getRefCount() + ", identityName=" + this.getIdentityName() + ", realNameDesc=" + this.getRealNameDesc() + ")";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MyData)) return false;
        final MyData other = (MyData) o;
        // Letting the other side veto through canEqual keeps equality symmetric when a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) return false;
        // Each field pair is equal when both are null or when this side's equals accepts the
        // other; null against a non-null value fails at once.
        final Object this$userAgent = this.getUserAgent();
        final Object other$userAgent = other.getUserAgent();
        if (this$userAgent == null ? other$userAgent != null : !this$userAgent.equals(other$userAgent)) return false;
        final Object this$promoterStatus = this.getPromoterStatus();
        final Object other$promoterStatus = other.getPromoterStatus();
        if (this$promoterStatus == null ? other$promoterStatus != null : !this$promoterStatus.equals(other$promoterStatus))
            return false;
        final Object this$realNameStatus = this.getRealNameStatus();
        final Object other$realNameStatus = other.getRealNameStatus();
        if (this$realNameStatus == null ? other$realNameStatus != null : !this$realNameStatus.equals(other$realNameStatus))
            return false;
        final Object this$refCount = this.getRefCount();
        final Object other$refCount = other.getRefCount();
        if (this$refCount == null ? other$refCount != null : !this$refCount.equals(other$refCount)) return false;
        final Object this$identityName = this.getIdentityName();
        final Object other$identityName = other.getIdentityName();
        if (this$identityName == null ? other$identityName != null : !this$identityName.equals(other$identityName))
            return false;
        final Object this$realNameDesc = this.getRealNameDesc();
        final Object other$realNameDesc = other.getRealNameDesc();
        if (this$realNameDesc == null ? other$realNameDesc != null : !this$realNameDesc.equals(other$realNameDesc))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MyData;
    }

    /**
     * Starts at 1, and for each field multiplies by 59, then adds the field's hash, or 43 for
     * null, with int overflow wrapping; with all six fields null the steps run 102, 6061, 357642,
     * 21100921, 1244954382 and then wrap to 437864549.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $userAgent = this.getUserAgent();
        result = result * PRIME + ($userAgent == null ? 43 : $userAgent.hashCode());
        final Object $promoterStatus = this.getPromoterStatus();
        result = result * PRIME + ($promoterStatus == null ? 43 : $promoterStatus.hashCode());
        final Object $realNameStatus = this.getRealNameStatus();
        result = result * PRIME + ($realNameStatus == null ? 43 : $realNameStatus.hashCode());
        final Object $refCount = this.getRefCount();
        result = result * PRIME + ($refCount == null ? 43 : $refCount.hashCode());
        final Object $identityName = this.getIdentityName();
        result = result * PRIME + ($identityName == null ? 43 : $identityName.hashCode());
        final Object $realNameDesc = this.getRealNameDesc();
        result = result * PRIME + ($realNameDesc == null ? 43 : $realNameDesc.hashCode());
        return result;
    }
}
