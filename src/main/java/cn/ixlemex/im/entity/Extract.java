package cn.ixlemex.im.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 提现状态-后台返回类型
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Extract implements Serializable {

    private int size;

    private List<SumStatusList> sumStatusList;

    /**
     * 具体流水信息展示
     */
    private List<Withdrawal> list;


    /**
     * 将提现状态和对应的金额数展示出来
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public class SumStatusList implements Serializable{

        private Integer status;
        private double sumBalance;


    }




}
