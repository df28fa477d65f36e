/*
 * Response with a code and two nested objects, amap and bmap. Both carry msg, dialogContent, code,
 * packageName and url; msg has only a setter, while the other four can be read. The top-level code
 * is likewise write-only, and both nested objects are null until they are set.
 */
package com.telsalin.sdk.model;

public class XQBResponseEntity {
    private String code;
    private AmapBean amap;
    private BmapBean bmap;

    public void setCode(String code) {
        this.code = code;
    }

    public AmapBean getAmap() {
        return amap;
    }

    public void setAmap(AmapBean amap) {
        this.amap = amap;
    }

    public BmapBean getBmap() {
        return bmap;
    }

    public void setBmap(BmapBean bmap) {
        this.bmap = bmap;
    }

    public static class AmapBean {
        private String msg;
        private String dialogContent;
        private String code;
        private String packageName;
        private String url;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDialogContent() {
            return dialogContent;
        }

        public void setDialogContent(String dialogContent) {
            this.dialogContent = dialogContent;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Adds nothing to AmapBean, so a bmap value holds the same five fields as amap.
     */
    public static class BmapBean extends AmapBean {
    }
}
