/*
 * Holds one agent's figures as a mutable, serializable value: a double subsidy, a name, a creation
 * time kept as plain text, a grade, a nullable invited-member count and two int sizes. Callers
 * either use the empty constructor and then the setters, or pass all seven values at once; nothing
 * here checks or derives any field. Equality and hashing cover every field, so changing a field
 * through a setter while the object sits in a hash-based set, or is a map key, leaves it filed
 * under its old hash.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

public class MyAgent implements Serializable {

    /**
     * Compared with Double.compare in equals, so two NaN subsidies count as equal while 0.0 and
     * -0.0 do not.
     */
    private double agencySubsidy;
    private String agentName;
    private String createTime;
    private int grade;
    /**
     * The only boxed number here: it stays null when unset, while the int fields default to 0, and
     * any code that unboxes it into an int has to handle that null.
     */
    private Integer invitationMemberCount;
    private int alreadySize;
    private int size;

    public MyAgent() {
    }

    public MyAgent(double agencySubsidy, String agentName, String createTime, int grade, Integer invitationMemberCount, int alreadySize, int size) {
        this.agencySubsidy = agencySubsidy;
        this.agentName = agentName;
        this.createTime = createTime;
        this.grade = grade;
        this.invitationMemberCount = invitationMemberCount;
        this.alreadySize = alreadySize;
        this.size = size;
    }

    public double getAgencySubsidy() {
        return this.agencySubsidy;
    }

    public String getAgentName() {
        return this.agentName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getGrade() {
        return this.grade;
    }

    public Integer getInvitationMemberCount() {
        return this.invitationMemberCount;
    }

    public int getAlreadySize() {
        return this.alreadySize;
    }

    public int getSize() {
        return this.size;
    }

    public void setAgencySubsidy(final double agencySubsidy) {
        this.agencySubsidy = agencySubsidy;
    }

    public void setAgentName(final String agentName) {
        this.agentName = agentName;
    }

    public void setAlreadySize(final int alreadySize) {
        this.alreadySize = alreadySize;
    }

    public void setCreateTime(final String createTime) {
        this.createTime = createTime;
    }

    public void setGrade(final int grade) {
        this.grade = grade;
    }

    public void setInvitationMemberCount(final Integer invitationMemberCount) {
        this.invitationMemberCount = invitationMemberCount;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public String toString() {
        return "MyAgent(agencySubsidy=" + this.getAgencySubsidy() + ", agentName=" + this.getAgentName() + ", createTime=" + this.getCreateTime() + ", grade=" + this.getGrade() + ", invitationMemberCount=" + this.getInvitationMemberCount() + ", alreadySize=" + this.getAlreadySize() + ", size=" + this.getSize() + ")";
    }

    /**
     * Primitive fields are checked before the object fields, so a mismatch in a cheap comparison
     * returns early; this order changes only speed, not the result.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MyAgent)) return false;
        final MyAgent other = (MyAgent) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // is never equal to a plain MyAgent in either direction.
        if (!other.canEqual(this)) return false;
        if (Double.compare(this.getAgencySubsidy(), other.getAgencySubsidy()) != 0) return false;
        if (this.getGrade() != other.getGrade()) return false;
        if (this.getAlreadySize() != other.getAlreadySize()) return false;
        if (this.getSize() != other.getSize()) return false;
        final Object this$invitationMemberCount = this.getInvitationMemberCount();
        final Object other$invitationMemberCount = other.getInvitationMemberCount();
        if (this$invitationMemberCount == null ? other$invitationMemberCount != null : !this$invitationMemberCount.equals(other$invitationMemberCount))
            return false;
        final Object this$agentName = this.getAgentName();
        final Object other$agentName = other.getAgentName();
        if (this$agentName == null ? other$agentName != null : !this$agentName.equals(other$agentName)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MyAgent;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The double's 64 raw bits are folded into 32 by XORing the high half with the low half;
        // for 1.0 the bits are 0x3FF0000000000000, so the added value is 0x3FF00000.
        final long $agencySubsidy = Double.doubleToLongBits(this.getAgencySubsidy());
        result = result * PRIME + (int) ($agencySubsidy >>> 32 ^ $agencySubsidy);
        result = result * PRIME + this.getGrade();
        result = result * PRIME + this.getAlreadySize();
        result = result * PRIME + this.getSize();
        final Object $invitationMemberCount = this.getInvitationMemberCount();
        // A null count adds the fixed 43, so null and Integer 0 still hash differently (43 versus
        // 0).
        result = result * PRIME + ($invitationMemberCount == null ? 43 : $invitationMemberCount.hashCode());
        final Object $agentName = this.getAgentName();
        result = result * PRIME + ($agentName == null ? 43 : $agentName.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        return result;
    }
}
