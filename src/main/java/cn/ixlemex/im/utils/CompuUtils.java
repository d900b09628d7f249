/*
 * Static arithmetic helpers that parse decimal strings into BigDecimal, so sums, differences,
 * products, quotients and comparisons avoid binary floating-point error. Int and long varargs sums
 * are offered alongside. Every string method throws NumberFormatException for text that is not a
 * decimal number.
 */
package cn.ixlemex.im.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * 计算类
 */
public class CompuUtils {
    /**
     * These values match what compareTo returns, so callers can test its result against them.
     */
    public final static int MINUS_ONE = -1;//小于0
    public final static int ZERO = 0;//相等0
    public final static int ONE = 1;//大于0

    /**
     * Compares by numeric value, ignoring scale: "2.0" against "2.00" gives ZERO.
     */
    public static int compareTo(String value1, String value2) {
        BigDecimal data1 = new BigDecimal(value1);
        BigDecimal data2 = new BigDecimal(value2);

        return data1.compareTo(data2);
    }

    public static BigDecimal add(String value1, String value2) {
        // Rounding to 20 significant digits only touches long operands; "0.1" plus "0.2" gives
        // exactly 0.3.
        MathContext mathContext = new MathContext(20, RoundingMode.HALF_UP);//最多20位有效数字，四舍五入模式

        BigDecimal data1 = new BigDecimal(value1);
        BigDecimal data2 = new BigDecimal(value2);
        return data1.add(data2, mathContext);
    }

    //相加(返回值：int)
    public static int add(int... data) {
        int val = 0;
        // A null or empty argument list sums to 0, and sums beyond the int range wrap around.
        if (null != data && data.length > 0)
            for (int i : data)
                val += i;
        return val;
    }

    //相加(返回值：long)
    public static long add(long... data) {
        long val = 0;
        if (null != data && data.length > 0)
            for (long i : data)
                val += i;
        return val;
    }

    public static BigDecimal subtract(String value1, String value2) {
        MathContext mathContext = new MathContext(20, RoundingMode.HALF_UP);//最多20位有效数字，四舍五入模式

        BigDecimal data1 = new BigDecimal(value1);
        BigDecimal data2 = new BigDecimal(value2);
        return data1.subtract(data2, mathContext);
    }

    public static BigDecimal multiply(String value1, String value2) {
        MathContext mathContext = new MathContext(20, RoundingMode.HALF_UP);//最多20位有效数字，四舍五入模式

        BigDecimal data1 = new BigDecimal(value1);
        BigDecimal data2 = new BigDecimal(value2);
        return data1.multiply(data2, mathContext);
    }

    public static BigDecimal divide(String value1, String value2) {
        BigDecimal data1 = new BigDecimal(value1);
        BigDecimal data2 = new BigDecimal(value2);
        // The quotient keeps exactly two decimal places, rounded half up: "10"/"3" gives 3.33 and
        // "2"/"3" gives 0.67. A zero divisor throws ArithmeticException.
        return data1.divide(data2, 2, BigDecimal.ROUND_HALF_UP);
    }
}
