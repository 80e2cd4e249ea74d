package com.zenrofen.etcar.network.bean;

import java.io.Serializable;
import java.util.List;

public class AdData implements Serializable {
    private String domain;
    private List<ListsBean> lists;

    public String getDomain() {
        return domain;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean implements Serializable {
        private int id;
        private String image_path;
        private String video_path;
        private String url;

        public int getId() {
            return id;
        }

        public String getImage_path() {
            return image_path;
        }

        public String getVideo_path() {
            return video_path;
        }

        public String getUrl() {
            return url;
        }
    }
}
