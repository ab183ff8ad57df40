/*
 * Turns raw numbers into short display strings: a metre value into kilometres with two or one
 * decimal places, and counts into plain, thousand-suffixed or ten-thousand-suffixed text. Every
 * method is static and keeps no state, building a fresh DecimalFormat on each call.
 */
package me.melmedex.mobi.utils;

import java.text.DecimalFormat;

public class ComputationUtil {
    /*
     * 处理距离格式
     */
    public static String getFormatDistance(String distanceString) {
        // An unparsable string leaves distance at 0, so the result becomes 0.00km.
        double distance=0d;
        try {
            distance = Double.valueOf(distanceString);
        } catch (NumberFormatException e) {
        }
        String distanceStr;
        DecimalFormat df;
        // Below one million metres two decimals are kept, at or above it one; e.g. 1500 gives
        // 1.50km and 1234567 gives 1234.6km.
        if(distance<1000000){
            df = new DecimalFormat("0.00");
            distanceStr=df.format(distance/1000)+"km";
        } else{
            df = new DecimalFormat("0.0");
            distanceStr=df.format(distance/1000)+"km";
        }
        return distanceStr;
    }

    /**
     *  1. 小于等于0时显示0。
     *  2. 1-999正常显示，比如41条评论，就显示41
     *  3. 1000-9999显示为k，小数点后面保留两位，比如9980条评论，就显示9.98k
     *  4. 大于等于1万的，显示单位为万，小数保留两位，比如10250转发，显示1.03万
     * @param nums
     */
    public static String getFormatCommentNums(int nums){
        String numsStr = "";
        if(nums<=0){
            numsStr = "0";
        }else if(nums>0 && nums<1000){
            numsStr = nums+"";
        }else if(nums<10000){
            DecimalFormat df = new DecimalFormat("0.00");
            // e.g. 9980 / 1000 = 9.98 gives 9.98k, while 9999 gives 9.999, which rounds to 10.00k
            // rather than moving to the next unit.
            numsStr = df.format((double)nums/1000)+"k";
        }else{
            DecimalFormat df = new DecimalFormat("0.00");
            // e.g. 12345 / 10000 = 1.2345, which shows as 1.23万.
            numsStr = df.format((double)nums/10000)+"万";
        }
        return numsStr;
    }

    public static String numberFormat(int num) {
        String numStr = "";
        // The int is compared against the double 10000.0; 9999 stays as plain digits, 25000
        // becomes 2.5万.
        if (num >= 1e4) {
            DecimalFormat df = new DecimalFormat("0.0");
            numStr = df.format((double) num / 1e4) + "万";
        } else {
            numStr = String.valueOf(num);
        }
        return numStr;
    }

    /**
     * Prints sample outputs: 1000, 1.0万, 2.0万 and 2.5万.
     */
    public static void main(String[] args) {
        System.out.println(numberFormat(1000));
        System.out.println(numberFormat(10000));
        System.out.println(numberFormat(20000));
        System.out.println(numberFormat(25000));
    }
}
