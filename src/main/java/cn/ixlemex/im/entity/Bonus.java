/*
 * Serializable Lombok holder of an int count, a double total amount and a Withdrawal list, which
 * stays null until set.
 */
package cn.ixlemex.im.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * The type Bonus.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@ToString
public class Bonus implements Serializable {
    private int size;
    private double totalAmount;
    private List<Withdrawal> list;
}
