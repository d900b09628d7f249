/*
 * Serializable Lombok bean that carries an id, a count, a time string and an int named
 * topYearMothod.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TopRecord implements Serializable {

    private int id;

    private int count;

    private String topTime;

    private int topYearMothod;
}
