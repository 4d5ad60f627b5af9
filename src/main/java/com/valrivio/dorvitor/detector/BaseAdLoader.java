/*
 * Holds one lazily created shared instance with an ads-enabled flag, which starts out false.
 */
package com.valrivio.dorvitor.detector;

public class BaseAdLoader {
    public boolean is_ad_on = false;//ad is turned on

    public static BaseAdLoader instance;
    
    public BaseAdLoader(){}
    
    /**
     * Created on first call; the check is not synchronized.
     */
    public static BaseAdLoader getInstance() {
        if (instance == null) {
            instance = new BaseAdLoader();
        }
        return instance;
    }

}
