/*
 * Builds signed request parameters and URL-encodes strings for the network layer. getBodyMap adds
 * the token, the access key, a millisecond timestamp and a random six-digit nonce to the caller's
 * map. It then uses ASCII to join all entries in key order and signs that string, plus the secret
 * key, with MD5. The signature goes into the same map under sign.
 */
package com.zenrofen.etcar.network.base;

import com.zenrofen.etcar.utils.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BodyUtils {

    /**
     * Changes and returns the given map, or a new map when it is null. The sign entry is computed
     * after all other keys are added, so any key put in afterwards is not covered by the
     * signature.
     */
    public static Map<String,String> getBodyMap(Map<String, String> map){
        if(map == null) {
            map = new HashMap<>();
        }

        if(Constant.token != null) {
            map.put("token", Constant.token);
        }

        map.put("AccessKey",Constant.accesskey);

        map.put("timestemp",String.valueOf(System.currentTimeMillis()));
        map.put("nonce_str", String.valueOf(getNextInt()));

        // ASCII sorts keys with String.compareTo, so uppercase keys come first. With a caller key
        // page=1 the signed text reads
        // AccessKey=...&nonce_str=...&page=1&timestemp=...&token=...&SecretKey=..., and the
        // trailing & from ASCII joins the secret key on.
        String value = ASCII(map)+"SecretKey="+Constant.SecretKey;
        // The uppercase hex digest goes under sign; if signByMD5 returns null, sign is set to an
        // empty string.
        map.put("sign",SignUtils.signByMD5(value)!= null?SignUtils.signByMD5(value).toUpperCase():"");
        return map;
    }

    /**
     * 按照UTF-8编码规则，将URL 进行编码
     * @param strUrl String
     * @return String
     */

    public static String getURLEncoderString(String strUrl) {
        String result = "";
        if(null == strUrl) {
            return "";
        }
        try {
            /*
             * java编码类 将字符串进行编码
             */
            result = URLEncoder.encode(strUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // URLEncoder writes spaces as + and leaves * unchanged; these replacements turn them into
        // %20 and %2A, so "a b*" becomes a%20b%2A.
        return result.replace("*", "%2A").replace("+", "%20");
    }

    /**
     * 随机产生6位数
     */
    private static int getNextInt(){
        // Math.random is in [0,1), so the product is in [0, 899998) and the sum is in [100000,
        // 999998). The cast truncates, which gives a value from 100000 to 999997.
        return (int)(Math.random()*899998.0+100000.0);
    }


    /**
     * 参数排序 a-z
     */
    public static String ASCII(Map<String,String> model){
        try{
            List<Map.Entry<String,String>> infoIds = new ArrayList<Map.Entry<String,String>>(model.entrySet());
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).toString().compareTo(o2.getKey());
                }
            });
            StringBuilder builder = new StringBuilder();
            for(Map.Entry<String,String> i : infoIds){
                if(i.getKey() ==null && i.getKey() == "")
                    continue;
                builder.append(i.getKey()+"="+i.getValue()+"&");
            }
            return builder.toString();
        }catch(Exception e){
            // Any exception while sorting or joining returns null instead of a string.
            return null;
        }
    }
}
