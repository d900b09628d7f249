/*
 * Serializable Lombok holder of two Integer status codes and an examine description.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Data
@ToString
public class ApplicationAgentRecord implements Serializable{
    /**
     * Both Integer statuses start null under the no-args constructor, so unboxing them before they
     * are set throws NullPointerException.
     */
    private Integer applyAgentStatus;
    private String examineDesc;
    private Integer examineStatus;
}
