/*
 * Serializable Lombok bean pairing an Integer id with a list of PlanTop entries; the list stays
 * null until set.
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
public class PlanTopBody implements Serializable {
    private Integer invitationId;   //加群小编
    private List<PlanTop> planTopList; //临时数据
}
