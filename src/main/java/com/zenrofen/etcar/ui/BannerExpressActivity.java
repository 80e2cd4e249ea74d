package com.zenrofen.etcar.ui;

/**
 * Holds the size models of the express banner ads.
 */
public class BannerExpressActivity {

    public static class AdSizeModel {
        public String name;
        public int width;
        public int height;
        public String codeId;

        /**
         * width and height are in dp.
         */
        public AdSizeModel(String name, int width, int height, String codeId) {
            this.name = name;
            this.width = width;
            this.height = height;
            this.codeId = codeId;
        }
    }
}
